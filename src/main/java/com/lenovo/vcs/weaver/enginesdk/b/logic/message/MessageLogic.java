/*
 * Serves message requests as GiftLogic does: the constructor registers the instance with the
 * WeaverService singleton under the message host URI, and doHandleRequest picks a handler from the
 * request path. Handlers pull typed parameters, call WeaverBaseAPI and hand the result to
 * handleResponse, mapping NetworkErrorException to NETWORK_FAILURE. The all-chat handler chains
 * calls, fetching a conversation history page first and then one chat list per history entry.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.message;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverConstants;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.WeaverAbstractLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.AllChatListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.ChatListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.ConHistoryListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.MessageItemJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.common.StringUtility;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

public class MessageLogic extends WeaverAbstractLogic {
    private URI mMessageLogicUri;

    private final Context mContext;

    public MessageLogic(Context context) {
        super(context);
        mMessageLogicUri = StringUtility.generateUri("weaver",
                "message", null);

        Log.e(getClass(), "UserLogic init~");
        mContext = context;

        WeaverService.getInstance().registerLogicHandler(mMessageLogicUri, this);

    }

    @Override
    public void doHandleRequest(WeaverRequest req) {
        // The request must not be null, since its toString is called at once with no prior check.
        Log.e(getClass(), "UserLogic handle request:" + req.toString());

        String path = req.getURI().getPath();

        // The paths are literal strings, not constants; an unknown path falls through with no
        // response set.
        if ("/send_msg".equals(path)) {
            sendPictureMessage(req);
        } else if ("/conmessage_list".equals(path)) {
            getConMessageList(req);
        } else if ("/chat_list".equals(path)) {
            getChatList(req);
        } else if ("/all_chat_list".equals(path)) {
            getAllChatList(req);
        }
    }

    /**
     * Reads all eight parameters before any network work, then passes them to uploadPicture with
     * the literal "image" as the second argument.
     */
    private final void sendPictureMessage(WeaverRequest req) {
        // 获取请求参数
        String frienduid = (String) req.getParameter("to_id");
        String token = (String) req.getParameter("token");
        File attach = (File) req.getParameter("pic");
        String clientId = (String) req.getParameter("ratio");
        String proName = (String) req.getParameter("content");
        // Longitude and latitude must be present as Double; a missing value throws
        // NullPointerException on unboxing before the upload starts.
        double longitude = (Double) req.getParameter("longitude");
        double latitude = (Double) req.getParameter("latitude");
        String mapdesc = (String) req.getParameter("map_desc");

        try {
            handleResponse(
                    req,
                    WeaverBaseAPI.uploadPicture(token, "image", attach, clientId, proName, frienduid, longitude,
                            latitude, mapdesc));
        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }
    }

    /**
     * Forwards token, firstNumber and countNumber unchanged; both numbers must be non-null
     * Integers.
     */
    private final void getConMessageList(WeaverRequest req) {
        String token = (String) req.getParameter("token");
        int fn = (Integer) req.getParameter("firstNumber");
        int cn = (Integer) req.getParameter("countNumber");
        try {
            handleResponse(req, WeaverBaseAPI.messageGetConMessageList(token, fn, cn));
        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }

    }

    private final void getChatList(WeaverRequest req) {
        String token = (String) req.getParameter("token");
        // The same messageGetChatList call is reused per history entry in getAllChatList, there
        // with each entry's friend id.
        long fid = (Long) req.getParameter("friendId");
        try {
            handleResponse(req, WeaverBaseAPI.messageGetChatList(token, fid));
        } catch (NetworkErrorException e) {
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }
    }

    /**
     * Builds a combined result: the history page plus one chat list per entry, fetched one after
     * another, so a page of three entries costs four network calls.
     */
    private final void getAllChatList(WeaverRequest req) {
        String token = (String) req.getParameter("token");
        int fn = (Integer) req.getParameter("firstNumber");
        int cn = (Integer) req.getParameter("countNumber");
        try {
            ConHistoryListJsonObject conHistoryListObj = WeaverBaseAPI.messageGetConHistoryList(token, fn, cn);
            AllChatListJsonObject result = new AllChatListJsonObject();
            result.setConHistObj(conHistoryListObj);
            // The chat list starts empty rather than null, so the caller gets an empty list when
            // the history is null or has no entries.
            result.setAllChats(new ArrayList<ChatListJsonObject>());

            // When this guard fails the loop is skipped, and the result still carries the history
            // object, which may be null.
            if (conHistoryListObj != null && conHistoryListObj.getHistorys() != null
                    && conHistoryListObj.getHistorys().size() > 0) {
                for (MessageItemJsonObject msgObj : conHistoryListObj.getHistorys()) {
                    ChatListJsonObject chatObj = WeaverBaseAPI.messageGetChatList(token, msgObj.getFriendId());
                    // Null chat lists are dropped, so allChats can be shorter than the history:
                    // three entries with the second call returning null give two chats, and
                    // positions no longer line up with history entries.
                    if (chatObj != null) {
                        result.getAllChats().add(chatObj);
                    }
                }
            }
            handleResponse(req, result);
        } catch (NetworkErrorException e) {
            // A network failure on any call, including one midway through the loop, discards
            // everything fetched so far and reports only NETWORK_FAILURE.
            req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
        }
    }

}
