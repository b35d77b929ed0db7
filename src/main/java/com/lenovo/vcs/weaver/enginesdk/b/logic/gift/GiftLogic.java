/*
 * Handles gift requests by path. The constructor registers the instance with the WeaverService
 * singleton under a URI built from GiftConstants.LOGIC_HOST, so creating the object is what makes
 * it receive requests. doHandleRequest sends each request to one of four handlers. Each handler
 * reads typed parameters, calls the matching WeaverBaseAPI method and passes its result to the
 * inherited handleResponse. A NetworkErrorException from the API call becomes a NETWORK_FAILURE
 * response with null data.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.gift;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverConstants;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.WeaverAbstractLogic;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.common.StringUtility;

import java.net.URI;

public class GiftLogic extends WeaverAbstractLogic {
    private URI mGiftLogicUri;

    public GiftLogic(Context context) {
        super(context);
        mGiftLogicUri = StringUtility.generateUri("weaver", GiftConstants.LOGIC_HOST, null);

        Log.e(getClass(), "GiftLogic init~");

        WeaverService.getInstance().registerLogicHandler(mGiftLogicUri, this);
    }

    @Override
    public void doHandleRequest(WeaverRequest req) {
        if (req == null) {
            Log.e(getClass(), "GiftLogic WeaverRequest is null");
            return;
        }
        Log.e(getClass(), "GiftLogic handle request:" + req.toString());

        // Only the URI path selects the handler; a path matching none of the four constants is
        // ignored and no response is set on the request.
        String path = req.getURI().getPath();

        if (GiftConstants.LogicPath.CHECK_NEW.equals(path)) {
            giftCheckNew(req);
        } else if (GiftConstants.LogicPath.GET_MY_GIFT_LIST.equals(path)) {
            giftGetMyList(req);
        } else if (GiftConstants.LogicPath.GET_GIFT_BY_GOUNT.equals(path)) {
            giftGetListByCount(req);
        } else if (GiftConstants.LogicPath.RECEIVE_GIFT.equals(path)) {
            giftReceive(req);
        }

    }

    /**
     * Forwards all four parameters unchanged to WeaverBaseAPI.giftGetMyList, and is the only
     * handler here that is public.
     */
    public void giftGetMyList(WeaverRequest req) {
        String userToken = (String) req.getParameter(GiftConstants.LogicParam.TOKEN);
        // Each cast unboxes, so status, lastId and countNumber must be present as Integer, Long
        // and Integer; a missing one throws NullPointerException before any network call.
        int status = (Integer) req.getParameter(GiftConstants.LogicParam.GIFT_STATUS);
        long lastId = (Long) req.getParameter(GiftConstants.LogicParam.LAST_GIFT_ID);
        int countNumber = (Integer) req.getParameter(GiftConstants.LogicParam.COUNT_NUMBER);

        // Only NetworkErrorException is caught; any other exception from the API call or
        // handleResponse propagates out of doHandleRequest.
        try {
            handleResponse(req, WeaverBaseAPI.giftGetMyList(userToken, status, lastId, countNumber));
        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }
    }

    private final void giftCheckNew(WeaverRequest req) {
        String userToken = (String) req.getParameter(GiftConstants.LogicParam.TOKEN);
        try {
            handleResponse(req, WeaverBaseAPI.giftCheckNew(userToken));
        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }
    }

    /**
     * Takes only a token and a count, with no lastId cursor as giftGetMyList has.
     */
    private final void giftGetListByCount(WeaverRequest req) {
        String userToken = (String) req.getParameter(GiftConstants.LogicParam.TOKEN);
        int count = (Integer) req.getParameter(GiftConstants.LogicParam.COUNT_NUMBER);
        try {
            handleResponse(req, WeaverBaseAPI.giftGetListByCount(userToken, count));
        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }
    }

    private final void giftReceive(WeaverRequest req) {
        String userToken = (String) req.getParameter(GiftConstants.LogicParam.TOKEN);
        // The gift id is read under the key id and must be a Long; an Integer value fails the
        // cast.
        long giftId = (Long) req.getParameter(GiftConstants.LogicParam.GIFT_ID);
        try {
            handleResponse(req, WeaverBaseAPI.giftReceive(userToken, giftId));
        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }
    }

}
