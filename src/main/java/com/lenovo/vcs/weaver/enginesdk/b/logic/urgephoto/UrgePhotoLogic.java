/*
 * Handles urge-photo requests sent through the weaver service. The constructor registers this
 * object for URIs with scheme weaver and host urgephoto, and doHandleRequest picks one of four
 * handlers by the exact URI path. Each handler reads the token and friendId parameters, calls the
 * matching WeaverBaseAPI method and passes its result to handleResponse. A NetworkErrorException
 * becomes a NETWORK_FAILURE response with null data.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.urgephoto;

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

/**
 * 催照
 */
public class UrgePhotoLogic extends WeaverAbstractLogic {

    /**
     * The URI has no path part, so the path is told apart later, in doHandleRequest.
     */
    private URI mUrgePhotoLogicUri = StringUtility.generateUri(
            "weaver",
            UrgePhotoConstants.LOGIC_HOST, null);

    public UrgePhotoLogic(Context context) {
        super(context);
        Log.e(getClass(),"UrgePhotoLogic init~");
        // Registration happens inside the constructor, so building an instance is all that is
        // needed to hand this object to the service for its URI.
        WeaverService.getInstance().registerLogicHandler(mUrgePhotoLogicUri,
                this);
    }

    @Override
    public void doHandleRequest(WeaverRequest request) {
        // A null request is logged and dropped with no response set, because there is nothing to
        // answer.
        if (request == null) {
            Log.e(getClass(), "UrgePhotoLogic WeaverRequest is null");
            return;
        }
        Log.e(getClass(), "UrgePhotoLogic handle request:" + request.toString());
        URI uri = request.getURI();
        String path = uri.getPath();
        // Paths must match exactly, leading slash included. A path that matches none of the four
        // constants falls through with no response and no log.
        if (UrgePhotoConstants.LogicPath.URGE_PHOTO.equals(path)) {
            urgePhoto(request);// 催照
        } else if (UrgePhotoConstants.LogicPath.IF_URGE_PHOTO_WEEKLY.equals(path)) {
            ifUrgeWeekly(request);
        } else if (UrgePhotoConstants.LogicPath.SET_URGE_PHOTO_WEEKLY.equals(path)) {
            setUrgeWeekly(request);
        } else if (UrgePhotoConstants.LogicPath.CANCLE_URGE_PHOTO_WEEKLY.equals(path)) {
            cancleUrgeWeekly(request);
        }
    }

    /**
     * 催照
     * 
     * @param request
     */
    @SuppressWarnings("unchecked")
    public void urgePhoto(WeaverRequest request) {
        // Both values are cast to String, so a value of another type throws ClassCastException
        // here. A null value is passed on to the API unchanged.
        String token = (String) request.getParameter(UrgePhotoConstants.LogicParam.TOKEN);// Token
        String friend_id = (String) request.getParameter(UrgePhotoConstants.LogicParam.FRIEND_ID);// 好友用户ID
        try {
            handleResponse(request, WeaverBaseAPI.urgePhoto(token, friend_id));
        } catch (NetworkErrorException e) {
            // Only NetworkErrorException is caught. The caller then gets NETWORK_FAILURE with a
            // null payload instead of a server result.
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }
    }

    /**
     * 是否设置催照（周刊）
     * 
     * @param request
     */
    @SuppressWarnings("unchecked")
    public void ifUrgeWeekly(WeaverRequest request) {
        String token = (String) request.getParameter(UrgePhotoConstants.LogicParam.TOKEN);// Token
        String friend_id = (String) request.getParameter(UrgePhotoConstants.LogicParam.FRIEND_ID);// 好友用户ID
        try {
            // Same flow as urgePhoto. Only the server call differs, here asking whether an urge is
            // already set for this friend.
            handleResponse(request, WeaverBaseAPI.ifUrgePhotoWeekly(token, friend_id));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }
    }

    /**
     * 设置催照(周刊)
     * 
     * @param request
     */
    @SuppressWarnings("unchecked")
    public void setUrgeWeekly(WeaverRequest request) {
        String token = (String) request.getParameter(UrgePhotoConstants.LogicParam.TOKEN);// Token
        String friend_id = (String) request.getParameter(UrgePhotoConstants.LogicParam.FRIEND_ID);// 好友用户ID
        try {
            handleResponse(request, WeaverBaseAPI.setUrgePhotoWeekly(token, friend_id));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }
    }

    /**
     * 取消催照（周刊）
     * 
     * @param request
     */
    @SuppressWarnings("unchecked")
    public void cancleUrgeWeekly(WeaverRequest request) {
        String token = (String) request.getParameter(UrgePhotoConstants.LogicParam.TOKEN);// Token
        String friend_id = (String) request.getParameter(UrgePhotoConstants.LogicParam.FRIEND_ID);// 好友用户ID
        try {
            handleResponse(request, WeaverBaseAPI.cancleUrgePhotoWeekly(token, friend_id));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }
    }

}
