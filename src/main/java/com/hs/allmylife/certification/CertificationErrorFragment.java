/*
 * A fragment that only inflates the certification error layout; it keeps no state and wires no
 * listeners.
 */
package com.hs.allmylife.certification;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.allmylife.R;

/**
 * Shown when the registration service does not certify the tag.
 */
public class CertificationErrorFragment extends Fragment {
	/**
	 * The empty public constructor lets the fragment manager recreate the fragment after a
	 * configuration change or process restart.
	 */
	public CertificationErrorFragment() {
	}

	public static CertificationErrorFragment newInstance() {
		return new CertificationErrorFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_certification_error, container, false);
	}
}
