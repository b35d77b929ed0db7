package com.lenovo.vcs.weaver.enginesdk.a.api;

import android.content.Context;

import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.data.DataService;
import com.lenovo.vcs.weaver.enginesdk.b.logic.WeaverAbstractLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.award.AwardLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.bind.BindLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.ContactLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.FeedLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.gift.GiftLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.MessageLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.msgmobile.MsgMobileLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.recommend.RecommendLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.SipLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.urgephoto.UrgePhotoLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.UserLogic;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.lenovo.vcs.weaver.enginesdk.common.Log;

import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the SDK: hands each request to the logic registered for its module (the URI host).
 */
public class WeaverService {

    private static final String TAG = "WeaverService";

    private static WeaverService sInstance;

    private final ConcurrentHashMap<String, WeaverAbstractLogic> mLogics =
            new ConcurrentHashMap<String, WeaverAbstractLogic>();

    private Context mContext;

    public static synchronized WeaverService getInstance() {
        if (sInstance == null) {
            sInstance = new WeaverService();
        }
        return sInstance;
    }

    /**
     * Runs once, later calls do nothing: keeps the application context, and the logic of each
     * module built here registers itself by its host.
     */
    public synchronized void init(Context context) {
        if (mContext != null) {
            return;
        }
        mContext = context.getApplicationContext();
        WeaverBaseAPI.init(mContext);
        DataService.init(mContext);
        new UserLogic(mContext);
        new GiftLogic(mContext);
        new AwardLogic(mContext);
        new BindLogic(mContext);
        new MsgMobileLogic(mContext);
        new RecommendLogic(mContext);
        new UrgePhotoLogic(mContext);
        new MessageLogic(mContext);
        new ContactLogic(mContext);
        new FeedLogic(mContext);
        new SipLogic(mContext);
    }

    public void registerLogicHandler(URI uri, WeaverAbstractLogic logic) {
        mLogics.put(uri.getHost(), logic);
    }

    /**
     * Queues the request on its module's logic and returns at once.
     */
    public void dispatchRequest(WeaverRequest req) {
        WeaverAbstractLogic logic = mLogics.get(req.getURI().getHost());
        if (logic == null) {
            Log.e(TAG, "no logic for " + req);
            return;
        }
        logic.handleRequest(req);
    }
}
