/*
 * Gives the TV app's UI a single entry point to account, contact, message, feed, gift,
 * recommendation and upgrade data. A private worker thread with its own Looper runs the network
 * tasks and cache loads. Public methods either post a Runnable to that thread's Handler and return
 * at once, or post and then block on an Exchanger until the worker hands back a result. Many
 * asynchronous operations store the caller's callback in a dedicated field before posting, and the
 * posted code reads that field only when the task finishes, so the matching remove method can
 * suppress a late result. The instance must first be created with a non-null Context; creating it
 * builds the worker thread and the caches before getInstance returns.
 */
package com.lenovo.vcs.familycircle.tv.data.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactsListCache;
import com.lenovo.vcs.familycircle.tv.data.contact.task.AddContactPersonTask;
import com.lenovo.vcs.familycircle.tv.data.contact.task.BindContactPersonTask;
import com.lenovo.vcs.familycircle.tv.data.contact.task.DeleteSingleContactTask;
import com.lenovo.vcs.familycircle.tv.data.contact.task.GetFriendListTask;
import com.lenovo.vcs.familycircle.tv.data.contact.task.GetUserDetailsTask;
import com.lenovo.vcs.familycircle.tv.data.contact.task.ModifyAliasTask;
import com.lenovo.vcs.familycircle.tv.data.feed.FeedCache;
import com.lenovo.vcs.familycircle.tv.data.feed.FeedHasNewCache;
import com.lenovo.vcs.familycircle.tv.data.feed.FeedPraiseCache;
import com.lenovo.vcs.familycircle.tv.data.feed.FeedReviewCache;
import com.lenovo.vcs.familycircle.tv.data.gift.GiftCache;
import com.lenovo.vcs.familycircle.tv.data.gift.task.ReceiveGiftTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.data.message.MessageDataReceiver;
import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;
import com.lenovo.vcs.familycircle.tv.data.message.MessageListCache;
import com.lenovo.vcs.familycircle.tv.data.message.task.DeleteMessageBySender;
import com.lenovo.vcs.familycircle.tv.data.message.task.SetMsgReadTask;
import com.lenovo.vcs.familycircle.tv.data.recommendation.RCMCache;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.AddAwardNumTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.CancleUrgePhotoWeeklyTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.CheckIfUrgePhotoWeeklyTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.GetAwardStateTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.GetBandDataTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.GetIfJoinAwardTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.GetMsgPhoneNumTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.GetTVPasswdTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.GetUserInfoTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.IsBeBandTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.ModifyUserDetailTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.ModifyUserPhotoTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.SetMsgPhoneNumTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.SetUrgePhotoWeeklyTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.TokenRefreshTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.UrgePhotoTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.WeaverDefaultLoginTask;
import com.lenovo.vcs.familycircle.tv.life.push.AddCommentPush;
import com.lenovo.vcs.familycircle.tv.life.push.AddFeed;
import com.lenovo.vcs.familycircle.tv.upgrade.AbstractUpgradeListener;
import com.lenovo.vcs.familycircle.tv.upgrade.UpgradeManager;
import com.lenovo.vcs.familycircle.tv.upgrade.UpgradeOptions;
import com.lenovo.vcs.familycircle.tv.upgrade.UpgradePeriod;
import com.lenovo.vcs.familycircle.tv.util.SendNotificationType;
import com.lenovo.vcs.medialoader.core.MediaLoader;
import com.lenovo.vcs.medialoader.core.listener.MediaLoadingListener;
import com.lenovo.vcs.medialoader.core.listener.MediaLoadingProgressListener;
import com.lenovo.vctl.weaverth.push2.PushManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Exchanger;

public class FamilyCircleDataAPI {

	private static final String TAG = "FamilyCircleDataAPI";

    /**
     * Created lazily under the class lock. It stays null as long as getInstance has only been
     * called with a null Context.
     */
    private static FamilyCircleDataAPI mAPISingleton;
    
    /**
     * Used to register receivers and passed to every task and cache. It is the Context given to
     * the first successful getInstance call.
     */
    private Context mContext;
    
    /**
     * Worker thread that owns the Looper. startAPIThread replaces it and stopAPIThread sets it
     * back to null.
     */
    private APIThread mAPIThread;
    
    /**
     * Handler bound to the worker's Looper, received through an Exchanger in startAPIThread.
     * Posted Runnables run one at a time on the worker in posting order. After stopAPIThread the
     * field is null, so any method that posts will throw NullPointerException until startAPIThread
     * runs again.
     */
    private Handler mAPIHandler;

    /**
     * Built on the worker thread in initOnAPIThread. The asynchronous client is also handed to
     * APIConfigManager.
     */
    private AsyncHttpClient mAysncHttpClient;
    
    private SyncHttpClient mSyncHttpClient;
    
    /* user account cache */
    private UserAccountCache mAccountCache;
    
    /* tv server api manager */
    private APIConfigManager mServerAPIManager;
    
    /**
     * Created fresh for each instance. It backs unread counts, message callbacks and the
     * MessageDataReceiver. The contact and feed caches, by contrast, come from their own
     * shared-instance factories.
     */
    private MessageListCache mMessageCache;
    
    private MessageDataReceiver mMsgReceiver;

    private ContactsListCache mContactCache;
    
    private RCMCache mRCMCache;
    
    private GiftCache mGiftCache;
    
    private FeedCache mFeedCache;
    
    private FeedHasNewCache mFeedHasNewCache;
    
    private FeedReviewCache mFeedReviewCache;
    
    private FeedPraiseCache mFeedPraiseCache;
    
    private MediaReadyCallback mMediaCallback;
    
    /**
     * Registered in initDownloadHandler and unregistered on the worker in stopAPIThread.
     */
    private BroadcastReceiver mDownloadCompleteReceiver;
    
    /**
     * Each callback field below holds at most one listener for its operation. A new request
     * overwrites the previous listener, so when two requests of the same kind overlap, both
     * results go to the latest caller.
     */
    private UrgePhotoCallback mUrgePhotoCb;
    
    private SetUrgePhotoWeeklyCallback mSetUrgePhotoWeeklyCb;
    
    private CheckUrgePhotoWeeklyCallback mCheckUrgePhotoWeeklyCb;
    
    
    private CancleUrgePhotoWeeklyCallback mCancleUrgePhotoWeeklyCb;
    
