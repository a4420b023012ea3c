package com.zenrofen.push.net;

/**
 * Receives the reply to a request of {@link a}.
 */
public interface b {

	/**
	 * The HTTP status and body of the reply; status 0 when no reply came, with the error as body.
	 */
	void a(int status, String body);
}
