package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Base of the network tasks the executor runs: run() does the task's execute().
 */
public abstract class BaseTask implements Runnable {
	public abstract void execute();

	@Override
	public void run() {
		execute();
	}

	/**
	 * Posts body with the application token header and returns the answer's text; an answer other
	 * than 200 throws.
	 */
	protected static String post(String url, String body) throws IOException {
		BasicHttpParams params = new BasicHttpParams();
		// One timeout, in milliseconds, covers both connecting and reading.
		HttpConnectionParams.setSoTimeout(params, ServerConfigStorage.getInstance().getHttpTimeout());
		HttpConnectionParams.setConnectionTimeout(params, ServerConfigStorage.getInstance().getHttpTimeout());
		DefaultHttpClient client = new DefaultHttpClient(params);
		try {
			HttpPost post = new HttpPost(url);
			// Asks the server to close the connection, since each post uses a new client.
			post.addHeader("Connection", "close");
			post.addHeader("APPTOKEN", SdkConfig.getInstance().getApplicationToken());
			post.setEntity(new StringEntity(body, "UTF-8"));
			HttpResponse response = client.execute(post);
			// Any status other than 200 throws, so callers treat it like a network failure.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException("response is not ok: " + response.getStatusLine().getStatusCode());
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			// Runs on success, on error and on a non-200 answer alike, releasing the client's
			// connections.
			client.getConnectionManager().shutdown();
		}
	}
}
