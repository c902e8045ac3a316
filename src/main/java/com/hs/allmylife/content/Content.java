/*
 * Holds a title and subtitle for one list row, read from the "main" and "sub" keys of a JSON
 * object or set directly.
 */
package com.hs.allmylife.content;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Content {
	private String mTitle;
	private String mSubTitle;

	Content(String title, String subTitle) {
		mTitle = title;
		mSubTitle = subTitle;
	}

	/**
	 * If a key is missing the exception is only printed, leaving that field and any after it null.
	 */
	public Content(JSONObject object){
		try {
			mTitle = object.getString("main");
			mSubTitle = object.getString("sub");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Elements that are not JSON objects are skipped, so the list can be shorter than the array.
	 */
	public static ArrayList<Content> fromJson(JSONArray jsonObjects) {
		ArrayList<Content> contents = new ArrayList<Content>();
		for (int i = 0; i < jsonObjects.length(); i++) {
			try {
				contents.add(new Content(jsonObjects.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return contents;
	}
	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getSubTitle() {
		return mSubTitle;
	}

	public void setSubTitle(String subTitle) {
		this.mSubTitle = subTitle;
	}
}
