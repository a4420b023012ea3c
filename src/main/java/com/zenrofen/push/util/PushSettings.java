package com.zenrofen.push.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * The push settings of this app (meta-data in its manifest) and this device's distinct id.
 */
public final class PushSettings {

	private static final String PREFS = "push";
	private static final String KEY_DISTINCT_ID = "distinct_id";

	/**
	 * The push app id, the PUSH_APPID meta-data.
	 */
	public static String getAppId(Context context) {
		return getMetaData(context, "PUSH_APPID");
	}

	/**
	 * The manifest's meta-data of that name, or null when it is missing.
	 */
	public static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing bundle gives null like a missing name; a numeric manifest value is not a
			// String either, so getString gives null.
			return (info.metaData == null) ? null : info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * This device's distinct id: made once, then kept in the app's preferences.
	 */
	public static synchronized String getDistinctId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_DISTINCT_ID, null);
		if (id == null) {
			// 32 hex characters: a random UUID's 36 with its four dashes dropped.
			id = UUID.randomUUID().toString().replace("-", "");
			// commit() writes before returning, so the id is stored before anyone gets it.
			prefs.edit().putString(KEY_DISTINCT_ID, id).commit();
		}
		return id;
	}
}
