package com.zenmemex.myjq.utils;

/**
 * App settings that the game's activity hands over from its own resources.
 */
public class AppUtils {

	/**
	 * Empty, not null, so getRemoteServerUrl works before the activity hands the setting over.
	 */
	private static String[] sServerUrls = new String[0];

	/**
	 * The game server addresses, from the app's serverUrl array setting.
	 */
	public static void setServerUrls(String[] serverUrls) {
		sServerUrls = serverUrls;
	}

	/**
	 * The first address of the setting, or "" before it is handed over.
	 */
	public static String getRemoteServerUrl() {
		return (sServerUrls.length > 0) ? sServerUrls[0] : "";
	}
}
