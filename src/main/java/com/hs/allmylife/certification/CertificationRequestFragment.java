/*
 * First certification screen: inflates its layout and makes the shopping button open the shop page
 * in whatever app handles a view intent.
 */
package com.hs.allmylife.certification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.allmylife.R;

public class CertificationRequestFragment extends Fragment {
	private final String SHOP_URL = "http://content.service.example/v/shop";
	public CertificationRequestFragment() {
	}

	public static CertificationRequestFragment newInstance() {
		return new CertificationRequestFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_certification_request, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		TextView shopBtn = getView().findViewById(R.id.shopping_btn);
		// The page opens on ACTION_DOWN instead of a click, and the pressed state is set by hand
		// so the button shows feedback; returning false leaves the event unconsumed.
		shopBtn.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					Uri uri = Uri.parse(SHOP_URL);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setPressed(false);
				}

				return false;
			}
		});
	}
}
