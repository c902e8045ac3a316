/*
 * Acts as the launch gate: each time it comes to the front it shows a blocking progress dialog and
 * sends the stored email, serial and identifier to an authentication endpoint. A reply with code
 * 200 opens the main screen; any other code, or a network error, opens the certification screen.
 * Either way the splash finishes so it does not stay on the back stack.
 */
package com.hs.allmylife.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.hs.allmylife.R;
import com.hs.allmylife.certification.CertificationActivity;
import com.hs.allmylife.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements Response.Listener<JSONObject>, Response.ErrorListener {

    private static final String AUTH_URL = "https://auth.example/app/auth";

    private RequestQueue        mRequestQueue;
    private ProgressDialog      mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mRequestQueue = Volley.newRequestQueue(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        requestConfirm();
    }

    private void requestConfirm() {
        // Built once and reused, since onResume calls this method again each time the screen
        // returns.
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(R.string.auth_confirm_txt));
            // Not cancelable, so the user waits for the reply.
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.show();

        final JSONObject params = new JSONObject();

        try {
            params.put("email", PreferenceUtils.getEmail(this));
            params.put("serial", PreferenceUtils.getTagId(this));
            params.put("identifier", PreferenceUtils.getId(this));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This activity is both listeners, so the reply arrives in onResponse or onErrorResponse
        // below.
        JsonObjectRequest request = new JsonObjectRequest(AUTH_URL, params, this, this);
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        mProgressDialog.dismiss();
        Toast.makeText(this, "Internet Connection Error", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getBaseContext(), CertificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResponse(JSONObject result) {
        mProgressDialog.dismiss();
        Log.v("test", "result = " + result.toString());
        Intent intent;

        // optInt yields 0 when code is missing or not numeric, which falls to the certification
        // branch.
        int code = result.optInt("code");

        if(code == 200) {
            intent = new Intent(getBaseContext(), MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the task
            // instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            intent = new Intent(getBaseContext(), CertificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        finish();
    }
}