    private AliasEditCallback mAliasEditCb;
    
    private UserDetailCallback mUserDetailCallback;
    
    private UserDetailModifyCallback mSelfAliasNameModifyCb;
    
    private UserPhotoModifyCallback mSelfPhotoModifyCb;
    
    private AddContactCallback mAddContactCallback;
    
    private BindContactCallback mBindContactCallback;
    
    /**
     * Shares a type with mSelfAliasNameModifyCb but is a separate field, so an alias change and a
     * birthday change in flight at the same time each report to their own listener.
     */
    private UserDetailModifyCallback mSelfBirthdayCb;
    
    private BeBandCallback mBeBandCb;
    
    private GetBandPhoneDataCallback mGetBandDataCb;
    
    private GetMsgPhoneNumCallback mGetMsgPhoneNumCb;
    
    private SetMsgPhoneNumCallback mSetMsgPhoneNumCb;
    
    private GetAwardStateCallback mGetAwardStateCb;
    
    private GetIfJoinAwardCallback mGetIfJoinAwardCb;
    
    private AddAwardNumCallback mAddAwardNumCb;
    
    private ContactDeleteCallback mContactDeleteCb;
    
    /**
     * Calls init synchronously, so construction blocks the calling thread until the worker exists
     * and initOnAPIThread has completed.
     */
    private FamilyCircleDataAPI(Context context) {
        mContext = context;
        init();
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check stops two racing threads from both constructing it. A null Context before
     * the first creation returns null rather than throwing. Once the instance exists, the argument
     * is ignored.
     */
    public static FamilyCircleDataAPI getInstance(Context context) {
        if (mAPISingleton == null) {
            synchronized (FamilyCircleDataAPI.class) {
                if (mAPISingleton == null && context != null) {
                    mAPISingleton = new FamilyCircleDataAPI(context);
                }
            }
        }
        return mAPISingleton;
    }

    private void init() {
        startAPIThread();

        // The two threads meet at this Exchanger. The worker offers true after initialising and
        // the caller offers false. Neither exchange returns until both sides have arrived, so the
        // caller cannot reach the caches before they are built.
        final Exchanger<Boolean> result = new Exchanger<Boolean>();
        mAPIHandler.post(new Runnable() {
                @Override
                public void run() {
                    initOnAPIThread();
                    exchange(result, true);
                }
        });
        // block until initialization on the API thread has finished
        exchange(result, false);
    }
    
    /**
     * Runs only on the worker thread. The HTTP clients are created first because APIConfigManager
     * is given the async client. Receivers are registered near the end because MessageDataReceiver
     * takes the message and contact caches, which must already be assigned.
     */
    private void initOnAPIThread() {
    	HttpClientHelper httpHelper = new HttpClientHelper();
    	mAysncHttpClient = httpHelper.createHttpClient(mContext);
    	mSyncHttpClient = httpHelper.createSyncHttpClient(mContext);
    	//init api config manager
    	mServerAPIManager = APIConfigManager.getInstance(mContext,
				mAysncHttpClient);

	    /* initialize user account cache manager */
        mAccountCache = UserAccountCache.getInstance(mContext);
        // Clearing before load discards whatever the shared account cache held, so the profile
        // afterwards reflects only what load reads.
        mAccountCache.clear();
        mAccountCache.load();
        
        mMessageCache = new MessageListCache(mContext);
        Log.w("ClientAPI", "get ContactsListCache");
        mContactCache = ContactsListCache.getContactCacheInstance(mContext);
        
        mRCMCache = new RCMCache(mContext);
        
        mGiftCache = new GiftCache(mContext);
        
        mFeedCache = FeedCache.getInstance(mContext);
        
        mFeedHasNewCache = FeedHasNewCache.getInstance(mContext);
        
        mFeedReviewCache = FeedReviewCache.getInstance(mContext);
        
        mFeedPraiseCache = FeedPraiseCache.getInstance(mContext);
	
        initDownloadHandler();
        initMsgDataReceiver();

        // Routes pushes of the publish-feed and add-comment notification types to their handlers.
        // This registration happens on each initialisation.
        PushManager m = PushManager.getManager();
        m.registerHandler(SendNotificationType.NOTICE_TYPE.PUBLISH_FEED.getTypeValue(), new AddFeed());
        m.registerHandler(SendNotificationType.NOTICE_TYPE.ADD_COMMENT.getTypeValue(), new AddCommentPush());
    }

    /**
     * Queues a reload of the feed, message, contact, recommendation and gift caches on the worker
     * and returns before any of it runs. Each cache is cleared before load so stale entries do not
     * survive. The contact cache is also refreshed after its load.
     */
    public void startCache() {
        mAPIHandler.post(new Runnable(){
                @Override
                public void run() {
                    mFeedCache.clear();
                    mFeedCache.load();
                    mMessageCache.clear();
                    mMessageCache.load();
                    mContactCache.clear();
                    mContactCache.load();
                    mContactCache.refreshContactList();
                    mRCMCache.clear();
                    mRCMCache.load();
                    mGiftCache.clear();
                    mGiftCache.load();
                }
        });
    }
    
    public void startSipService() {
    }
    
    /**
     * Stops any running worker first, then starts a new one. It blocks until the worker's run
     * hands over its Handler; the caller offers null. It does not rerun initOnAPIThread, so
     * receivers that stopAPIThread unregistered stay unregistered after a restart.
     */
    public void startAPIThread() {
        if (mAPIThread != null) {
            stopAPIThread();
        }
        
        Exchanger<Handler> handlerExchanger = new Exchanger<Handler>();
        mAPIThread = new APIThread(handlerExchanger);
        mAPIThread.start();
        mAPIHandler = exchange(handlerExchanger, null);
    }

    /**
     * Cleanup is posted rather than done here, so the receivers are unregistered on the worker
     * after every Runnable already queued. Quitting the Looper ends Looper.loop and so the thread,
     * which join then waits for. This must not be called on the worker thread itself, because join
     * would wait for its own end.
     */
    public void stopAPIThread() {
        if (mAPIThread == null) {
            Log.w("ClientAPI", "API thread not started");
            return;
        }

        mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDownloadCompleteReceiver != null) {
                    mContext.unregisterReceiver(mDownloadCompleteReceiver);
                }
                if (mMsgReceiver != null) {
                    mContext.unregisterReceiver(mMsgReceiver);
                }
                // Quit discards any messages still queued behind this one. Anything posted after
                // stopAPIThread starts will never run.
                Looper.myLooper().quit();
            }
        });

        try {
            mAPIThread.join();
        } catch(InterruptedException e) {
            // An interrupted join is rethrown unchecked, and mAPIThread and mAPIHandler stay set.
            throw new RuntimeException(e);
        }
        mAPIThread = null;
        mAPIHandler = null;
    }

    /**
     * Runs GetUserInfoTask and then refreshTokenOnAPIThread in that order on the same worker turn.
     * The credential refresh therefore sees any profile change the info task made to
     * mAccountCache.
     */
    public void updateUserInfo() {
	    mAPIHandler.post(new Runnable() {
                @Override
                public void run() {
                    new GetUserInfoTask(mContext, mAccountCache).run();
                    refreshTokenOnAPIThread();
                }
        });
    }
    
    /**
     * Answers from the cached profile only: true means a profile is stored, not that the server
     * has accepted it.
     */
    public boolean isLogin() {
	    if (mAccountCache.getCurrentUserProfile() == null)
            return false;

        // Queued without waiting, so the method returns true before the refresh runs or fails.
        mAPIHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshTokenOnAPIThread();
                }
        });
        
        return true;
    }

    /**
     * Picks how to keep credentials current from the literal prefix "600". Trace: mobileNo
     * "6001234" with an empty password runs GetTVPasswdTask. An empty mobileNo with passport
     * "6001234" first copies the passport into mobileNo and saves the profile, then fetches the
     * password if it is empty. A profile matching neither prefix runs TokenRefreshTask. A "600"
     * account that already has a password runs nothing, and a null profile does nothing.
     */
    private void refreshTokenOnAPIThread() {
        UserProfile userProfile = mAccountCache.getCurrentUserProfile();
        if (userProfile != null) {
            if (!TextUtils.isEmpty(userProfile.mobileNo)
					&& userProfile.mobileNo.startsWith("600")) {
				if (TextUtils.isEmpty(userProfile.password)) {
					new GetTVPasswdTask(mContext, mAccountCache).run();
				}
			} else if (!TextUtils.isEmpty(userProfile.passport)
					&& userProfile.passport.startsWith("600")) {
				userProfile.mobileNo = userProfile.passport;
				mAccountCache.setCurrentUserProfile(userProfile);
				if (TextUtils.isEmpty(userProfile.password)) {
					new GetTVPasswdTask(mContext, mAccountCache).run();
				}
			} else {
                new TokenRefreshTask(mContext, mAccountCache).run();
            }
        }
    }
    
    /** login interface **/    
    public boolean defaultLogin() {
        // Blocks the caller twice on the same Exchanger: first until pullAPIConfig returns, so
        // login starts only after the configuration pull, then until the login outcome comes back.
        // Reusing the Exchanger works because each exchange pairs exactly one offer from each
        // side. Calling this on the worker thread would deadlock, since the posted Runnable could
        // run only after the caller returns.
        final Exchanger<Boolean> result = new Exchanger<Boolean>();

        mAPIHandler.post(new Runnable() {
                @Override
                public void run() {
                    getServerAPIOnAPIThread();
                    exchange(result, true);
                }
        });
        exchange(result, false);
        mAPIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Despite its name, error holds the login outcome from
                    // defaultLoginOnAPIThread: true when the task reported no error code. That
                    // value is what defaultLogin returns.
                    boolean error = defaultLoginOnAPIThread();
                    exchange(result, error);
                }
        });

        return exchange(result, false);
    }

    private void getServerAPIOnAPIThread() {
        mServerAPIManager.pullAPIConfig();
    }
    
    /**
     * Success is judged only by a null error code from WeaverDefaultLoginTask. Any non-null code,
     * even an empty string, counts as failure.
     */
    private boolean defaultLoginOnAPIThread() {
        WeaverDefaultLoginTask loginTask = new WeaverDefaultLoginTask(mContext, mAccountCache);
        loginTask.run();
        boolean isLogin = false;
        if (loginTask.getErrorCode() != null) {
        	Log.d(TAG, "login errorCode not null");
        	isLogin = false;
        } else {
        	Log.d(TAG, "login success");
        	isLogin = true;
        }
        return isLogin;
    }
    /** end login interface ***/

    public UserProfile getUserProfile () {
        // Read on the caller's thread. It is null before a profile is stored. The worker-side
        // profile edits below take this value, change fields and pass it back through
        // updateUserProfile.
        return mAccountCache.getCurrentUserProfile();
    }
    
    public void updateUserProfile(UserProfile userProfile) {
        mAccountCache.setCurrentUserProfile(userProfile);
    }
    /**
     * Like the message, contact and feed registration methods near it, this forwards the callback
     * to its cache on the caller's thread and always returns true. The cache decides when results
     * are delivered.
     */
    public boolean setNewMessageCallback(NewMessageCallback callback) {
        mMessageCache.setNewMsgCallback(callback);
        return true;
    }

    public boolean removeNewMessageCallback(NewMessageCallback callback) {
        mMessageCache.removeNewMsgCallback(callback);
        return true;
    }

    public boolean getLatestMessage(MessageFetcherCallback callback) {
        mMessageCache.setMsgCallback(callback);
        return true;
    }

    public boolean removeLatestMessageCallback(MessageFetcherCallback callback) {
        mMessageCache.removeMsgCallback(callback);
        return true;
    }
    
    public boolean getMessageByUser(UserMessageCallback callback) {
        mMessageCache.setUserMessageCallback(callback);
        return true;
    }
    
    public boolean removeMessageByUser(UserMessageCallback callback) {
        mMessageCache.removeUserMessageCallback(callback);
        return true;
    }

    public boolean setMediaReadyCallback(MediaReadyCallback callback) {
    	mMediaCallback = callback;
        return true;
    }
    
    /**
     * Clears the media callback whatever argument is passed. Most other remove methods, by
     * contrast, clear their listener only when it matches.
     */
    public boolean removeMediaReadyCallback(MediaReadyCallback callback) {
    	mMediaCallback = null;
        return true;
    }
    
    public boolean getContactList(ContactFetcherCallback callback) {
        mContactCache.setContactFetcherCallback(callback);
        return true;
    }

    public boolean removeContactListCallback(ContactFetcherCallback callback) {
        mContactCache.removeContactFetcherCallback(callback);
        return true;
    }
    
    /**
     * Registers the callback under the user id it reports. Any exception, including one from a
     * null callback, is printed and swallowed, and the method still returns true.
     */
    public boolean getFeedList(FeedCallBack feedCallBack) {
        try {
            mFeedCache.setFeedCallback(feedCallBack, feedCallBack.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    
    public boolean removeFeedList(FeedCallBack feedCallBack) {
        mFeedCache.removeFeedCallback(feedCallBack);
        return true;
    }
    
    public boolean getFeedReviewList(FeedReviewCallBack feedReviewCallBack) {
    	mFeedReviewCache.setFeedReviewCallback(feedReviewCallBack);
    	return true;
    }
    
    public boolean getFeedPraiseList(FeedPraiseCallBack feedPraiseCallBack) {
    	mFeedPraiseCache.setFeedPraiseCallBack(feedPraiseCallBack);
    	return true;
    }
    
    /**
     * This overload hands the NewFeedCallBack to FeedHasNewCache on the worker, after any work
     * already queued. The FeedHasNewCallBack overload below registers with FeedCache immediately
     * on the caller's thread.
     */
    public boolean getHasNewFeed(final NewFeedCallBack newFeedCallBack) {
        mAPIHandler.post(new Runnable() {
                @Override
                public void run() {
                    mFeedHasNewCache.setNewFeedCallBack(newFeedCallBack);
                }
        });
        return true;
    }
    
    public boolean getHasNewFeed(FeedHasNewCallBack feedHasNewCallBack) {
        try {
        	mFeedCache.setHasNewFeedCallback(feedHasNewCallBack);
        } catch (Exception e) {
			e.printStackTrace();
		}
        return true;
    }
    
    /**
     * Answers from the local cache when it has entries; only an empty or missing cache triggers a
     * blocking fetch. Example: with 5 cached contacts it returns false at once. With 0 it waits
     * for GetFriendListTask, run synchronously through setAsync(false), and returns that task's
     * emptiness result. It must not be called on the worker thread, where the exchange would
     * deadlock.
     */
    public boolean isContactListEmpty() {
        final Exchanger<Boolean> result = new Exchanger<Boolean>();
        
        boolean isEmpty = false;
        if (mContactCache == null) {
            mContactCache = ContactsListCache.getContactCacheInstance(mContext);
        }
        
        if (mContactCache == null || mContactCache.getListSize() <= 0) {
            mAPIHandler.post(new Runnable() {
                @Override
                public void run() {
                    GetFriendListTask task = new GetFriendListTask(mContext,
                            mContactCache);
                    task.setAsync(false);
                    task.run();
                    boolean temp = task.getContactListEmptyResult();
                    exchange(result, temp);
                }
            });
    
            isEmpty = exchange(result, false);
            Log.d("ClientAPI", "-----------contact list isEmpty :" + isEmpty);
        } else {
            Log.d("ClientAPI", "-----------contact list is not empty");
        }
        return isEmpty;
    }
    
    
    /**
     * Reads the message cache on the caller's thread; no request is made.
     */
    public MessageItem getMessageDetail(long msgId) {
        return mMessageCache.getMessageItem(msgId);
    }

    /**
     * The callback is stored before posting, so removeContactDetailCallback issued before the
     * lookups finish stops delivery. phoneNumber must be non-null, because length() is called on
     * it on the worker.
     */
    public boolean getContactDetail(final String phoneNumber, final UserDetailCallback callback) {
    	mUserDetailCallback = callback;
        mAPIHandler.post(new Runnable(){
                @Override
                public void run() {
                    GetUserDetailsTask task = null;
                    ContactItem result = new ContactItem();
                    
                    // Strings of 11 or more characters try mode 2 first. If that result is
                    // non-null with an empty sign, it is delivered. Otherwise a mode 1 lookup
                    // starts from the current result object and its result, which may be null, is
                    // delivered. A short string such as "1234" goes straight to mode 1.
                    if (phoneNumber.length() >= 11) {
                    	task = new GetUserDetailsTask(mContext, phoneNumber, result, 2);
                    	task.run();
                        result = task.getUserDetailsResult();
                        if(result != null && TextUtils.isEmpty(result.sign)){
                            if(mUserDetailCallback != null){
                            	mUserDetailCallback.receiveUserDetail(result);
                            }
                            // Returning here skips the mode 1 lookup entirely.
                            return;
                        }
                    }
                    task = new GetUserDetailsTask(mContext, phoneNumber, result, 1);
                    task.run();
                    result = task.getUserDetailsResult();
                    if(mUserDetailCallback != null){
                    	mUserDetailCallback.receiveUserDetail(result);
                    }
                }
        });
        return true;
    }
    
    /**
     * Clears only when the registered listener is this same object, so a caller cannot remove a
     * listener registered later by another caller. The remove methods below follow the same rule.
     */
    public boolean removeContactDetailCallback(final UserDetailCallback callback) {  	
    	if(mUserDetailCallback != null && mUserDetailCallback == callback){
    		mUserDetailCallback = null;
    	}
        return true;
    }
    
    /**
     * The task's result string must be non-null, since equalsIgnoreCase is called on it. On
     * failure that string is passed to the listener as the message; on success the message is
     * empty.
     */
    public boolean addContact(final ContactItem contactItem, final AddContactCallback callback) {
    	mAddContactCallback = callback;
    	mAPIHandler.post(new Runnable(){
                @Override
                public void run() {
                    AddContactPersonTask task = new AddContactPersonTask(mContext, contactItem);
                    task.run();
                    String result = task.addContactPersonResult();
                    // Matching ignores case, so "SUCCESS" also counts. Any other string, including
                    // an empty one, is a failure.
                    if (result.equalsIgnoreCase("success")) {
                        if (mAddContactCallback != null) {
                        	mAddContactCallback.onFinish(true, "");
                        }
                        // The listener is notified before this refresh, so it may run while the
                        // cache still holds the old list.
                        mContactCache.refreshContactList();
                    } 
                    else {
                    	if(mAddContactCallback != null){
                    		mAddContactCallback.onFinish(false, result);
                    	}                    	
                    }
                }
        });
        return true;
    }
    
    public boolean removeAddContactCallback(final AddContactCallback callback) {
    	if(mAddContactCallback != null && mAddContactCallback == callback){
    		mAddContactCallback = null;
    	}
        return true;
    }
    
    /**
     * Returns null when no profile is stored. Otherwise the contact is looked up under the current
     * user's id.
     */
    public ContactItem findFriendByPhoneNumber(String phoneNumber) {
        UserProfile profile = mAccountCache.getCurrentUserProfile();
        if (profile == null)
            return null;
        return mContactCache.getContactItemByPhoneNum(profile.userId, phoneNumber);
    }
    
    /**
     * True when the string equals the stored mobile number, or else when it parses to the user's
     * numeric id. For example, "4567" with userId 4567 returns true even if mobileNo differs. An
     * empty or null string returns false. When the mobile number does not match, a non-numeric
     * string makes Long.parseLong throw NumberFormatException.
     */
    public boolean isCurrentUserNumber(String phoneNumber) {
        boolean isMe = false;
        if(TextUtils.isEmpty(phoneNumber)){
            return false;
        }
        else{
            UserProfile profile = mAccountCache.getCurrentUserProfile();
            if (profile == null)
                return false;
            if(!TextUtils.isEmpty(profile.mobileNo) && phoneNumber.equals(profile.mobileNo)){
                isMe = true;
            }
            else if (Long.parseLong(phoneNumber) == profile.userId) {
                isMe = true;
            }
        }
        return isMe;
    }

    public ContactItem findFriendById(long friendId) {
        UserProfile profile = mAccountCache.getCurrentUserProfile();
        if (profile == null)
            return null;
        return mContactCache.getContactItem(profile.userId, friendId);
    }

    /**
     * Registration happens on the worker after any queued cache load, while removeRCMListCallback
     * acts immediately on the caller's thread. A remove issued right after this call can therefore
     * run before the registration it was meant to undo.
     */
    public boolean getRCMList(final RCMFetcherCallback callback) {
        mAPIHandler.post(new Runnable () {
            @Override
            public void run() {
                mRCMCache.setRCMFetcherCallback(callback);
            }
        });
        return true;
    }
    
    public boolean removeRCMListCallback(RCMFetcherCallback callback) {
        mRCMCache.removeRCMFetcherCallback(callback);
        return true;
    }
    
    public boolean getRCMDetailList(final RCMDetailFetcherCallback callback) {
        mAPIHandler.post(new Runnable () {
            @Override
            public void run() {
                mRCMCache.setRCMDetailCallback(callback);
            }
        });
        return true;
    }
    
    public boolean removeRCMDetailListCallback(RCMDetailFetcherCallback callback) {
        mRCMCache.removeRCMDetailCallback(callback);
        return true;
    }
    
    /**
     * Uses the same queued registration as getRCMList, with the same ordering against the
     * immediate remove method.
     */
    public boolean getMyGiftList(final GiftFetcherCallback callback) {
        mAPIHandler.post(new Runnable () {
            @Override
            public void run() {
                mGiftCache.setGiftFetcherCallback(callback);
            }
        });

        return true;
    }
        
    public boolean removeMyGiftListCallback(GiftFetcherCallback callback) {
        mGiftCache.removeGiftFetcherCallback(callback);
        return true;
    }
    
    /**
     * Returns false without queuing anything when the callback is null or the gift's status check
     * fails; otherwise it returns true once the task is posted. callback.getmGiftRelItem() must be
     * non-null.
     */
    public boolean receiveGift(final GiftReceiveCallback callback) {
        // only gifts with status 0 (not yet received) can be received
        if (callback == null
                || callback.getmGiftRelItem().getStatus() != 0) {
            return false;
        }

        mAPIHandler.post(new Runnable () {
            @Override
            public void run() {
                ReceiveGiftTask task = new ReceiveGiftTask(mContext, callback.getmGiftRelItem());
                task.run();
                boolean isSuccess = task.isSuccess();
                // The gift cache is updated before onFinish, so the listener sees the gift already
                // marked as received.
                if (isSuccess) {
                    if (callback != null) {
                        mGiftCache.setGiftReceived(callback.getmGiftRelItem());
                    }
                }
                if (callback != null) {
                    callback.onFinish(isSuccess);
                }
            }
        });

        return true;
    }
    
    /**
     * Queues a MediaLoader request for the media named by msgItem.content. The true return means
     * only that the request was posted.
     */
    public boolean downloadMedia(final MessageItem msgItem) {
        mAPIHandler.post(new Runnable () {
            @Override
            public void run() {
                MediaLoader.getInstance().loadMedia(msgItem.content,
                        new MediaLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri) {
                            }
                            
                            @Override
                            public void onLoadingFailed(String imageUri, FailReason failReason) {
                            }
                            
                            @Override
                            public void onLoadingComplete(String imageUri, File loadedFile) {
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri) {
                            }
                        },
                        new MediaLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri, int current, int total) {
                            }
                        });
            }
        });
        return true;
    }
    
    /**
     * On success the contact list is refreshed before the listener is told. addContact does the
     * opposite and notifies first.
     */
    public boolean editContactAlias(final ContactItem contactItem, AliasEditCallback callback) {
        mAliasEditCb = callback;
        mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
                ModifyAliasTask task = new ModifyAliasTask(mContext, contactItem);
                task.run();
                boolean result = task.isSuccess();
                if(result) {
                    mContactCache.refreshContactList();
                }
                if (mAliasEditCb != null) {
                    mAliasEditCb.onResult(result);
                }
            }
        });
        return true;
    }
    
    public boolean removeEditContactCallback(AliasEditCallback callback) {
    	if(mAliasEditCb != null && mAliasEditCb == callback){
    		mAliasEditCb = null;
    	}
        return true;
    }
    
    /**
     * Sends the new name as the "realName" parameter. The cached profile's userName changes only
     * after the server accepts it, so a failure leaves the local name untouched.
     */
    public boolean modifySelfAliasName(final String aliasName, UserDetailModifyCallback callback) {
    	mSelfAliasNameModifyCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
            	Map<String, String> paramsMap = new HashMap<String, String>();
            	paramsMap.put("realName", aliasName);
                ModifyUserDetailTask task = new ModifyUserDetailTask(mContext, paramsMap);
                task.run();
                boolean isSuccess = task.isSuccess();
                if (isSuccess) {
                	UserProfile up = getUserProfile();
                	up.userName = aliasName;
                	updateUserProfile(up);
                }
                if (mSelfAliasNameModifyCb != null) {
                	mSelfAliasNameModifyCb.onFinish(isSuccess);
                }
            }
        });
    	
        return true;
    }
    
    public boolean removeSelfAliasCallback(UserDetailModifyCallback callback) {
    	if(callback != null && mSelfAliasNameModifyCb == callback){
    		mSelfAliasNameModifyCb = null;
    	}
        return true;
    }
    
    /**
     * The profile's picUrl is replaced only when the task succeeded and returned a non-empty URL.
     * The listener always receives the task's success flag and URL, and the URL may be empty even
     * when the flag is true.
     */
    public boolean modifySelfPhoto(final byte[] image, UserPhotoModifyCallback callback) {
    	mSelfPhotoModifyCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
                ModifyUserPhotoTask task = new ModifyUserPhotoTask(mContext, image);
                task.run();
                boolean isSuccess = task.isSuccess();
                String picUrl = task.getPicUrl();
                if (isSuccess && !TextUtils.isEmpty(picUrl)) {
                	UserProfile up = getUserProfile();
                	up.picUrl = task.getPicUrl();
                	updateUserProfile(up);
                }
                if (mSelfPhotoModifyCb != null) {
                	mSelfPhotoModifyCb.onFinish(isSuccess,picUrl);
                }
            }
        });
        return true;
    }
    
    public boolean removeSelfPhotoCallback(UserPhotoModifyCallback callback) {
    	if(callback != null && mSelfPhotoModifyCb == callback){
    		mSelfPhotoModifyCb = null;
    	}
        return true;
    }
    
    /**
     * Passes the request straight through: no cache changes, and the listener receives only the
     * task's success flag.
     */
    public boolean urgePhoto(final long urgePhoneId, UrgePhotoCallback callback){    
    	mUrgePhotoCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
                UrgePhotoTask task = new UrgePhotoTask(mContext, urgePhoneId);
                task.run();
                boolean isSuccess = task.isSuccess();
                if (mUrgePhotoCb != null) {
                	mUrgePhotoCb.onFinish(isSuccess);
                }
            }
        });
        return true;
    }
    
    public boolean removeUrgePhotoCallback(UrgePhotoCallback callback) {
    	if(callback != null && mUrgePhotoCb == callback){
    		mUrgePhotoCb = null;
    	}
        return true;
    }
    
    /**
     * The listener receives both the request's success flag and the task's setting flag, even when
     * the request failed.
     */
    public boolean getIfUrgePhotoWeekly(final long urgePhoneId, CheckUrgePhotoWeeklyCallback callback){   
    	mCheckUrgePhotoWeeklyCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
                CheckIfUrgePhotoWeeklyTask task = new CheckIfUrgePhotoWeeklyTask(mContext, urgePhoneId);
                task.run();
                boolean isSuccess = task.isSuccess();
                boolean isSet = task.getIsSetted();
                if (mCheckUrgePhotoWeeklyCb != null) {
                	mCheckUrgePhotoWeeklyCb.onFinish(isSuccess,isSet);
                }
            }
        });
        return true;
    }
    
    public boolean removeCheckUrgePhotoWeeklyCallback(CheckUrgePhotoWeeklyCallback callback) {
    	if(callback != null && mCheckUrgePhotoWeeklyCb == callback){
    		mCheckUrgePhotoWeeklyCb = null;
    	}
        return true;
    }
    
    /**
     * Like urgePhoto, this changes no local state and reports only the success flag.
     */
    public boolean setUrgePhotoWeekly(final long urgePhoneId, SetUrgePhotoWeeklyCallback callback){  
    	mSetUrgePhotoWeeklyCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
                SetUrgePhotoWeeklyTask task = new SetUrgePhotoWeeklyTask(mContext, urgePhoneId);
                task.run();
                boolean isSuccess = task.isSuccess();
                if (mSetUrgePhotoWeeklyCb != null) {
                	mSetUrgePhotoWeeklyCb.onFinish(isSuccess);
                }
            }
        });
        return true;
    }
    
    public boolean removeSetUrgePhotoWeeklyCallback(SetUrgePhotoWeeklyCallback callback) {
    	if(callback != null && mSetUrgePhotoWeeklyCb == callback){
    		mSetUrgePhotoWeeklyCb = null;
    	}
        return true;
    }
    
    /**
     * Mirrors setUrgePhotoWeekly, running the cancel task instead.
     */
    public boolean cancleUrgePhotoWeekly(final long urgePhoneId, CancleUrgePhotoWeeklyCallback callback){  
    	mCancleUrgePhotoWeeklyCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
                CancleUrgePhotoWeeklyTask task = new CancleUrgePhotoWeeklyTask(mContext, urgePhoneId);
                task.run();
                boolean isSuccess = task.isSuccess();
                if (mCancleUrgePhotoWeeklyCb != null) {
                	mCancleUrgePhotoWeeklyCb.onFinish(isSuccess);
                }
            }
        });
        return true;
    }
    
    public boolean removeCancleUrgePhotoWeeklyCallback(CancleUrgePhotoWeeklyCallback callback) {
    	if(callback != null && mCancleUrgePhotoWeeklyCb == callback){
    		mCancleUrgePhotoWeeklyCb = null;
    	}
        return true;
    }
    
    /**
     * The listener receives the success flag and the user id returned by IsBeBandTask.
     */
    public boolean isBeBand(BeBandCallback callback) {
    	mBeBandCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
            	IsBeBandTask task = new IsBeBandTask(mContext);
                task.run();
                boolean isSuccess = task.isSuccess();
                long bandUserId = task.getBandUserId();
                if (mBeBandCb != null) {
                	mBeBandCb.onFinish(isSuccess, bandUserId);
                }
            }
        });
        return true;
    }
    
    public boolean removeBeBandCallback(BeBandCallback callback) {
    	if(callback != null && mBeBandCb == callback){
    		mBeBandCb = null;
    	}
        return true;
    }
    
    /**
     * Delivers the task's data map alongside the success flag. Its remove method is an overload of
     * removeBeBandCallback that takes this callback type.
     */
    public boolean GetBandPhoneData(GetBandPhoneDataCallback callback) {
    	mGetBandDataCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
            	GetBandDataTask task = new GetBandDataTask(mContext);
                task.run();
                boolean isSuccess = task.isSuccess();
                Map<String, String> bandData = task.getBandData();
                if (mGetBandDataCb != null) {
                	mGetBandDataCb.onFinish(isSuccess, bandData);
                }
            }
        });
        return true;
    }
    
    /**
     * The overload is chosen by argument type: this one clears mGetBandDataCb, not mBeBandCb.
     */
    public boolean removeBeBandCallback(GetBandPhoneDataCallback callback) {
    	if(callback != null && mGetBandDataCb == callback){
    		mGetBandDataCb = null;
    	}
        return true;
    }
    
    /**
     * Delivers the number read by GetMsgPhoneNumTask along with the success flag. No local state
     * changes.
     */
    public boolean GetMsgPhoneNum(GetMsgPhoneNumCallback callback) {
    	mGetMsgPhoneNumCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
            	GetMsgPhoneNumTask task = new GetMsgPhoneNumTask(mContext);
                task.run();
                boolean isSuccess = task.isSuccess();
                String msgPhoneNum = task.getMsgPhoneNum();
                if (mGetMsgPhoneNumCb != null) {
                	mGetMsgPhoneNumCb.onFinish(isSuccess, msgPhoneNum);
                }
            }
        });
        return true;
    }
    
    public boolean removeGetMsgPhoneNumCallback(GetMsgPhoneNumCallback callback) {
    	if(callback != null && mGetMsgPhoneNumCb == callback){
    		mGetMsgPhoneNumCb = null;
    	}
        return true;
    }
    
    /**
     * The number goes to SetMsgPhoneNumTask as given. Only the success flag is reported, and
     * nothing is cached locally.
     */
    public boolean SetMsgPhoneNum(final String msgPhoneNo, SetMsgPhoneNumCallback callback) {
    	mSetMsgPhoneNumCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
            	SetMsgPhoneNumTask task = new SetMsgPhoneNumTask(msgPhoneNo, mContext);
                task.run();
                boolean isSuccess = task.isSuccess();
                if (mSetMsgPhoneNumCb != null) {
                	mSetMsgPhoneNumCb.onFinish(isSuccess);
                }
            }
        });
        return true;
    }
    
    public boolean removesetMsgPhoneNumCallback(SetMsgPhoneNumCallback callback) {
    	if(callback != null && mSetMsgPhoneNumCb == callback){
    		mSetMsgPhoneNumCb = null;
    	}
        return true;
    }
    
    /**
     * The long state from GetAwardStateTask is passed to the listener unchanged, together with the
     * success flag.
     */
    public boolean getAwardState(GetAwardStateCallback callback) {
    	mGetAwardStateCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
            	GetAwardStateTask task = new GetAwardStateTask(mContext);
                task.run();
                boolean isSuccess = task.isSuccess();
                long state = task.getState();
                if (mGetAwardStateCb != null) {
                	mGetAwardStateCb.onFinish(isSuccess, state);
                }
            }
        });
        return true;
    }
    
    public boolean removeGetAwardStateCallback(GetAwardStateCallback callback) {
    	if(callback != null && mGetAwardStateCb == callback){
    		mGetAwardStateCb = null;
    	}
        return true;
    }
    
    public boolean getIfJoinAward(GetIfJoinAwardCallback callback) {
    	mGetIfJoinAwardCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
            	GetIfJoinAwardTask task = new GetIfJoinAwardTask(mContext);
                task.run();
                boolean isSuccess = task.isSuccess();
                boolean state = task.getState();
                if (mGetIfJoinAwardCb != null) {
                	mGetIfJoinAwardCb.onFinish(isSuccess, state);
                }
            }
        });
        return true;
    }
    
    public boolean removeGetIfJoinAwardCallback(GetIfJoinAwardCallback callback) {
    	if(callback != null && mGetIfJoinAwardCb == callback){
    		mGetIfJoinAwardCb = null;
    	}
        return true;
    }
    
    /**
     * The phone number goes to AddAwardNumTask as given. No local state changes.
     */
    public boolean addAwardNum(final String phoneNum, AddAwardNumCallback callback) {
    	mAddAwardNumCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
            	AddAwardNumTask task = new AddAwardNumTask(phoneNum, mContext);
                task.run();
                boolean isSuccess = task.isSuccess();
                if (mAddAwardNumCb != null) {
                	mAddAwardNumCb.onFinish(isSuccess);
                }
            }
        });
        return true;
    }
    
    public boolean removeAddAwardNumCallback(AddAwardNumCallback callback) {
    	if(callback != null && mAddAwardNumCb == callback){
    		mAddAwardNumCb = null;
    	}
        return true;
    }
    
    /**
     * Follows addContact's flow. A case-insensitive "success" notifies first and then refreshes
     * contacts; any other string is forwarded as the failure message. The result must be non-null.
     */
    public boolean bindContact(final ContactItem contactItem, BindContactCallback callback) {
    	mBindContactCallback = callback;
    	mAPIHandler.post(new Runnable(){
                @Override
                public void run() {
                    BindContactPersonTask task = new BindContactPersonTask(mContext, contactItem);
                    task.run();
                    String result = task.bindContactPersonResult();
                    if (result.equalsIgnoreCase("success")) {
                        if (mBindContactCallback != null) {
                        	mBindContactCallback.onFinish(true, "");
                        }
                        mContactCache.refreshContactList();
                    } 
                    else {
                    	if(mBindContactCallback != null){
                    		mBindContactCallback.onFinish(false, result);
                    	}                    	
                    }
                }
        });
        return true;
    }
    
    public boolean removeBindContactCallback(BindContactCallback callback) {
    	if(mBindContactCallback != null && mBindContactCallback == callback){
    		mBindContactCallback = null;
    	}
        return true;
    }
    
    /**
     * All three date parts travel in one request. The cached profile gets all three only on
     * success, so a failure changes none of them.
     */
    public boolean modifySelfBirthday(final String birthYear,final String birthMonth,final String birthDay, UserDetailModifyCallback callback) {
    	mSelfBirthdayCb = callback;
    	mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
            	Map<String, String> paramsMap = new HashMap<String, String>();
            	paramsMap.put("birthYear", birthYear);
            	paramsMap.put("birthMonth", birthMonth);
            	paramsMap.put("birthDay", birthDay);
                ModifyUserDetailTask task = new ModifyUserDetailTask(mContext, paramsMap);
                task.run();
                boolean isSuccess = task.isSuccess();
                if (isSuccess) {
                	UserProfile up = getUserProfile();
                	up.birthYear = birthYear;
                	up.birthMonth = birthMonth;
                	up.birthDay = birthDay;
                	updateUserProfile(up);
                }
                if (mSelfBirthdayCb != null) {
                	mSelfBirthdayCb.onFinish(isSuccess);
                }
            }
        });
    	
        return true;
    }
    
    public boolean removeSelfBirthdayCallback(UserDetailModifyCallback callback) {
    	if(callback != null && mSelfBirthdayCb == callback){
    		mSelfBirthdayCb = null;
    	}
        return true;
    }
    
    /**
     * Read from the gift cache on the caller's thread, so the count reflects the last load or
     * receive.
     */
    public int getUnreceivedGiftCount() {
        return mGiftCache.getUnReceivedGiftCount();
    }
    
    public int getUnreadMessageCount() {
        return mMessageCache.getUnreadMsgCount();
    }
    
    /**
     * Returns false when the item is null, already read (isRead not 0), or the callback is null.
     * The callback is held locally rather than in a field, so it has no remove method and is
     * always invoked once the task ends.
     */
    public boolean setMessageRead(final MessageItem item, final MessageReadCallback callback) {
        if (item == null || item.isRead != 0 || callback == null) {
            return false;
        }
        mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Both the server task and the cache update are keyed by item.fromUser rather than
                // by the message itself.
                SetMsgReadTask task = new SetMsgReadTask(mContext, item.fromUser);
                task.run();
                boolean isSuccess = task.isSuccess();
                if(isSuccess) {
                    mMessageCache.setMsgRead(item.fromUser);
                }
                callback.onFinish(isSuccess);
            }
        });
        return true;
    }
    
    /**
     * The listener's result reflects only the contact deletion. A failed server-side message
     * delete is logged and does not change it.
     */
    public boolean deleteSingleContact(final ContactItem contactItem, final ContactDeleteCallback callback) {
    	mContactDeleteCb = callback;
        mAPIHandler.post(new Runnable() {
            @Override
            public void run() {
                DeleteSingleContactTask task = new DeleteSingleContactTask(mContext, contactItem);
                task.run();
                boolean result = task.isSuccess();
                if(result) {
                    // Clearing before refreshing ensures the deleted contact is not kept in the
                    // cache while the new list is fetched.
                    mContactCache.clear();
                    mContactCache.refreshContactList();
                    // Local messages from the friend are removed before the server delete runs, so
                    // they disappear locally even if the server call fails.
                    mMessageCache.removeMessagesByFriendId(contactItem.friendId);
                    DeleteMessageBySender deleteMsgTask = 
                            new DeleteMessageBySender(mContext, contactItem.friendId);
                    deleteMsgTask.run();
                    if(!deleteMsgTask.isSuccess()) {
                        Log.e("ClientAPI", "fail to delete messages from service");
                    }
                }
                if (mContactDeleteCb != null) {
                    mContactDeleteCb.onResult(result);
                }
            }
        });
        return true;
    }
    
    public boolean removeDeleteSingleContactCallback(ContactDeleteCallback callback) {
    	if(mContactDeleteCb != null && mContactDeleteCb == callback){
    		mContactDeleteCb = null;
    	}
        return true;
    }
    
    /**
     * Runs on the caller's thread. The check URL comes from APIConfigManager, whose configuration
     * defaultLogin pulls before logging in.
     */
    public void checkUpgrade(AbstractUpgradeListener listener) {
        String upgradeUrl = mServerAPIManager.getAPI(APIName.WEAVER_UPGRADE.getConfigKey());

        Log.d("ClientAPI", " upgradeUrl :" + upgradeUrl);

        UpgradeManager manager = new UpgradeManager(mContext);
        // Asks the manager to check for an update, skip the package-name check, and show UI even
        // when no update is available.
        final UpgradeOptions options = new UpgradeOptions.Builder(mContext)
            .updatePeriod(new UpgradePeriod(1))
            .checkUrl(upgradeUrl)
            .checkUpdate(true)
            .checkPackageName(false)
            .showNoUpdateUI(true)
            .build();
        manager.check(mContext, options, listener);
    }
    
    /**
     * The receiver only logs each DOWNLOAD_COMPLETE broadcast. stopAPIThread unregisters it.
     */
    private void initDownloadHandler() {
        String downloadCompleteIntentName = "android.intent.action.DOWNLOAD_COMPLETE";
        IntentFilter downloadCompleteIntentFilter = new IntentFilter(downloadCompleteIntentName);
        mDownloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("ClientAPI", "receive download finish broadcast");
            }
        };
        // Registered without a Handler, so onReceive runs on the application's main thread rather
        // than the worker.
        mContext.registerReceiver(mDownloadCompleteReceiver, downloadCompleteIntentFilter);
    }
    
    /**
     * Must run after the message and contact caches are assigned, as initOnAPIThread ensures. A
     * second call registers another receiver and overwrites the field, so stopAPIThread would
     * unregister only the newer one.
     */
    public void initMsgDataReceiver() {
        mMsgReceiver = new MessageDataReceiver(mContext, mContactCache, mMessageCache);
        mContext.registerReceiver(mMsgReceiver,
                mMsgReceiver.getFilter());
    }
    
    /**
     * Each call blocks until another thread exchanges on the same Exchanger, then returns that
     * thread's value. An interrupt while waiting is rethrown as a RuntimeException.
     */
    private static <T> T exchange(Exchanger<T> exchanger, T value) {
        try {
            return exchanger.exchange(value);
        } catch(InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Worker thread whose run becomes the message loop for every Runnable posted to mAPIHandler.
     */
    private class APIThread extends Thread {
        private Exchanger<Handler> mHandlerExchanger;

        public APIThread(Exchanger<Handler> handlerExchanger) {
            mHandlerExchanger = handlerExchanger;
        }

        @Override
        public void run() {
            // prepare must come before new Handler(), which binds to the current thread's Looper.
            // The Handler is handed over before loop() because loop() does not return until quit
            // is called.
            Looper.prepare();
            exchange(mHandlerExchanger, new Handler());
            Looper.loop();
        }
    }
    
}
