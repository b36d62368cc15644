package com.brinotia.feed.db.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings as key-value pairs, kept in the shared preferences file "setting".
 */
public class SettingDao {

	private SharedPreferences preferences;

	public SettingDao(Context context) {
		preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when the key is not set.
	 */
	public String getValue(String key) {
		return getValue(key, null);
	}

	public String getValue(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void saveSetting(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void deleteSetting(String key) {
		preferences.edit().remove(key).commit();
	}
}
