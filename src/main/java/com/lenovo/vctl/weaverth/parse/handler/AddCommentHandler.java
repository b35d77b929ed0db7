/*
 * Parses the reply to adding a comment into a single three-slot String array using Gson's
 * JsonReader. The array is added to the inherited mResultClouds unless an error_code key appears.
 * The outcome is returned through the superclass's getDataList, or null if getLoopStatus reports a
 * loop.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclass for json handling for the add comment response
 * 
 *
 */
public class AddCommentHandler extends IJsonHandler<String[]> {

	private static final String TAG = "AddCommentHandler";
	/**
	 * Counter passed through isDead on each pass of the field loop; it is reset to 0 at the start
	 * of each call.
	 */
	private int mCount;

	public AddCommentHandler(Context context, String token) {
		super(context, token);
	}

	@Override
	public String getUrl() {
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		return mParams;
	}

	@Override
	public List<String[]> getDataList(String json) throws WeaverException, MalformedJsonException, IOException {
		if (json == null || json.equals("")) {
			Logger.e(TAG, "Get AddComment  error!");
			return null;
		}
		mCount = 0;
		JsonReader reader = null;
		mResultClouds = new ArrayList<String[]>();
		String[] tmpCloud = new String[3];//0为tid，1为createAt，2为status
		try {
			reader = new JsonReader(new StringReader(json));
			reader.beginObject();
			while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
				String name = reader.nextName();
				if (name == null) {
					continue;
				}
				// Field names here match case-sensitively, including error_code.
				if("tid".equals(name)){
					tmpCloud[0] = reader.nextString();
				}
				else if("createAt".equals(name)){
					tmpCloud[1] = reader.nextString();
				}
				else if("status".equals(name)){
					tmpCloud[2] = reader.nextString();
				}
				else if ("error_code".equals(name)) {
					mErrorCode = reader.nextString();
					// Any error_code, even "0", nulls the result list, so the array is never
					// added. Later keys are still read into tmpCloud but are discarded, and
					// super.getDataList then runs with mResultClouds still null.
					mResultClouds = null;
				} else {
					reader.skipValue();
				}
			}

			reader.endObject();
			if (mResultClouds != null) {
				mResultClouds.add(tmpCloud);
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
		}

		if (super.getLoopStatus()) {
			Logger.e(TAG, "Dead loop!!!");
			return null;
		}

		return super.getDataList(json);
	}
	
}
