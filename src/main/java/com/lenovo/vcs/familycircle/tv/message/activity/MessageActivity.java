/*
 * Shows a TV screen of chat messages as a stack of cards that the user steps through with the
 * D-pad, with the sender's avatar and name in a header and a side bar showing position and time.
 * onCreate reads the "message_from" extra, and getMessage then fetches either every chat or the
 * chats with that one user. The request callbacks hand their results to myHandler, which filters
 * them in addMsg and then renders them through showInfo. mPosition, mMsgList and mLayoutList are
 * shared by the key handler, the card builders and the header code. mMsgList is stored reversed,
 * so the message at step mPosition sits at index size - mPosition - 1, and each step moves the
 * cards and side bar and then reloads the header through an animation that calls setHead.
 */
package com.lenovo.vcs.familycircle.tv.message.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.FamilyCircleApplication;
import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.contact.ContactUtil;
import com.lenovo.vcs.familycircle.tv.message.views.MessageContentView;
import com.lenovo.vcs.familycircle.tv.message.views.MessageSideBarView;
import com.lenovo.vcs.familycircle.tv.tool.LoadingUtil;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.utils.PicSizeTool;
import com.lenovo.vcs.familycircle.tv.utils.PicSizeType;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.AllChatListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.ChatListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.MessageItemJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserDetailJsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends FamilyCircleBaseActivity {

    /**
     * Mobile number string that getView compares with a message's friend mobile when deciding
     * whether a type-15 picture URL is rewritten.
     */
    private static final String QINYOUYUE_TEAM = "80080080000";

    /**
     * User id given special handling: setHead replaces such a contact's name and picture, and
     * getView uses it in the same picture-URL rule as the mobile string above.
     */
    private static final long QINYOUYUE_TEAM_ID = 1466301;

    /**
     * Message code that makes myHandler call showInfo.
     */
    private static final int HANDLER_GET_MESSAGE = 0;
    /**
     * Passed to messageGetAllChatList together with 0 in the all-chats request.
     */
    private static final int MAX_MESSAGE_COUNT = 500;

    private RelativeLayout mMessage_layout_content;
    private RelativeLayout mMessage_layout_head;
    private ImageView mMessage_head_pic;
    private ImageView mMessage_empty;
    private TextView mMessage_head_name;

    private MessageSideBarView mSideBar;

    /**
     * Card views currently built, ordered from the front card backward. Index 0 matches the last
     * child of mMessage_layout_content, because getView appends here while showMessage and
     * showNextMessage insert views at child index 0.
     */
    private List<MessageContentView> mLayoutList = new ArrayList<MessageContentView>();

    /**
     * Filtered messages in the reverse of server order; addMsg replaces the whole content on each
     * response.
     */
    private List<MessageItemJsonObject> mMsgList = new ArrayList<MessageItemJsonObject>();
    /**
     * Steps taken from the first message the server returned. It is -1 until showInfo first sees a
     * non-empty list, then 0 to size - 1. With 3 messages, mPosition 0 reads index 2 and mPosition
     * 2 reads index 0.
     */
    private int mPosition = -1;
    private static final int PIC_MAX_SIZE = 128 * 1024;
    /**
     * Sender id from the "message_from" extra. The default -1 selects all-chat mode; any other
     * value limits the screen to that user's chat.
     */
    private long mMessageUserFrom = -1;
    /**
     * Last contact parsed from a user-detail reply. It is overwritten by getMessage's request and
     * by every setHead request, and read later on the main thread by the posted runnables.
     */
    private ContactDataItem mContactItem;
    private ImageLoader mImageLoader;

    private LoadingUtil mLoadingUtil;

    /**
     * Bound to the main looper, so showInfo and every runnable posted here run on the UI thread.
     */
    Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case HANDLER_GET_MESSAGE:
                showInfo();
                break;

            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if it is called
        // after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message);
        mImageLoader = ImageLoader.getInstance();
        mMessageUserFrom = getIntent().getLongExtra("message_from", -1);
        FamilyCircleApplication application = ((FamilyCircleApplication) getApplication());
        // init hides everything first, so until a reply arrives only the loading image is shown.
        init();

        getMessage();

    }

    private void init() {
        mMessage_layout_content = (RelativeLayout) findViewById(R.id.message_layout_msg);
        mMessage_head_pic = (ImageView) this.findViewById(R.id.message_head_pic);
        mMessage_head_name = (TextView) this.findViewById(R.id.message_head_name);
        mSideBar = (MessageSideBarView) findViewById(R.id.sidrbar);
        mMessage_layout_head = (RelativeLayout) findViewById(R.id.message_layout_head);
        mMessage_empty = (ImageView) findViewById(R.id.message_empty);
        TitleView title = (TitleView) findViewById(R.id.message_title);
        title.setText(getString(R.string.string_message_title));

        // All content views start hidden; showInfo later reveals either them or the empty image.
        mMessage_empty.setVisibility(View.INVISIBLE);
        mMessage_layout_content.setVisibility(View.GONE);
        mMessage_head_pic.setVisibility(View.GONE);
        mMessage_head_name.setVisibility(View.GONE);
        mSideBar.setVisibility(View.GONE);
        mMessage_layout_head.setVisibility(View.GONE);
        ImageView loadingImage = (ImageView) findViewById(R.id.urgephotos_loadingImage);
        // Loading indicator driven by showLoading and removeLoading.
        mLoadingUtil = new LoadingUtil(this, loadingImage);

    }

    /**
     * Starts the loading image and dispatches the requests. In both modes the loading image is
     * cleared once the chat reply returns, whatever it holds. Only non-null chat lists reach
     * addMsg, through myHandler. A missing reply or one of another type stops here, and all
     * content stays hidden.
     */
    private void getMessage() {
        showLoading();
        if (mMessageUserFrom == -1) {
            // All-chat mode: every conversation is fetched and then flattened into one list.
            WeaverRequest req = WeaverAPI.messageGetAllChatList(
                    UserAccountKeeper.getInstance().getUserToken(), 0, MAX_MESSAGE_COUNT,
                    new WeaverRequestListener() {

                        @Override
                        public void onRequestFinshed(WeaverRequest req) {
                            removeLoading();
                            Object response = req.getResponse();
                            if (response != null && response instanceof AllChatListJsonObject) {
                                final AllChatListJsonObject messageListObj = (AllChatListJsonObject) response;
                                if (messageListObj.getAllChats() != null) {
                                    final List<MessageItemJsonObject> msgList = new ArrayList<MessageItemJsonObject>();
                                    // Conversations are concatenated in the order given, and those
                                    // with null chats are skipped. For example, two chats holding
                                    // 2 and 3 messages give 5 items.
                                    for (ChatListJsonObject chatList : messageListObj.getAllChats()) {
                                        if (chatList.getChats() != null) {
                                            msgList.addAll(chatList.getChats());
                                        }
                                    }
                                    Log.d("FamilyCircleTest", "message list count:"
                                            + msgList.size());
                                    // addMsg rewrites mMsgList, so it runs through myHandler
                                    // rather than inside the callback.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            addMsg(msgList, false);
                                        }
                                    });
                                }
                            }
                        }
                    });
            WeaverService.getInstance().dispatchRequest(req);
        } else {
            // One-user mode: the chat list and the sender's detail are both dispatched here, and
            // their replies may arrive in either order.
            WeaverRequest req = WeaverAPI.messageGetChatList(
                    UserAccountKeeper.getInstance().getUserToken(), mMessageUserFrom,
                    new WeaverRequestListener() {

                        @Override
                        public void onRequestFinshed(WeaverRequest req) {
                            removeLoading();
                            Object response = req.getResponse();
                            if (response != null && response instanceof ChatListJsonObject) {
                                final ChatListJsonObject chatListObj = (ChatListJsonObject) response;
                                if (chatListObj.getChats() != null) {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            addMsg(chatListObj.getChats(), false);
                                        }
                                    });
                                }
                            }
                        }
                    });
            WeaverService.getInstance().dispatchRequest(req);

            // This reply fills the header. Later setHead calls overwrite mContactItem and the
            // header for whichever message is on show.
            WeaverRequest userDetailReq = WeaverAPI.userGetUserDetail(
                    UserAccountKeeper.getInstance().getUserToken(), 1, mMessageUserFrom + "",
                    new WeaverRequestListener() {

                        @Override
                        public void onRequestFinshed(WeaverRequest req) {
                            Object response = req.getResponse();
                            if (response != null && response instanceof UserDetailJsonObject) {
                                Log.d("FamilyCircleTest", "response instanceof UserDetailJsonObject");
                                UserDetailJsonObject userDetailJsonObject = (UserDetailJsonObject) response;
                                String error_code = userDetailJsonObject.getError_code();
                                // An empty error code marks success; any other code leaves the
                                // header unchanged.
                                if (TextUtils.isEmpty(error_code)) {
                                    mContactItem = ContactDataItem
                                            .fromJsonObject((UserDetailJsonObject) response);
                                    myHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            mImageLoader.displayImage(mContactItem.getPicture(),
                                                    mMessage_head_pic);
                                            // The display name falls back from alias to name to
                                            // mobile number, moving on whenever the previous value
                                            // is empty.
                                            String name = mContactItem.getAliasName();
                                            if (TextUtils.isEmpty(name)) {
                                                name = mContactItem.getName();
                                            }
                                            if (TextUtils.isEmpty(name)) {
                                                name = mContactItem.getUserMobile();
                                            }
                                            mMessage_head_name.setText(name);
                                        }
                                    });
                                }
                            }

                        }
                    });
            WeaverService.getInstance().dispatchRequest(userDetailReq);
            // In one-user mode the header is shown at once, before any reply has arrived.
            mMessage_layout_head.setVisibility(View.VISIBLE);
            mMessage_head_pic.setVisibility(View.VISIBLE);
            mMessage_head_name.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the contents of mMsgList with the supported items of msgList. Inserting each kept
     * item at index 0 reverses their order, so server types [1, 7, 3] end up as [3, 1]. A null
     * msgList changes nothing and triggers no redraw. An empty or fully filtered list still sends
     * HANDLER_GET_MESSAGE, so showInfo can show the empty image.
     */
    private void addMsg(List<MessageItemJsonObject> msgList, boolean hasInstantMsg) {
        if (msgList != null) {
            if (mMsgList == null) {
                mMsgList = new ArrayList<MessageItemJsonObject>();
            } else {
                mMsgList.clear();
            }
            // Keep only the supported message types, in reverse order
            for (MessageItemJsonObject msgItem : msgList) {
                if (msgItem.getType() == 1 || msgItem.getType() == 2 || msgItem.getType() == 3
                        || msgItem.getType() == 15 || msgItem.getType() == 13) {
                    mMsgList.add(0, msgItem);
                }
            }
            // Rendering goes through the handler queue, so showInfo runs after the current
            // runnable finishes.
            myHandler.sendEmptyMessage(HANDLER_GET_MESSAGE);
        }
    }

    /**
     * Chooses between the message view and the empty state, based on the size of mMsgList.
     */
    private void showInfo() {
        if (mMsgList == null) {
            return;
        }

        if (mMsgList != null && mMsgList.size() > 0) {
            mSideBar.setListSize(mMsgList.size());
            mMessage_empty.setVisibility(View.GONE);
            mMessage_layout_content.setVisibility(View.VISIBLE);
            mMessage_head_pic.setVisibility(View.VISIBLE);
            mMessage_head_name.setVisibility(View.VISIBLE);
            mSideBar.setVisibility(View.VISIBLE);
            mMessage_layout_head.setVisibility(View.VISIBLE);
            // An existing position is kept; only the first fill moves it from -1 to 0.
            if (mPosition == -1) {
                mPosition = 0;
            }
            // Header, side bar and cards are all derived from mPosition, so mPosition must be
            // valid before these three calls.
            setHead();
            setSideBar();
            showMessage();
        } else if (mMsgList != null) {
            mMessage_empty.setVisibility(View.VISIBLE);
            mMessage_layout_content.setVisibility(View.GONE);
            mMessage_head_pic.setVisibility(View.GONE);
            mMessage_head_name.setVisibility(View.GONE);
            mSideBar.setVisibility(View.GONE);
            mMessage_layout_head.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the header for the current message's sender. It shows the default avatar straight
     * away, then requests the sender's user detail. On success it sets the picture and name on the
     * UI thread. When mPosition is out of range nothing changes, and a failed reply or a non-empty
     * error code leaves the default avatar with the old name.
     */
    private void setHead() {

        if (mPosition < mMsgList.size()) {
            mMessage_head_pic.setImageResource(R.drawable.default_friend);
            Log.d("FamilyCircleTest",
                    "get user detail, friendId:"
                            + mMsgList.get(mMsgList.size() - mPosition - 1).getFromUser());
            // The detail is requested by the current message's fromUser, found with the same
            // reversed-index rule as the rest of the class.
            WeaverRequest req = WeaverAPI.userGetUserDetail(UserAccountKeeper.getInstance()
                    .getUserToken(), 1,
                    mMsgList.get(mMsgList.size() - mPosition - 1).getFromUser() + "",
                    new WeaverRequestListener() {

                        @Override
                        public void onRequestFinshed(WeaverRequest req) {
                            Object response = req.getResponse();
                            if (response != null && response instanceof UserDetailJsonObject) {
                                Log.w("FamilyCircleAddContact", "response instanceof UserDetailJsonObject");
                                UserDetailJsonObject userDetailJsonObject = (UserDetailJsonObject) response;
                                String error_code = userDetailJsonObject.getError_code();
                                if (TextUtils.isEmpty(error_code)) {
                                    mContactItem = ContactDataItem
                                            .fromJsonObject((UserDetailJsonObject) response);
                                    Log.d("FamilyCircleTest", "contact item:" + mContactItem);
                                    myHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            String name = "";
                                            if (mContactItem != null) {
                                                Log.w("===============", "sethead: ci!=null");
                                                Log.w("===============", "sethead: ci!=null & pic:"+mContactItem.getPicture());
                                                // A contact with the special team id gets a fixed
                                                // name from resources and the picture key "P21",
                                                // which then goes through the "P" branch below.
                                                if(mContactItem.getId() == QINYOUYUE_TEAM_ID){

                                                    mContactItem.setName(getString(R.string.qinyouyue_team));
                                                    mContactItem.setPicture("P21");
                                                }
                                                // Pictures starting with "P" are loaded by
                                                // ContactUtil.loadSinglePic, other non-empty values
                                                // are loaded as URIs by ImageLoader, and an empty
                                                // picture keeps the default avatar.
                                                if(!TextUtils.isEmpty(mContactItem.getPicture()) && mContactItem.getPicture().startsWith("P")){
                                                    ContactUtil.loadSinglePic(MessageActivity.this, mImageLoader, mMessage_head_pic, mContactItem.getPicture());
                                                } else if(!TextUtils.isEmpty(mContactItem.getPicture())){
                                                    mImageLoader.displayImage(mContactItem.getPicture(),
                                                            mMessage_head_pic,new ImageLoadingListener(){

                                                                @Override
                                                                public void onLoadingCancelled(String imageUri, View view) {
                                                                }

                                                                @Override
                                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                                    // If a later reply replaced mContactItem while this
                                                                    // image was loading, its picture no longer equals
                                                                    // imageUri, so the stale image is swapped for the
                                                                    // default avatar.
                                                                    if(!TextUtils.equals(mContactItem.getPicture(), imageUri)){
                                                                        Log.w("===============", "download head complete: "+imageUri);
                                                                        mMessage_head_pic.setImageResource(R.drawable.default_friend);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onLoadingFailed(
                                                                        String imageUri, View view,
                                                                        FailReason failReason) {
                                                                    Log.w("===============", "download head failed: "+imageUri);
                                                                    Log.w("===============", "download head failed: "+failReason.toString());
                                                                }

                                                                @Override
                                                                public void onLoadingStarted(
                                                                        String imageUri, View view) {
                                                                    Log.w("===============", "download head start: "+imageUri);
                                                                }
                                                        
                                                            });
                                                } else {
                                                    mMessage_head_pic.setImageResource(R.drawable.default_friend);
                                                }
                                                name = mContactItem.getAliasName();
                                                if (TextUtils.isEmpty(name)) {
                                                    name = mContactItem.getName();
                                                }
                                                if (TextUtils.isEmpty(name)) {
                                                    name = mContactItem.getUserMobile();
                                                }
                                            } else {
                                                // With no parsed contact, the name and picture come
                                                // from the message's own friend fields.
                                                Log.w("===============", "sethead: ci==null");
                                                Log.w("===============", "sethead: ci==null & pic:"+mMsgList.get(mMsgList.size()
                                                        - mPosition - 1).getFriendPic());
                                                name = mMsgList.get(mMsgList.size() - mPosition - 1)
                                                        .getFriendName();
                                                ContactUtil.loadSinglePic(MessageActivity.this, mImageLoader, mMessage_head_pic, mMsgList.get(mMsgList.size()
                                                        - mPosition - 1).getFriendPic());
                                                
                                            }
                                            mMessage_head_name.setText(name);
                                        }
                                    });
                                }
                            }

                        }
                    });
            WeaverService.getInstance().dispatchRequest(req);
        }
    }

    /**
     * The side bar receives the list index of the current message rather than mPosition, together
     * with its creation time. An out-of-range mPosition, such as -1 before the first load, leaves
     * it unchanged.
     */
    private void setSideBar() {
        if (mPosition >= 0 && mPosition < mMsgList.size()) {
            mSideBar.setPosition(mMsgList.size() - mPosition - 1);
            mSideBar.setTime(mMsgList.get(mMsgList.size() - mPosition - 1).getCreateAt());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            showNextMessage();
            // The side bar is refreshed after the step because showNextMessage and showLastMessage
            // change mPosition.
            setSideBar();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            showLastMessage();
            setSideBar();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            ToastView tv = ToastView.getInstance(getApplicationContext());
            tv.showToast(getString(R.string.string_message_keydown), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                    (int) getResources().getDimension(R.dimen.defaultToastMarginTop));
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            ToastView tv = ToastView.getInstance(getApplicationContext());
            tv.showToast(getString(R.string.string_message_keydown), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                    (int) getResources().getDimension(R.dimen.defaultToastMarginTop));
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER) {
            // On an empty list Center and Enter do nothing.
            if (mMsgList != null && mMsgList.size() > 0) {
                // The analytics record uses page code P0004 in all-chat mode and P0010 in one-user
                // mode, and passes the message type as a string.
                if (mMessageUserFrom == -1) {
                    WeaverRecorder.getInstance(this).recordAct("", "TV", "P0004",
                            "E0006", "", "", mMsgList.get(mMsgList.size() - mPosition - 1).getType()+"", true);
                } else {
                    WeaverRecorder.getInstance(this).recordAct("", "TV", "P0010",
                            "E0006", "", "", mMsgList.get(mMsgList.size() - mPosition - 1).getType()+"", true);
                }
                // The full-screen activity receives the current message object as the
                // "message_detail" extra.
                Intent intent = new Intent(this, MessageFullscreenActivity.class);
                intent.putExtra("message_detail",
                        mMsgList.get(mMsgList.size() - mPosition - 1));
                startActivity(intent);
            }
        }

        return false;
    }

    /**
     * Builds the first cards, for steps mPosition through 4. Each new card is inserted behind the
     * earlier ones, with z falling from 5 to 1. With 3 messages at step 0, i = 0 to 2 yields
     * indexes 2, 1 and 0. For i = 3 and 4 the indexes are -1 and -2, getView returns null, and
     * only 3 cards appear. showInfo is its only caller, and it has already set mPosition to at
     * least 0.
     */
    private void showMessage() {
        if (mPosition <= mMsgList.size() - 1) {
            for (int i = mPosition; i < 5; i++) {
                View v = getView(mMsgList.size() - 1 - i, 5 - i, true);
                if (v != null) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    v.requestFocus();
                    mMessage_layout_content.addView(v, 0, lp);
                }
            }
        }
    }

    /**
     * Advances one step. At the last step it shows a toast, or does nothing if the list is empty.
     * Otherwise it drops the card left behind on the previous step and increments mPosition. It
     * appends one card at the back if a message remains, then plays nextView on the front card and
     * becomeLarge on the others before animating the header. From step 1 on, mLayoutList[0] is the
     * card of the message just passed, so nothing is removed when leaving step 0.
     */
    private void showNextMessage() {
        if (mMsgList != null && mPosition >= mMsgList.size() - 1) {
            if (mMsgList.size() <= 0) {
                return;
            }
            ToastView tv = ToastView.getInstance(getApplicationContext());
            tv.showToast(getString(R.string.string_message_has_top), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                    (int) getResources().getDimension(R.dimen.defaultToastMarginTop));
            return;
        }
        if (mPosition != 0) {
            // The first entry of mLayoutList is the layout's last child, so both removals drop the
            // same card.
            mLayoutList.remove(0);
            mMessage_layout_content.removeViewAt(mMessage_layout_content.getChildCount() - 1);
        }
        mPosition++;
        // Worked example with 10 messages: moving from 0 to 1 with 5 cards, 1 + 5 ≤ 10, so
        // getView(10 - 1 - 5 = 4, 0) adds the card for step 5 at the back with z 0. Moving from 1
        // to 2 removes one card, leaving 5; 2 + 5 ≤ 10, so getView(3, 0) adds step 6.
        if (mMsgList != null && mPosition + mLayoutList.size() <= mMsgList.size()) {
            View v = getView(mMsgList.size() - mPosition - mLayoutList.size(), 5
                    - mLayoutList.size(), true);
            if (v != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                v.requestFocus();
                mMessage_layout_content.addView(v, 0, lp);
            }
        }
        // The card just passed plays its leaving animation while every card behind it grows one
        // level.
        mLayoutList.get(0).nextView();
        for (int i = 1; i < mLayoutList.size(); i++) {
            if (mMsgList != null && i < mMsgList.size()) {
                MessageContentView mcv = mLayoutList.get(i);
                mcv.becomeLarge();

            }
        }
        // The header reload waits for the fade-out, and by then mPosition has already moved on.
        changeNextHead();

    }

    /**
     * Fades the header out over 250 ms, and fillAfter keeps it invisible afterwards. When the fade
     * ends it loads the new sender with setHead and grows the header back in over 750 ms.
     */
    private void changeNextHead() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(250);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setHead();
                AnimationSet animationSet = new AnimationSet(true);
                // The scale pivot at relative (1, 0) is the header's top-right corner, so it grows
                // from there. The translation starts getX() pixels to the right and 15 up, and
                // ends at rest.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                        ScaleAnimation.RELATIVE_TO_SELF, 1, ScaleAnimation.RELATIVE_TO_SELF, 0);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        mMessage_layout_head.getX(), 0, -15, 0);
                animationSet.setDuration(750);
                animationSet.setFillAfter(true);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(translateAnimation);
                mMessage_layout_head.startAnimation(animationSet);
            }
        });
        mMessage_layout_head.startAnimation(alphaAnimation);
    }

    /**
     * Reverses changeNextHead. Over 1000 ms the header shrinks toward its top-right corner while
     * sliding right by getX() and up by 15. It is not held after the end, then setHead runs and
     * the header fades back in over 250 ms.
     */
    private void changeLastHead() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 1, ScaleAnimation.RELATIVE_TO_SELF, 0);
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                mMessage_layout_head.getX(), 0, -15);
        animationSet.setDuration(1000);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setHead();
                AnimationSet animationSet = new AnimationSet(true);
                // A scale from 1 to 1 leaves the size unchanged, so only the alpha animates in
                // this set.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                animationSet.setDuration(250);
                animationSet.setFillAfter(false);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(scaleAnimation);
                mMessage_layout_head.startAnimation(animationSet);
            }
        });
        mMessage_layout_head.startAnimation(animationSet);
    }

    /**
     * Steps back one message. mLayoutList[0], the card passed most recently, plays lastView and
     * returns to the front. With five or more cards the back card is dropped from both lists, and
     * the remaining cards shrink. From step 2 up, the card two steps back is built at the front
     * with z 5 and added as the last child, so the front-card rule still holds after mPosition
     * drops. At step 0 a toast is shown unless the list is empty; at -1 nothing happens.
     */
    private void showLastMessage() {
        if (mMsgList != null && mPosition > 0 && mMsgList.size() > 0) {
            mLayoutList.get(0).lastView();
            if (mLayoutList.size() >= 5) {
                mLayoutList.remove(mLayoutList.size() - 1);
                // Child index 0 is drawn first, so it is the back-most card, which is also the
                // last entry of mLayoutList.
                mMessage_layout_content.removeViewAt(0);
            }
            for (int i = 1; i < mLayoutList.size(); i++) {
                mLayoutList.get(i).becomeSmall();
            }
            if (mPosition > 1) {
                // Example with 10 messages at step 2: getView(10 + 1 - 2 = 9, 5, false) builds
                // list index 9, which is step 0.
                View v = getView(mMsgList.size() + 1 - mPosition, 5, false);
                if (v != null) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    v.requestFocus();
                    mMessage_layout_content.addView(v, lp);
                }
            }
            // The decrement comes before changeLastHead so that setHead, run when its animation
            // ends, loads the sender for the new step.
            mPosition--;
            changeLastHead();
        } else if (mPosition == 0) {
            if (mMsgList.size() <= 0) {
                return;
            }
            ToastView tv = ToastView.getInstance(this);
            tv.showToast(getString(R.string.string_message_has_bottom), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                    (int) getResources().getDimension(R.dimen.defaultToastMarginTop));
        }

    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Builds one card for list index position. For an out-of-range index it returns null and adds
     * nothing. The parts shown depend on the message type, and the card gets its z level and is
     * tagged with the message id. Forward builds append the MessageContentView to mLayoutList and
     * backward builds put it at the front. The value returned is the inflated root that contains
     * the card.
     */
    private View getView(int position, int z, boolean isNext) {
        MessageContentView mcv = null;
        View view = null;
        if (position >= 0 && position < mMsgList.size()) {
            view = getLayoutInflater().inflate(R.layout.view_messge_content, null);
            mcv = (MessageContentView) view.findViewById(R.id.message_layout);
            ImageView message_pic = (ImageView) mcv.findViewById(R.id.message_pic);
            ImageView message_audio = (ImageView) mcv.findViewById(R.id.message_audio);
            ImageView message_vedio = (ImageView) mcv.findViewById(R.id.message_vedio);
            TextView message_text = (TextView) mcv.findViewById(R.id.message_text);
            MessageItemJsonObject mi = mMsgList.get(position);
            int type = mi.getType();
            Log.w("============", "mi is: "+mi.getFsize());
            Log.w("============", "mi is: "+mi.getFromUser());
            Log.w("============", "mi is: "+mi.getFriendName());
            Log.w("============", "mi is: "+mi.getFriendMobile());
            if (type == 1) {
                message_pic.setVisibility(View.GONE);
                message_audio.setVisibility(View.GONE);
                message_text.setVisibility(View.VISIBLE);
                message_vedio.setVisibility(View.GONE);
                // Html.fromHtml followed by toString strips the markup and leaves plain text.
                message_text.setText(Html.fromHtml(mi.getContent()).toString());
            } else if (type == 2) {
                message_pic.setVisibility(View.GONE);
                message_audio.setVisibility(View.VISIBLE);
                message_text.setVisibility(View.GONE);
                message_vedio.setVisibility(View.GONE);
            } else if (type == 3) {
                // Type 3 shows its picture with the video icon over it; type 2 shows only the
                // audio icon, and type 1 only text.
                message_pic.setVisibility(View.VISIBLE);
                message_audio.setVisibility(View.GONE);
                message_text.setVisibility(View.GONE);
                message_vedio.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(mi.getPic(), message_pic);
            }  else if (type == 15 || type == 13) {
             message_pic.setVisibility(View.VISIBLE);
             message_audio.setVisibility(View.GONE);
             message_text.setVisibility(View.GONE);
             message_vedio.setVisibility(View.GONE);
             String picUrl = mi.getPic();
             Log.d("FamilyCircleTest", "message type:"+type+" picUrl: " +picUrl);
             // Type 13 always uses the picture URL as given. Type 15 has its URL rewritten to the
             // MIDDLE size by PicSizeTool, except when the sender id is QINYOUYUE_TEAM_ID and the
             // friend mobile is empty or equal to QINYOUYUE_TEAM.
             if(((!TextUtils.isEmpty(mi.getFriendMobile()) && !mi.getFriendMobile().equals(QINYOUYUE_TEAM)) || mi.getFromUser() != QINYOUYUE_TEAM_ID) && type != 13){
                 picUrl = PicSizeTool.getDifferentPicUrl(mi.getPic(), PicSizeType.MIDDLE, 2);
             }
             Log.w("============", "picUrl is: " +picUrl);
             mImageLoader.displayImage(picUrl, message_pic);
             message_pic.invalidate();
            }  

            // The second argument is true only for cards built by showLastMessage.
            mcv.setZ(z, !isNext);
            mcv.setTag(mi.getId());
            if (isNext) {
                mLayoutList.add(mcv);
            } else {
                mLayoutList.add(0, mcv);
            }
        }

        return view;
    }

    @Override
    protected void onResume() {
        // System.gc only asks the VM to collect; it may ignore the request.
        System.gc();
        super.onResume();
    }

    @Override
    protected void onPause() {
        System.gc();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each card's picture bitmap is recycled. An exception ends the loop early but is caught,
        // so removeLoading and super.onDestroy still run.
        try{
            for(int i=0;i<mLayoutList.size();i++){
                Log.w("=============", "recycle a is:　"+i);
                recycleBit(mLayoutList.get(i));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        removeLoading();
        super.onDestroy();
    }

    /**
     * Recycles the bitmap behind a card's message_pic, but only when the drawable is a
     * BitmapDrawable whose bitmap is not already recycled. Other drawables and a missing view are
     * left alone, and any exception is printed and swallowed.
     */
    private void recycleBit(MessageContentView mcv) {
        try{

            ImageView v = (ImageView) mcv.findViewById(R.id.message_pic);
            
            if(v != null){
                Log.w("=============", "recycle v != null　");
                Drawable drawable = v.getDrawable();
                if(drawable != null && drawable instanceof BitmapDrawable){
                    Log.w("=============", "recycle drawable != null　");
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if(bitmap !=null && !bitmap.isRecycled()){
                        Log.w("=============", "recycle bitmap.recycle()　");
                        bitmap.recycle();
                    }
                }
                    
            }else{
                Log.w("=============", "v == null");
            }
        }catch ( Exception e){
            e.printStackTrace();
        }
    }
    
    private void showLoading() {
        mLoadingUtil.startShowLoading();
    }

    /**
     * runOnUiThread lets the request callbacks call this; it runs at once on the UI thread and is
     * posted from any other thread.
     */
    private void removeLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingUtil.stopShowLoading();
            }
        });
    }
}
