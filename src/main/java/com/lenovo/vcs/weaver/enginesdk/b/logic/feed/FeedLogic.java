/*
 * Registers itself on construction as the handler for the weaver-scheme URI with host "feed". It
 * then dispatches each incoming WeaverRequest by URI path to one of seven private handlers. Each
 * handler reads typed parameters from the request, calls a WeaverBaseAPI network method and
 * converts the JSON reply into data items. It then answers through setResponse with OK,
 * SERVER_RETURNED_ERROR or NETWORK_FAILURE, or leaves that to the inherited handleResponse.
 * Several handlers also store their items through the DataService singleton. The combined listing
 * path fills its feed items in place with comments and praise counts, which two helpers attach
 * through a map keyed by object id.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.feed;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverConstants;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.data.DataService;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedCommentDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedPraiseDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.logic.WeaverAbstractLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedCommentListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedDataCustomResultJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedItemJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedPraiseCountJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedPraiseListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.common.StringUtility;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class FeedLogic extends WeaverAbstractLogic {

    /**
     * The key under which this handler registers with WeaverService, built from the scheme
     * "weaver" and LOGIC_HOST with a null path.
     */
    private URI mFeedLogicUri = StringUtility.generateUri("weaver", FeedConstants.LOGIC_HOST, null);

    /**
     * Construction itself registers the instance with the WeaverService singleton under
     * mFeedLogicUri.
     */
    public FeedLogic(Context context) {
        super(context);
        Log.e(getClass(), "FeedLogic init~");
        WeaverService.getInstance().registerLogicHandler(mFeedLogicUri, this);

    }

    /**
     * Compares the request URI path exactly against the LogicPath constants. If no constant
     * matches, the call falls through and this method sets no response. A null request is only
     * logged.
     */
    @Override
    public void doHandleRequest(WeaverRequest req) {

        if (req == null) {
            Log.e(getClass(), "FeedLogic WeaverRequest is null");
        } else {
            Log.e(getClass(), "FeedLogic handle request:" + req.toString());
            String path = req.getURI().getPath();
            if (FeedConstants.LogicPath.SHARE_LIST.equals(path)) {
                feedGetList(req);
            } else if (FeedConstants.LogicPath.SHARE_LIST_WITH_COMMENTS_AND_PRAISES.equals(path)) {
                feedGetListWithCommentsAndPraises(req);
            } else if (FeedConstants.LogicPath.SHARE_IS_BINDED.equals(path)) {
                feedCheckIsBinded(req);
            } else if (FeedConstants.LogicPath.SHARE_HAS_NEW.equals(path)) {
                feedCheckNew(req);
            } else if (FeedConstants.LogicPath.SHARE_COMMENT_LIST.equals(path)) {
                feedCommentGetList(req);
            } else if (FeedConstants.LogicPath.SHARE_PRAISE_GET_COUNT.equals(path)) {
                feedPraiseGetCount(req);
            } else if (FeedConstants.LogicPath.SHARE_PRAISE_LIST.equals(path)) {
                feedPraiseGetList(req);
            }
        }
    }

    /**
     * feedCheckIsBinded and feedCheckNew read only the token and pass the API result to the
     * inherited handleResponse. Only a NetworkErrorException is handled here, answered with
     * NETWORK_FAILURE and no payload.
     */
    private void feedCheckIsBinded(WeaverRequest req) {
        String userToken = (String) req.getParameter(FeedConstants.LogicParam.TOKEN);
        try {
            handleResponse(req, WeaverBaseAPI.feedCheckIsBinded(userToken));
        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }

    }

    private final void feedCheckNew(WeaverRequest req) {

        String userToken = (String) req.getParameter(FeedConstants.LogicParam.TOKEN);
        try {
            handleResponse(req, WeaverBaseAPI.feedCheckNew(userToken));
        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }

    }

    /**
     * Fetches one page of feeds. The six parameters are cast before the try, so each must be
     * stored with the boxed type shown (lastId as a Long, not an Integer), or a ClassCastException
     * escapes the handler. A null or empty converted list answers SERVER_RETURNED_ERROR. Otherwise
     * the items are stored in DataService first, and then the OK response carries the same list.
     */
    private void feedGetList(WeaverRequest req) {

        String userToken = (String) req.getParameter(FeedConstants.LogicParam.TOKEN);
        Long lastId = (Long) req.getParameter(FeedConstants.LogicParam.LAST_ID);
        Integer countNumber = (Integer) req.getParameter(FeedConstants.LogicParam.COUNT_NUMBER);
        Long uid = (Long) req.getParameter(FeedConstants.LogicParam.UID);
        Integer all = (Integer) req.getParameter(FeedConstants.LogicParam.ALL);
        Integer showBinding = (Integer) req.getParameter(FeedConstants.LogicParam.SHOW_BINDING);
        try {
            FeedListJsonObject feedListJsonObject = WeaverBaseAPI.feedGetList(userToken, lastId,
                    countNumber, uid, all, showBinding);
            List<FeedDataItem> datas = FeedDataItem.fromJsonObject(feedListJsonObject);
            if (datas != null && datas.size() > 0) {
                DataService.getInstance().putDataItems(datas);
                Log.e(getClass(), "DataService.putDataItems feed list");
                req.setResponse(WeaverConstants.RequestReturnCode.OK, datas);
            } else
                req.setResponse(WeaverConstants.RequestReturnCode.SERVER_RETURNED_ERROR, null);
        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }

    }

    /**
     * Makes the same page request as feedGetList, then fills in comments and praise counts before
     * answering. Unlike feedGetList, an empty share list still answers OK. When the JSON object
     * itself is null, the result is sent without datas ever being set.
     */
    private void feedGetListWithCommentsAndPraises(WeaverRequest req) {

        String userToken = (String) req.getParameter(FeedConstants.LogicParam.TOKEN);
        Long lastId = (Long) req.getParameter(FeedConstants.LogicParam.LAST_ID);
        Integer countNumber = (Integer) req.getParameter(FeedConstants.LogicParam.COUNT_NUMBER);
        Long uid = (Long) req.getParameter(FeedConstants.LogicParam.UID);
        Integer all = (Integer) req.getParameter(FeedConstants.LogicParam.ALL);
        Integer showBinding = (Integer) req.getParameter(FeedConstants.LogicParam.SHOW_BINDING);

        try {

            FeedListJsonObject feedListJsonObject = WeaverBaseAPI.feedGetList(userToken, lastId,
                    countNumber, uid, all, showBinding);

            FeedDataCustomResultJsonObject result = new FeedDataCustomResultJsonObject();

            if (feedListJsonObject != null) {
                List<FeedItemJsonObject> usershare = feedListJsonObject.getUsershare();
                List<FeedDataItem> datas = new LinkedList<FeedDataItem>();
                // Maps each object id to its feed item so the helpers can attach comments and
                // praises to the right feed. If two shares carry the same object id, put keeps
                // only the later item, so only that one is enriched, while both stay in datas.
                HashMap<Long, FeedDataItem> feedMap = new HashMap<Long, FeedDataItem>();
                result.setDatas(datas);
                if (usershare != null && usershare.size() > 0) {
                    // objIds and types are parallel lists of decimal strings with one entry per
                    // share, in order. For example, shares with object ids 15 and 16, both of
                    // category 3, give ["15","16"] and ["3","3"].
                    List<String> objIds = new ArrayList<String>();
                    List<String> types = new ArrayList<String>();
                    for (FeedItemJsonObject item : usershare) {
                        long objId = item.getObjectId();
                        objIds.add(objId + "");

                        types.add(item.getCategory() + "");

                        FeedDataItem feedDataItem = FeedDataItem.fromJsonObject(item);
                        feedMap.put(objId, feedDataItem);
                        datas.add(feedDataItem);
                    }
                    if (datas != null && datas.size() > 0) {
                        // The praise-count call takes a single type for every id, so the first
                        // share's category is used for all of them.
                        String type = "2";
                        if (types.size() > 0) {
                            type = types.get(0);
                        }
                        // Comments are fetched before praise counts, and both helpers modify the
                        // items held in feedMap. Each helper catches its own exceptions, so a
                        // failure in either leaves those feeds without that data but still reaches
                        // the OK response below.
                        feedListGetComments(userToken, objIds, types, feedMap);
                        feedListGetPraiseCount(userToken, objIds, type, feedMap);
                    } else {
                        req.setResponse(WeaverConstants.RequestReturnCode.SERVER_RETURNED_ERROR, null);
                        return;
                    }

                } else {
                    Log.e(getClass(), "usershare is null or size=0");
                    // With an empty share list, the empty datas are answered with 200.
                }
            } else {
                Log.e(getClass(), "feedListJsonObject is null");

            }

            req.setResponse(WeaverConstants.RequestReturnCode.OK, result);

        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }
    }

    /**
     * Requests up to PRAISE_MAX_COUNT comments with firstNumber 0 for all the given ids. Each
     * returned comment is appended to the commentList of the feed with the matching object id, and
     * that list is created on first use. Comments whose id is not in the map are dropped.
     */
    private final void feedListGetComments(String userToken, List<String> objIds,
            List<String> types, HashMap<Long, FeedDataItem> feedHashMap) {

        Log.e(getClass(), "feedCommentGetList");

        try {
            FeedCommentListJsonObject feedCommentListJsonObject = WeaverBaseAPI
                    .feedConmmentsList(userToken, objIds, types, FeedConstants.PRAISE_MAX_COUNT, 0);

            LinkedList<FeedCommentDataItem> datas = FeedCommentDataItem.fromJsonObject(feedHashMap,
                    feedCommentListJsonObject);
            if (datas != null && datas.size() > 0) {

                Log.e("JPA", "Total found feed comment list:" + datas.size());

                for (FeedCommentDataItem commentItem : datas) {
                    long objId = commentItem.getObjectId();
                    if (feedHashMap.containsKey(objId)) {
                        FeedDataItem feedItem = feedHashMap.get(objId);
                        if (feedItem.getCommentList() == null) {
                            feedItem.setCommentList(new LinkedList<FeedCommentDataItem>());
                        }
                        feedItem.getCommentList().add(commentItem);
                    }
                }

            }

        } catch (Exception e1) {
            // Any exception, including the NetworkErrorException that feedCommentGetList answers
            // as NETWORK_FAILURE, is only logged here, so the combined request can still answer
            // OK.
            Log.e("JPA", "save feed comment list error");

        }
    }

    /**
     * Mirrors feedListGetComments for praises. It sends one request with the shared type and a
     * count of PRAISE_MAX_COUNT, then appends each praise item to the praiseList of its matching
     * feed. The list is created lazily and unmatched items are dropped.
     */
    private final void feedListGetPraiseCount(String userToken, List<String> obj_id, String type,
            HashMap<Long, FeedDataItem> feedHashMap) {

        Log.e(getClass(), "feedPraiseGetCount");

        try {
            FeedPraiseCountJsonObject feedPraiseCountJsonObject = WeaverBaseAPI.feedPraiseCount(
                    userToken, obj_id, type, FeedConstants.PRAISE_MAX_COUNT);

            List<FeedPraiseDataItem> datas = FeedPraiseDataItem.fromJsonObject(feedHashMap,
                    feedPraiseCountJsonObject);

            if (datas != null && datas.size() > 0) {

                Log.e("JPA", "Total found feed priase list:" + datas.size());

                for (FeedPraiseDataItem praiseItem : datas) {
                    long objId = praiseItem.getObjectId();
                    if (feedHashMap.containsKey(objId)) {
                        FeedDataItem feedItem = feedHashMap.get(objId);
                        if (feedItem.getPraiseList() == null) {
                            feedItem.setPraiseList(new LinkedList<FeedPraiseDataItem>());
                        }
                        feedItem.getPraiseList().add(praiseItem);
                    }
                }

            }

        } catch (Exception e1) {
            Log.e("JPA", "save feed priase list error");

        }
    }

    /**
     * Fetches comments for the caller's object ids and types. countNumber and firstNumber are
     * unboxed to int before the try, so a missing value throws a NullPointerException out of this
     * handler instead of producing a response code.
     */
    private final void feedCommentGetList(WeaverRequest req) {

        String userToken = (String) req.getParameter(FeedConstants.LogicParam.TOKEN);
        List<String> objIds = (List<String>) req.getParameter(FeedConstants.LogicParam.OBJ_IDS);
        List<String> types = (List<String>) req.getParameter(FeedConstants.LogicParam.TYPES);
        int countNumber = (Integer) req.getParameter(FeedConstants.LogicParam.COUNT_NUMBER);
        int firstNumber = (Integer) req.getParameter(FeedConstants.LogicParam.FIRST_NUMBER);

        try {
            FeedCommentListJsonObject feedCommentListJsonObject = WeaverBaseAPI
                    .feedConmmentsList(userToken, objIds, types, countNumber, firstNumber);

            LinkedList<FeedCommentDataItem> datas = FeedCommentDataItem
                    .fromJsonObject(feedCommentListJsonObject);
            if (datas != null && datas.size() > 0) {

                Log.e("JPA", "Total found feed comment list:" + datas.size() + "    "
                        + datas.toString());

                // The OK response is set before the items are stored in DataService, the reverse
                // of feedGetList's order; both use the same list.
                req.setResponse(WeaverConstants.RequestReturnCode.OK, datas);

                DataService.getInstance().putDataItems(datas);
            } else
                req.setResponse(WeaverConstants.RequestReturnCode.SERVER_RETURNED_ERROR, null);

        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }

    }

    /**
     * Here OBJ_ID holds a List<String> and TYPE holds a String, while feedPraiseGetList reads the
     * same keys as a Long and an Integer, so each path needs its own value types. countNumber
     * stays boxed and is passed through as given.
     */
    private final void feedPraiseGetCount(WeaverRequest req) {

        String userToken = (String) req.getParameter(FeedConstants.LogicParam.TOKEN);
        List<String> obj_id = (List<String>) req.getParameter(FeedConstants.LogicParam.OBJ_ID);
        String type = (String) req.getParameter(FeedConstants.LogicParam.TYPE);
        Integer countNumber = (Integer) req.getParameter(FeedConstants.LogicParam.COUNT_NUMBER);

        try {
            FeedPraiseCountJsonObject feedPraiseCountJsonObject = WeaverBaseAPI.feedPraiseCount(
                    userToken, obj_id, type, countNumber);

            Log.e("JPA", "feedPraiseCountJsonObject:" + feedPraiseCountJsonObject);

            List<FeedPraiseDataItem> datas = FeedPraiseDataItem
                    .fromJsonObject(feedPraiseCountJsonObject);

            Log.e("JPA", "FeedPraiseDataItem datas:" + datas);

            if (datas != null && datas.size() > 0) {


                req.setResponse(WeaverConstants.RequestReturnCode.OK, datas);

                DataService.getInstance().putDataItems(datas);
            } else
                req.setResponse(WeaverConstants.RequestReturnCode.SERVER_RETURNED_ERROR, null);

        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }

    }

    /**
     * Pages the praises of a single object. The API takes firstNumber before countNumber, the
     * opposite order from feedConmmentsList. All four numeric parameters are unboxed, so each must
     * be present.
     */
    private final void feedPraiseGetList(WeaverRequest req) {

        String userToken = (String) req.getParameter(FeedConstants.LogicParam.TOKEN);
        int type = (Integer) req.getParameter(FeedConstants.LogicParam.TYPE);
        long obj_id = (Long) req.getParameter(FeedConstants.LogicParam.OBJ_ID);
        int firstNumber = (Integer) req.getParameter(FeedConstants.LogicParam.FIRST_NUMBER);
        int countNumber = (Integer) req.getParameter(FeedConstants.LogicParam.COUNT_NUMBER);

        try {
            FeedPraiseListJsonObject feedPraiseListJsonObject = WeaverBaseAPI.feedPraiseList(
                    userToken, type, obj_id, firstNumber, countNumber);


            List<FeedPraiseDataItem> datas = FeedPraiseDataItem
                    .fromJsonObject(feedPraiseListJsonObject);
            if (datas != null && datas.size() > 0) {

                req.setResponse(WeaverConstants.RequestReturnCode.OK, datas);

                DataService.getInstance().putDataItems(datas);
            } else
                req.setResponse(WeaverConstants.RequestReturnCode.SERVER_RETURNED_ERROR, null);

        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }

    }

}
