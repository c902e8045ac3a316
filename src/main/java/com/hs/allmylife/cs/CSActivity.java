/*
 * Shows a customer-support screen with two tappable texts: one opens a web page in any app that
 * handles a view intent, the other opens a mail composer addressed to the support mailbox. Both
 * start their intent from a raw touch listener, and the toolbar's up arrow closes the screen with
 * no exit animation.
 */
package com.hs.allmylife.cs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hs.allmylife.R;

public class CSActivity extends AppCompatActivity {

    private final String SHOP_URL = "http://content.example/v/hs1shm";
    private final String EMAIL = "mailto:cs@support.example";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cs);

        TextView csBtn = findViewById(R.id.cs_btn);
        // The intent fires on the press itself, not on release, so a touch that slides away still
        // opens the page; the pressed state is set here so the view still shows feedback.
        csBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    Uri uri = Uri.parse(SHOP_URL);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setPressed(false);
                }
                // Returning false leaves the event unconsumed, so the view still handles it
                // normally.
                return false;
            }
        });

        TextView csEmail = findViewById(R.id.cs_email_txt);
        csEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    Uri uri = Uri.parse(EMAIL);
                    // ACTION_SENDTO with a mailto URI offers only apps that can send a message to
                    // that address.
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(it);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setPressed(false);
                }
                return false;
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar only when the layout holds one; its home button
        // appears as the up arrow handled below.
        if (toolbar != null) {
            toolbar.setTitle(R.string.nav_cs_txt);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                // Zero for both animations closes the screen without the default exit transition.
                overridePendingTransition(0, 0);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
