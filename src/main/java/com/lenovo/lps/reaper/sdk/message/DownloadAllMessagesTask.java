/*
 * Fetches the full message history from the server in one POST and reports it to MessageManager.
 * execute builds a client with the server-configured timeouts, posts device and app fields read
 * from SdkConfig, and on HTTP 200 passes the body to processResponse. processResponse turns the
 * ClientAppMessage and ServerAppMessage JSON arrays into UploadMessage and DownloadMessage lists.
 * A non-200 status or an exception from execute becomes notifyDownloadAllMessagesTaskFail, and the
 * finally block shuts down the connection manager once a client has been built.
 */
package com.lenovo.lps.reaper.sdk.message;

import android.util.Log;

import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.task.BaseTask;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DownloadAllMessagesTask extends BaseTask {
	
	/**
	 * Zero retries and no resending of requests already sent, so a failed POST is reported once as
	 * a failure instead of being repeated.
	 */
	private DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(0, false);
    
    /**
     * If either array is missing, or an entry lacks one of its keys, the exception is caught here:
     * no lists are delivered, only a log line is written, and the listener gets no fail callback
     * on this path.
     */
    private static void processResponse(String response) {
		try {
			JSONObject jo = new JSONObject(response);
			// client app message
			JSONArray clientMessageList = (JSONArray)jo.get("ClientAppMessage");
			// Presized to the array length, since the loop adds one message per entry.
			List<UploadMessage> uploadMessages = new ArrayList<UploadMessage>(clientMessageList.length());
			for (int i = 0; i < clientMessageList.length(); i ++) {
				JSONObject uploadMessage = clientMessageList.getJSONObject(i);
				UploadMessage _uploadMessage = new UploadMessage();
				_uploadMessage.setBody(uploadMessage.getString("body"));
				_uploadMessage.setHead(uploadMessage.getString("header"));
				_uploadMessage.setTimeInMills(uploadMessage.getLong("time"));
				uploadMessages.add(_uploadMessage);
			}
			// server app message
			JSONArray serverMessageList = (JSONArray)jo.get("ServerAppMessage");
			List<DownloadMessage> downloadMessages = new ArrayList<DownloadMessage>(serverMessageList.length());
			for (int i = 0; i < serverMessageList.length(); i ++) {
				JSONObject downloadMessage = serverMessageList.getJSONObject(i);
				DownloadMessage _dowloadMessage = new DownloadMessage();
				_dowloadMessage.setBody(downloadMessage.getString("body"));
				_dowloadMessage.setHead(downloadMessage.getString("header"));
				_dowloadMessage.setTimeInMills(downloadMessage.getLong("time"));
				// Only server messages carry a type; client messages have just body, header and
				// time.
				_dowloadMessage.setType(downloadMessage.getString("type"));
				downloadMessages.add(_dowloadMessage);
			}
			MessageManager.getInstance().notifyDownloadAllMessages(uploadMessages, downloadMessages);
		} catch (Exception e) {
			Log.e("DownloadAllMessagesTask", "process response fail. " + e.getMessage());
		} 
		
	}
	
	@Override
    public final void execute() {
		DefaultHttpClient client = null;
		SdkConfig config = SdkConfig.getInstance();
		Logger.debug("DownloadAllMessagesTask", "add DownloadAllMessagesTask.");
        Logger.debug("DownloadAllMessagesTask", config.getAllMessageUrl());

		try {
			BasicHttpParams params = new BasicHttpParams();
	        // The same server-provided timeout applies to both the socket read and the connection
	        // setup.
	        HttpConnectionParams.setSoTimeout(params, ServerConfigStorage.getInstance().getHttpTimeout());
	        HttpConnectionParams.setConnectionTimeout(params, ServerConfigStorage.getInstance().getHttpTimeout());
	        client = new DefaultHttpClient(params);
			client.setHttpRequestRetryHandler(retryHandler);
	        
	        HttpPost post = new HttpPost();
	        
	        String requestFormat = "";
	        
	        String params1 = String.format(requestFormat,
				"Message",
				config.getSdkVersion(),
				config.getImsi(),
				config.getImei(),
				config.getApplicationToken(),
				config.getAppVersionName(),
				config.getAppVersionCode(),
				config.getChannel(),
				config.getOsVersion(),
				config.getLanguage(),
				config.getCountry(),
				config.getDeviceModel(),
				config.getManufacturer(),
				config.getScreenResolution()
			);
	        
	        post.setEntity(new StringEntity(params1));
	        post.setURI(URI.create(String.format(config.getAllMessageUrl())));
	        // Asks the server to close the connection after the response, which fits the shutdown
	        // in the finally block.
	        post.addHeader(HTTP.CONN_DIRECTIVE, HTTP.CONN_CLOSE);
	        
	        HttpResponse response = client.execute(post);
	        int statusCode = response.getStatusLine().getStatusCode();
	        if (statusCode == HttpStatus.SC_OK) {
	        	String result = EntityUtils.toString(response.getEntity());
	        	// processResponse handles its own parse errors, so the info log below runs even
	        	// when the body could not be turned into messages.
	        	processResponse(result);
	        	Logger.info("DownloadAllMessagesTask", "Message download success, and result: " + result);
	        } else {
	        	String log = "Download all messages task fail, status code: " + statusCode;
        		Logger.warn("DownloadAllMessagesTask", log);
        		MessageManager.getInstance().notifyDownloadAllMessagesTaskFail(log);
	        }
		} catch (Exception e) {
			String log = "Download all messages task exception: " + e.getMessage();
			Logger.error("DownloadAllMessagesTask", log, e);
			MessageManager.getInstance().notifyDownloadAllMessagesTaskFail(log);
		} finally {
			// client stays null if setting up the params or the client threw, so shutdown is
			// attempted only once a client exists.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

}
