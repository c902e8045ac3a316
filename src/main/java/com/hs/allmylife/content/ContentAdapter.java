/*
 * List adapter that shows each Content as a row and always adds one trailing warning row built
 * from a string resource.
 */
package com.hs.allmylife.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hs.allmylife.R;

import java.util.ArrayList;

public class ContentAdapter extends ArrayAdapter<Content> {
	/**
	 * Size captured at construction; later changes to the list do not change the row count.
	 */
	int m_size = 0;

	public ContentAdapter(Context context, ArrayList<Content> contents) {
		super(context, 0, contents);
		m_size = contents.size();
	}

	@Override
	public int getCount() {
		// One extra row for the warning: 3 contents give 4 rows, with position 3 the warning.
		return m_size+1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Content content = null;
		// Positions at or past m_size get a Content built from the warning string with an empty
		// subtitle.
		if (position < m_size) {
			content = getItem(position);
		} else {
			content = new Content(getContext().getResources().getString(R.string.content_warring_txt), "");
		}

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			if (position < m_size) {
				convertView = inflater.inflate(R.layout.content_item, parent, false);
			} else {
				convertView = inflater.inflate(R.layout.warning_item, parent, false);
			}
		}

		TextView tvMain = convertView.findViewById(R.id.main_txt);
		tvMain.setText(content.getTitle());
		if (position < m_size) {
			TextView tvSub = convertView.findViewById(R.id.sub_txt);
			tvSub.setText(content.getSubTitle());
			// An empty subtitle is hidden with INVISIBLE, which keeps its space so rows keep the
			// same height; a null subtitle is not equal to "" and stays visible.
			if ("".equals(content.getSubTitle())) {
				tvSub.setVisibility(View.INVISIBLE);
			} else {
				tvSub.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView main;
		TextView sub;
	}

}
