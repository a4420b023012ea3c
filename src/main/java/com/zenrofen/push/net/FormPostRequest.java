/*
 * Posts the parameters as a UTF-8 URL-encoded form body with a blocking Apache HttpClient call,
 * then reports the status and body to the ReplyHandler on the calling thread. An IOException
 * becomes status 0, with the exception text as the body.
 */
package com.zenrofen.push.net;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * One form POST to the push API; the reply goes to the handler on the calling thread.
 */
public class FormPostRequest {

	private final String url;
	private final List<NameValuePair> params;
	private final ReplyHandler handler;

	public FormPostRequest(String url, List<NameValuePair> params, ReplyHandler handler) {
		this.url = url;
		this.params = params;
		this.handler = handler;
	}

	public void send() {
		HttpParams httpParameters = new BasicHttpParams();
		// The connect timeout is 5 s and the read timeout 10 s, so a server that stops sending
		// ends in an IOException, which is reported as status 0.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		int status;
		String body;
		try {
			HttpPost request = new HttpPost(url);
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(request);
			status = response.getStatusLine().getStatusCode();
			body = (response.getEntity() == null) ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			status = 0;
			body = e.toString();
		} finally {
			// The connection manager is shut down on success and on failure, before the handler
			// runs.
			client.getConnectionManager().shutdown();
		}
		// The handler is called outside the try, so an exception it throws is not turned into a
		// status-0 reply.
		handler.onReply(status, body);
	}
}
