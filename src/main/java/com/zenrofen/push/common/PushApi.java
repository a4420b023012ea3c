package com.zenrofen.push.common;

import android.content.Context;
import android.os.Handler;

import com.zenrofen.push.util.PushSettings;

/**
 * The push API's address, and the SMS auth request that the app starts.
 */
public final class PushApi {

	/** Message.what of an accepted SMS auth request; obj is the server's reply. */
	public static final int SMS_AUTH_SUCCESS = 1;
	/** Message.what of a refused or failed SMS auth request; obj is the reply or the error. */
	public static final int SMS_AUTH_FAILURE = 2;

	/**
	 * The PUSH_API_URL meta-data followed by the path.
	 */
	static String getApiUrl(Context context, String path) {
		// Without the meta-data the URL starts with the text "null", since Java joins a null
		// String as "null".
		return PushSettings.getMetaData(context, "PUSH_API_URL") + path;
	}

	/**
	 * Sends one SMS auth request for the mobile number on a worker thread; the handler gets
	 * SMS_AUTH_SUCCESS or SMS_AUTH_FAILURE.
	 */
	public static void requestSmsAuth(Context context, String mobile, int time, Handler handler) {
		// Returns at once, and each request gets its own thread, so replies to several requests
		// can arrive in any order.
		new Thread(new SmsAuthTask(mobile, time, context, handler)).start();
	}
}
