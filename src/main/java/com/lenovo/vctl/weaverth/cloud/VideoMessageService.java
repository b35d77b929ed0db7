/*
 * Uploads and downloads video messages through one FileHandleService, uploads a first-frame image
 * on its own, starts file cleaning, and keeps details of the last uploaded video in the shared
 * preferences file named by SHARE_NAME. That record is written in two parts: saveLastUpload stores
 * the local fields, and saveLastUploadServerUrl stores the server URLs, which uploadAll calls
 * after a successful upload. getLastUpload reads both parts back into one VideoFileInfo.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cache.IWeaverCacheService;
import com.lenovo.vctl.weaverth.file.FileCleanTask;
import com.lenovo.vctl.weaverth.file.FileHandleService;
import com.lenovo.vctl.weaverth.file.UploadVideoOverallTask;
import com.lenovo.vctl.weaverth.model.FileProgressInfo;
import com.lenovo.vctl.weaverth.model.VideoFileInfo;
import com.lenovo.vctl.weaverth.parse.task.UploadImageTask;

import java.util.List;

public class VideoMessageService {
	public static final String FUNCTION = "VideoMessage";
	private static final String TAG = "File-VideoMessageService";
	public static final String SHARE_NAME = "Last_upload_video";
	private Context mContext;
	private FileHandleService mFileHandle;
	
	/**
	 * Builds a single FileHandleService around the given progress cache, so uploads and downloads
	 * share that cache.
	 */
	public VideoMessageService(Context context, IWeaverCacheService<FileProgressInfo> cache) {
		mContext = context;
		mFileHandle = new FileHandleService(context, cache);
	}
	
	/**
	 * Uploads the video and its first frame.
	 * @param videoInfo	the information of the video
	 * @param token	the latest token
	 * @return an array with four elements: video id, first frame url, video url and the optional third server value;
	 *         null if nothing was uploaded
	 * @throws WeaverException
	 */
	public String[] uploadAll(VideoFileInfo videoInfo, String token) throws WeaverException {
		//call parse interface to upload video
		String[] results = null;
		
		// A missing info, contact id or file name returns null before any task is built or any
		// network work is done.
		if (videoInfo == null || videoInfo.getContactId() == null || videoInfo.getFileName() == null) {
			return results;
		}
		
		Logger.i(FUNCTION, TAG, "Start to upload video and first frame to server!");
		Logger.d(FUNCTION, TAG, "File size:" + videoInfo.getTotalSize());
		
		UploadVideoOverallTask task = new UploadVideoOverallTask(mContext, videoInfo, token);
		
		// The returned list is mapped by position: element 0 is the server id and the last element
		// is the first-frame URL. For example, [a, b, c] gives results [a, c, b, c], [a, b] gives
		// [a, b, b, null], and [a] gives [a, a, null, null].
		List<String> info = mFileHandle.upload(videoInfo, task);
		
		if (info != null && !info.isEmpty()) {
			results = new String[4];
			results[0] = info.get(0); // video id in server
			results[1] = info.get(info.size() - 1); // first frame url
			
			if (info.size() > 2) {
				results[3] = info.get(2);
			}
			
			Logger.d(FUNCTION, TAG, "Upload video to server success!" + results[0]);
			Logger.d(FUNCTION, TAG, "Upload first frame to server success!" + results[1]);
			
			videoInfo.setServerId(results[0]);
			videoInfo.setServerFirstFrameUrl(results[1]);
			
			// With a one-element list, no server URL is set and nothing is saved to preferences.
			if (info.size() > 1) {
				results[2] = info.get(1);
				videoInfo.setServerUrl(results[2]); // SERVER_URL
				saveLastUploadServerUrl(results[2], results[1]);
				Logger.d(FUNCTION, TAG, "Upload video url:" + results[2]);
			}
			
		}
		return results;
	}
	
	/**
	 * Download video by VideoInfo.
	 * @param videoInfo
	 * @param token
	 * @param newVerion
	 * @return
	 */
	public int download(VideoFileInfo videoInfo, String token, boolean newVerion) {
		// Delegates entirely to FileHandleService, passing the version flag through; the returned
		// int is that service's result.
		return mFileHandle.download(videoInfo, token, newVerion);
	}
	
	/**
	 * Returns null without uploading unless the frame bytes, token, contact id and file id are all
	 * non-null; ext is passed on even when null. The upload runs on the calling thread through
	 * execute().
	 */
	public String uploadFirstFrame(String token, byte[] firstFrame, String contactId, String fileId, String ext) throws WeaverException {
        // call parse interface to upload first frame
		String firstFrameUrl = null;
		if (firstFrame != null && token != null && contactId != null && fileId != null) {
			Logger.i(FUNCTION, TAG, "Start to upload first frame to server.");
			UploadImageTask firstFrameTask = new UploadImageTask(mContext, token,
					firstFrame, contactId, fileId, null, ext);
			firstFrameUrl = firstFrameTask.execute();
		}
		
		return firstFrameUrl;
    }
	
	public boolean fileCleaner() {		
		// Cleaning runs on a new background thread, so the true result only means the thread was
		// started, not that any file was removed.
		Thread cleanThread = new Thread(new FileCleanTask(mContext));
		cleanThread.start();
		return true;
	}
	
	public VideoFileInfo getLastUpload() {
		// MODE_MULTI_PROCESS makes values written by other processes visible when this file is
		// read.
		SharedPreferences name = mContext.getSharedPreferences(SHARE_NAME, Context.MODE_MULTI_PROCESS);
		String str = name.getString("video_name", null);
		VideoFileInfo video = null;
		// The stored video name decides whether a record exists; without it the method returns
		// null and reads no other keys.
		if (str == null) {
			Logger.w(FUNCTION, TAG, "Get last upload video name fail!");
		} else {
			video = new VideoFileInfo(str);
			name.getString("video_url", null);
			String first = name.getString("first_frame", null);
			video.setFirstFrameLocalUrl(first);
			
			long length = name.getLong("video_length", 0);
			video.setTotalSize(length);
			
			int time = name.getInt("video_time", 0);
			video.setTime(time);
			
			int angle = name.getInt("video_angle", 0);
			video.setAngle(angle);
			
			// Server URLs default to an empty string, which matches what saveLastUploadServerUrl
			// writes for null values.
			String serverUrl = name.getString("server_url", "");
			video.setServerUrl(serverUrl);
			
			String firstUrl = name.getString("server_firstframe_url", "");
			video.setServerFirstFrameUrl(firstUrl);
		}
		
		return video;
	}
	
	/**
	 * save the common information of the video, these information will be saved in local
	 * @param videoFileInfo
	 */
	public void saveLastUpload(VideoFileInfo videoFileInfo) {
		// Only the local fields are written here, so server URLs from an earlier upload stay in
		// the file until saveLastUploadServerUrl overwrites them. commit writes synchronously
		// before returning.
		SharedPreferences name = mContext.getSharedPreferences(SHARE_NAME,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = name.edit();
		edit.putString("video_name", videoFileInfo.getFileName());
		edit.putString("video_url", videoFileInfo.getLocalUrl());
		edit.putString("first_frame", videoFileInfo.getFirstFrameLocalUrl());
		edit.putLong("video_length", videoFileInfo.getTotalSize());
		edit.putInt("video_time", videoFileInfo.getTime());
		edit.putInt("video_angle", videoFileInfo.getAngle());
		
		edit.commit();
	}
	
	/**
	 * Once the information is got, we invoke this method to save serverurl to local
	 */
	public void saveLastUploadServerUrl(String serverUrl, String firstFrameServerUrl) {
		SharedPreferences name = mContext.getSharedPreferences(SHARE_NAME,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = name.edit();
		// A null is stored as an empty string, so readers get "" whether the URL was null or never
		// set.
		edit.putString("server_url", serverUrl == null ? "" : serverUrl);
		edit.putString("server_firstframe_url", firstFrameServerUrl == null ? "" : firstFrameServerUrl);
		edit.commit();
		
		Logger.d(FUNCTION, TAG, "saveLastUploadServerUrl:" + serverUrl);
	}
}
