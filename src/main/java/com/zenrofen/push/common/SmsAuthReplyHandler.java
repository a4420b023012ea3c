package com.zenrofen.push.common;

import com.zenrofen.push.net.ReplyHandler;

/**
 * Hands the reply to an SMS auth request to its task's Handler.
 */
final class SmsAuthReplyHandler implements ReplyHandler {

	private final SmsAuthTask task;

	SmsAuthReplyHandler(SmsAuthTask task) {
		this.task = task;
	}

	@Override
	public void onReply(int status, String body) {
		// Only status 200 counts as accepted; any other status, and 0 for no reply, is a failure.
		int what = (status == 200) ? PushApi.SMS_AUTH_SUCCESS : PushApi.SMS_AUTH_FAILURE;
		task.handler.sendMessage(task.handler.obtainMessage(what, body));
	}
}
