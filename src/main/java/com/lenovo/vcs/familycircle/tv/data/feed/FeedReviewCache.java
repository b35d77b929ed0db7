/*
 * Fetches comments for a set of feed objects from the server into a local SQLite table, then hands
 * the stored comments for one object to a registered callback. Callers set the object ids and
 * types with setObjIds and setTypes before load, which runs the comment-list task and inserts each
 * returned comment through FeedReviewDataBase. setFeedReviewCallback replaces any earlier callback
 * and at once pushes the comments already stored for that callback's object id, read back oldest
 * first.
 */
package com.lenovo.vcs.familycircle.tv.data.feed;

import android.content.Context;

import com.lenovo.vcs.familycircle.tv.data.api.FeedReviewCallBack;
import com.lenovo.vcs.familycircle.tv.data.cacheUtil.DataCache;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedComment;
import com.lenovo.vctl.weaverth.parse.task.GetCommentListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedReviewCache implements DataCache{
	private Context mContext;
	private List<FeedReviewCallBack> mFeedCbList;
	private FeedReviewDataBase mFeedReviewDataBase;
	/**
	 * Shared instance returned by getInstance; it is built with the context from the first call,
	 * and contexts passed later are ignored.
	 */
	private static FeedReviewCache mCache = null;
	/**
	 * Passed unchanged to GetCommentListTask in load together with mTypes; both stay null until
	 * their setters are called.
	 */
	private List<String> mObjIds;
	private List<String> mTypes;
	
	public FeedReviewCache(Context context){
		mContext = context;
		mFeedCbList = new ArrayList<FeedReviewCallBack>();
		mFeedReviewDataBase = new FeedReviewDataBase(mContext);
	}
	
	public static FeedReviewCache getInstance(Context context) {
		if (mCache == null) {
			mCache = new FeedReviewCache(context);
		}
		return mCache;
	}
	
	public void setObjIds(List<String> objIds){
		mObjIds = objIds;
	}
	
	public void setTypes(List<String> types){
		mTypes = types;
	}
	
	public void setFeedReviewCallback(FeedReviewCallBack callback){
		if(callback != null){
			// Clearing before adding keeps at most one callback, so each registration replaces the
			// previous one instead of adding to it.
			mFeedCbList.clear();
			mFeedCbList.add(callback);	
			notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean load() {
		//网络请求
		UserAccountCache accountCache = UserAccountCache.getInstance();
		UserProfile userProfile = accountCache.getCurrentUserProfile();
		APIConfigManager apiConfigManager = APIConfigManager.getInstance(); 
		String url = apiConfigManager.getAPI(APIName.SHARE_COMMENT_LIST.getConfigKey());
		// userProfile is dereferenced for its token, so load needs a current user profile to
		// exist.
		GetCommentListTask getCommentListTask = new GetCommentListTask(mContext, userProfile.token, mObjIds, mTypes,
				Integer.MAX_VALUE, 0, url);
		try {
			// Each map's Long key is not used; every comment in every map of every list element is
			// inserted.
			List<HashMap<Long, ArrayList<FeedComment>>> list = getCommentListTask.run();
			if(list != null){
				for(int i = 0; i < list.size(); i++){
					HashMap<Long, ArrayList<FeedComment>> hm = list.get(i);
					Iterator<Map.Entry<Long, ArrayList<FeedComment>>> iter = hm.entrySet().iterator();
					while(iter.hasNext()){
						Map.Entry<Long, ArrayList<FeedComment>> entry = iter.next();  
						Long key = entry.getKey(); 
						ArrayList<FeedComment> val = entry.getValue(); 
						for(int j = 0; j < val.size(); j++){
							FeedComment feedComment = val.get(j);
							// insert turns into an update when the commentId already exists, so
							// reloading refreshes rows instead of duplicating them.
							mFeedReviewDataBase.insert(feedComment);
						}
					}
				}
			}
			
		} catch (WeaverException e) {
			e.printStackTrace();
		}
		
		// Returns false on every path, whether or not the request succeeded.
		return false;
	}

	@Override
	public boolean clear() {
		return false;
	}
	
	private void notifyDataSetChanged(){
		if(mFeedCbList != null && mFeedCbList.size() > 0){
			// The database is queried once with the first callback's object id, and that same list
			// goes to every callback.
			List<FeedComment> listFeedComment = mFeedReviewDataBase.query(mFeedCbList.get(0).getObjectId());
			for(int i = 0; i < mFeedCbList.size(); i++){
				mFeedCbList.get(i).receiveFeedReviewList(listFeedComment, mFeedCbList.get(i).getObjectId());
			}
		}
		
	}

}
