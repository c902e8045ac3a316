/*
 * The start screen after certification: it installs the toolbar as the action bar and opens
 * LedActivity or CSActivity from its two buttons.
 */
package com.hs.allmylife.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.hs.allmylife.R;
import com.hs.allmylife.cs.CSActivity;
import com.hs.allmylife.led.LedActivity;

/**
 * The hub reached once the tag is certified; it opens the app's other screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // findViewById needs setContentView to have run first, or the toolbar would be null.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        // Each tap starts a new activity on top; this one stays underneath, so Back returns here.
        findViewById(R.id.main_led_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LedActivity.class));
            }
        });

        findViewById(R.id.main_cs_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CSActivity.class));
            }
        });
    }
}
