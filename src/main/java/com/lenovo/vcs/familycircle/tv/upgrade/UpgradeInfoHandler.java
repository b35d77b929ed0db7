/*
 * Parses the upgrade-check JSON reply into an UpgradeInfo and hands it to the CheckUpgradeTask
 * that sent the request. Only a JSON object reply is parsed: it is turned into a map, the nested
 * 'Tag' map supplies the basic fields, and the first entry of its 'files' list supplies the file
 * fields. Every other success shape and every failure is only logged, leaving the task's info as
 * it was.
 */
package com.lenovo.vcs.familycircle.tv.upgrade;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeInfoHandler extends JsonHttpResponseHandler {

	public static final String TAG = UpgradeInfoHandler.class.getName();

	private Context mContext;
	private CheckUpgradeTask mTask;

	public UpgradeInfoHandler(Context context, CheckUpgradeTask task) {
		mContext = context;
		mTask = task;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,

	JSONObject response) {

		Log.d(TAG, "handle upgrade info");
		if (response != null) {
			try {
				Map<String, Object> responseMap = JsonHelper.toMap(response);
				if (responseMap == null) {
					Log.e(TAG, "json format error");
					return;
				}

				// Any error_code key, whatever its value, stops parsing before an UpgradeInfo is
				// built, so the task keeps whatever info it had.
				if (responseMap.containsKey("error_code")) {
					Log.e(TAG, "error code");
					return;
				}

				if (!responseMap.containsKey("Tag")) {
					Log.e(TAG, "no 'Tag' field");
					return;
				}

				Object obj = responseMap.get("Tag");
				if (!(obj instanceof Map<?, ?>)) {
					Log.e(TAG, "unknown format: 'Tag' field");
					return;
				}

				// Unchecked cast: keys are assumed to be strings, and the string fields below are
				// cast to String, so a non-string value there throws ClassCastException, which the
				// JSONException catch does not handle.
				Map<String, Object> infoMap = (Map<String, Object>) obj;

				UpgradeInfo upgradeInfo = new UpgradeInfo();

				if (infoMap.containsKey(UpgradeInfo.NAME_NAME)) {
					upgradeInfo.name = (String) infoMap
							.get(UpgradeInfo.NAME_NAME);
				}

				if (infoMap.containsKey(UpgradeInfo.MODE_NAME)) {
					upgradeInfo.mode = JsonHelper.getIntegerFromMap(infoMap,
							UpgradeInfo.MODE_NAME);
				}

				if (infoMap.containsKey(UpgradeInfo.TYPE_NAME)) {
					upgradeInfo.type = JsonHelper.getIntegerFromMap(infoMap,
							UpgradeInfo.TYPE_NAME);
				}

				Log.d(TAG, "get version");
				if (infoMap.containsKey(UpgradeInfo.VERSION_NAME)) {
					upgradeInfo.version = (String) infoMap
							.get(UpgradeInfo.VERSION_NAME);
					Log.d(TAG, "upgrade version:" + upgradeInfo.version);

				}

				if (infoMap.containsKey(UpgradeInfo.DESCRIPTION_NAME)) {
					upgradeInfo.description = (String) infoMap
							.get(UpgradeInfo.DESCRIPTION_NAME);
					Log.d(TAG, "description:" + upgradeInfo.description);
				}
			
                // The info is handed over before the files checks, so a reply without usable files
                // still sets name, mode, type, version and description; fields filled in
                // afterwards land in this same object, which the task already holds.
                mTask.setUpgradeInfo(upgradeInfo);

				if (!infoMap.containsKey("files")) {
					Log.e(TAG, "no files information");
					return;
				}

				obj = infoMap.get("files");
				if (!(obj instanceof List)) {
					Log.e(TAG, "unknown format: 'files' field not list");
					return;
				}

				List<Map<String, Object>> fileList = (List<Map<String, Object>>) obj;
				// Only the first file entry is read; any further entries are ignored.
				if (fileList.size() <= 0) {
					Log.e(TAG, "files count is 0");
					return;
				}

				obj = fileList.get(0);
				if (!(obj instanceof Map)) {
					Log.e(TAG, "unknow format: file field not map");
					return;
				}
				Map<String, Object> fileInfoMap = (Map<String, Object>) obj;

				if (fileInfoMap.containsKey(UpgradeInfo.FILESIZE_NAME)) {
					// The size arrives as text with a "bytes" suffix, so "20480bytes" becomes
					// 20480; a value that still does not parse throws NumberFormatException, which
					// is not caught here.
					upgradeInfo.fileSize = Integer.parseInt(((String) fileInfoMap
							.get(UpgradeInfo.FILESIZE_NAME)).replace("bytes",
							""));
				}
				
				// A description in the file entry overwrites the one taken from 'Tag'.
				if (fileInfoMap.containsKey(UpgradeInfo.DESCRIPTION_NAME)) {
					upgradeInfo.description = (String) fileInfoMap
							.get(UpgradeInfo.DESCRIPTION_NAME);
				}
				
				if (fileInfoMap.containsKey(UpgradeInfo.FILENAME_NAME)) {
					upgradeInfo.fileName = (String) fileInfoMap
							.get(UpgradeInfo.FILENAME_NAME);
				}

				if (fileInfoMap.containsKey(UpgradeInfo.DOWNLOADURL_NAME)) {
					upgradeInfo.downLoadURL = (String) fileInfoMap
							.get(UpgradeInfo.DOWNLOADURL_NAME);
				}
			} catch (JSONException e) {
				// Fields parsed before the error stay set, including info already handed to the
				// task.
				Log.e(TAG, "json format error", e);
			}

		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		// The server is expected to reply with an object, so arrays and plain strings are not
		// parsed.
		Log.e(TAG, "failed, unexcepted json format: request json map but json array");
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		Log.e(TAG, "failed, unexcepted json format: request json struct but string");
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			JSONArray errorResponse) {
		Log.e(TAG, "fail to get upgrade info, statusCode:" + statusCode, e);
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			JSONObject errorResponse) {
		Log.e(TAG, "fail to get upgrade info, statusCode:" + statusCode, e);
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable e) {
		Log.e(TAG, "fail to get upgrade info, statusCode:" + statusCode + " responseString:" + responseString, e);
	}
}
