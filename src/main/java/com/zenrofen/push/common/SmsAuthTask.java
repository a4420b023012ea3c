package com.zenrofen.push.common;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.zenrofen.push.net.FormPostRequest;
import com.zenrofen.push.util.PushSettings;

/**
 * Runnable that sends one SMS auth request; all four fields are set once in the constructor and
 * never change.
 */
final class SmsAuthTask implements Runnable {

	final String mobile;
	final int time;
	final Context context;
	final Handler handler;
	
	SmsAuthTask(String mobile, int time, Context context, Handler handler) {
		this.mobile = mobile;
		this.time = time;
		this.context = context;
		this.handler = handler;
	}
	
	// Posts the mobile number to the SMS auth endpoint; the reply is handled by SmsAuthReplyHandler.
	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		// Time goes as its decimal string.
		params.add(new BasicNameValuePair("time", String.valueOf(time)));
		String distinctId = PushSettings.getDistinctId(context);
		// Path has two segments from PushSettings, first the app id then the distinct id, so
		// changing either call alters the endpoint.
		String path = String.format("/api/dv/%s/%s/authsms", PushSettings.getAppId(context), distinctId);
		String url = PushApi.getApiUrl(context, path);
		new FormPostRequest(url, params, new SmsAuthReplyHandler(this)).send();
	}
	
}
