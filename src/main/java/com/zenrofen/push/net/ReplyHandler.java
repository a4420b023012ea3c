package com.zenrofen.push.net;

/**
 * Receives the reply to a request of {@link FormPostRequest}.
 */
public interface ReplyHandler {

	/**
	 * The HTTP status and body of the reply; status 0 when no reply came, with the error as body.
	 */
	void onReply(int status, String body);
}
