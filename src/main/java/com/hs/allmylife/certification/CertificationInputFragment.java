/*
 * Shows the tag id it was created with. On the send button it collects the e-mail and name fields
 * plus the device's ANDROID_ID and hands them to the hosting CertificationActivity's
 * requestCertification.
 */
package com.hs.allmylife.certification;

import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.allmylife.R;

/**
 * Shows the scanned tag id and sends the owner's e-mail and name with it for registration.
 */
public class CertificationInputFragment extends Fragment {
	/**
	 * Argument key shared by newInstance and onActivityCreated; a fragment built with the bare
	 * constructor has no arguments, so always create it through newInstance.
	 */
	private static final String ARG_TAG_ID = "tag_id";

	public CertificationInputFragment() {
	}

	public static CertificationInputFragment newInstance(String tagId) {
		CertificationInputFragment fragment = new CertificationInputFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TAG_ID, tagId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_certification_input, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final String tagId = getArguments().getString(ARG_TAG_ID);
		// The view exists here because onCreateView has already returned the inflated layout.
		final View view = getView();
		((TextView) view.findViewById(R.id.tag_id_txt)).setText(tagId);

		view.findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are read at click time, and empty text is passed on as empty strings
				// without any check here.
				String email = ((EditText) view.findViewById(R.id.email_edit)).getText().toString();
				String name = ((EditText) view.findViewById(R.id.name_edit)).getText().toString();
				// ANDROID_ID identifies the device; the cast that follows means this fragment only
				// works inside CertificationActivity.
				String identifier = Settings.Secure.getString(getActivity().getContentResolver(),
						Settings.Secure.ANDROID_ID);
				((CertificationActivity) getActivity()).requestCertification(email, name, tagId, identifier);
			}
		});
	}
}
