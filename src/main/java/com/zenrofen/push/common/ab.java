package com.zenrofen.push.common;

import com.zenrofen.push.net.b;

/**
 * Hands the reply to an SMS auth request to its task's Handler.
 */
final class ab implements b {

	private final SmsAuthTask task;

	ab(SmsAuthTask task) {
		this.task = task;
	}

	@Override
	public void a(int status, String body) {
		int what = (status == 200) ? d.SMS_AUTH_SUCCESS : d.SMS_AUTH_FAILURE;
		task.handler.sendMessage(task.handler.obtainMessage(what, body));
	}
}
