/*
 * Runs the NFC certification screen: if NFC is missing or off it shows a toast and closes,
 * otherwise it shows the request fragment and takes tags through foreground dispatch while
 * resumed. A scanned tag's ID becomes a hex string and opens the input fragment, which calls
 * requestCertification with the user's details. That method posts them as JSON; a reply with code
 * 200 saves the details to preferences and opens MainActivity, any other reply swaps in the error
 * fragment, and a network failure only shows a toast.
 */
package com.hs.allmylife.certification;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.hs.allmylife.R;
import com.hs.allmylife.main.MainActivity;
import com.hs.allmylife.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationActivity extends AppCompatActivity implements Response.ErrorListener{
	/**
	 * A JSON body is passed with this URL, so Volley sends the request as a POST.
	 */
	private final static String REGISTER_URL = "https://auth.service.example/app/auth/regist";

	private NfcAdapter mNfcAdapter;
	private ProgressDialog mProgressDialog;
	private RequestQueue mRequestQueue;
	/**
	 * These four fields keep the values of the latest request so the success listener can save
	 * them once the reply arrives.
	 */
	private String mEmail;
	private String mTagId;
	private String mId;
	private String mName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);

		mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

		// An adapter that is present but disabled counts as unavailable, and returning here means
		// no request queue or fragment is set up.
		if (mNfcAdapter == null || !mNfcAdapter.isEnabled()) {
			Toast.makeText(this, "NFC is not available", Toast.LENGTH_LONG).show();
			finish();
			return;
		} else {
			mRequestQueue = Volley.newRequestQueue(this);

			Toolbar toolbar = findViewById(R.id.toolbar);
			if (toolbar != null) {
				toolbar.setTitle(R.string.owner_name);
				setSupportActionBar(toolbar);
			}

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.certification, CertificationRequestFragment.newInstance());
			ft.commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mNfcAdapter != null) {
			// SINGLE_TOP sends the tag intent to this running instance through onNewIntent instead
			// of starting a new one; null filters and tech lists let every tag type through.
			PendingIntent pi = PendingIntent.getActivity(this, 0,
					new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
					PendingIntent.FLAG_UPDATE_CURRENT);
			mNfcAdapter.enableForegroundDispatch(this, pi, null, null);
		}

		((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.owner_name);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mNfcAdapter != null) {
			// Foreground dispatch must be turned off before the activity leaves the foreground,
			// which is why it is paired with onResume.
			mNfcAdapter.disableForegroundDispatch(this);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (intent != null) {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (tag != null) {
				String tagId = buildTagId(tag.getId());
				showInputFragment(tagId);
			}
		}
	}

	/**
	 * Lowercase hex of each byte, two characters per byte: 0x4A gives "4a", and 0xF3 gives "f3"
	 * because the mask drops the sign bits that >>> leaves. A null ID gives "".
	 */
	private String buildTagId(byte[] id) {
		StringBuilder sb = new StringBuilder();
		if (id != null) {
			final char[] hexPair = new char[2];
			for (int i = 0; i < id.length; i++) {
				hexPair[0] = Character.forDigit((id[i] >>> 4) & 0x0f, 16);
				hexPair[1] = Character.forDigit(id[i] & 0x0f, 16);
				sb.append(hexPair);
			}
		}
		return sb.toString();
	}

	/**
	 * The input fragment is added on top and put on the back stack, so Back returns to the request
	 * screen; each new scan stacks another one.
	 */
	private void showInputFragment(String tagId) {
		getSupportFragmentManager().beginTransaction()
				.add(R.id.certification, CertificationInputFragment.newInstance(tagId))
				.addToBackStack(null).commit();
	}

	public void requestCertification(String email, String name, String tagId, String identifier) {
		// The dialog is built once and reused on later requests; it cannot be cancelled, so only a
		// reply closes it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("확인중입니다.");
			mProgressDialog.setCancelable(false);
		}
		mProgressDialog.show();
		Log.v("test", "identifier"+identifier);
		JSONObject params = new JSONObject();
		try {
			params.put("email", email);
			params.put("name", name);
			params.put("serial", tagId);
			params.put("identifier", identifier);

			// These are stored only if every put succeeds, since they sit inside the try.
			mEmail = email;
			mTagId = tagId;
			mId = identifier;
			mName = name;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonObjectRequest request = new JsonObjectRequest(REGISTER_URL, params, mRegisterListener, this);
		mRequestQueue.add(request);
	}

	private Response.Listener<JSONObject> mRegisterListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			mProgressDialog.dismiss();
			// optInt returns 0 when "code" is absent or not a number, so such replies take the
			// error path.
			if (response.optInt("code") == 200) {
				PreferenceUtils.setEmail(CertificationActivity.this, mEmail);
				PreferenceUtils.setId(CertificationActivity.this, mId);
				PreferenceUtils.setTagId(CertificationActivity.this, mTagId);
				PreferenceUtils.setName(CertificationActivity.this, mName);

				Intent intent = new Intent(getBaseContext(), MainActivity.class);
				// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops any
				// activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();

			} else {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.certification, CertificationErrorFragment.newInstance());
				// The answer may come after the activity has saved its state in the background.
				ft.commitAllowingStateLoss();
			}
		}
	};

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// The input fragment stays in place after a failure, so the user can submit again.
		mProgressDialog.dismiss();
		Toast.makeText(this, "Internet Connection Error", Toast.LENGTH_SHORT).show();
	}
}
