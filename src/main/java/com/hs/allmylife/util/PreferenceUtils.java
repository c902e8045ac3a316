/*
 * Static helpers over the app's default SharedPreferences that store the certified e-mail, id, tag
 * id and name as strings under fixed keys. Every getter falls back to an empty string when its key
 * was never saved.
 */
package com.hs.allmylife.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The owner's certification, saved after a successful registration and sent with every auth check.
 */
public class PreferenceUtils {
	private static final String KEY_EMAIL = "email";
	private static final String KEY_ID = "id";
	private static final String KEY_TAG_ID = "tag_id";
	private static final String KEY_NAME = "name";

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * apply() updates memory at once and writes to disk in the background, so a get right after a
	 * set sees the new value; a null value removes the key, and the getter then returns the empty
	 * string again.
	 */
	private static void put(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static String getEmail(Context context) {
		return getPreferences(context).getString(KEY_EMAIL, "");
	}

	public static void setEmail(Context context, String email) {
		put(context, KEY_EMAIL, email);
	}

	public static String getId(Context context) {
		return getPreferences(context).getString(KEY_ID, "");
	}

	public static void setId(Context context, String id) {
		put(context, KEY_ID, id);
	}

	public static String getTagId(Context context) {
		return getPreferences(context).getString(KEY_TAG_ID, "");
	}

	public static void setTagId(Context context, String tagId) {
		put(context, KEY_TAG_ID, tagId);
	}

	public static void setName(Context context, String name) {
		put(context, KEY_NAME, name);
	}
}
