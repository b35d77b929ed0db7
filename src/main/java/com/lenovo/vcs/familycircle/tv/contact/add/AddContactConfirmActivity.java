/*
 * Shows a confirmation screen for the contact passed in the intent extra "contactItem". Pressing
 * OK either adds that contact as a friend or starts a two-step phone-bind flow. setContent treats
 * a mobile starting with "600" or an origin of "11" as a TV account and any other non-empty mobile
 * as a phone account; the OK handler repeats that test to choose addContact or bindContact. Each
 * request is built through WeaverAPI, the shared LoadingUtil is started, and WeaverService
 * dispatches the request. Each listener stops the loading indicator and posts toasts through
 * runOnUiThread. While loading shows, the OK and Cancel clicks and the confirm keys are blocked,
 * and Back stops the loading and closes the screen.
 */
package com.lenovo.vcs.familycircle.tv.contact.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.contact.ContactUtil;
import com.lenovo.vcs.familycircle.tv.contact.detail.ContactDetailActivity;
import com.lenovo.vcs.familycircle.tv.guideline.GuideType;
import com.lenovo.vcs.familycircle.tv.tool.ErrorMap;
import com.lenovo.vcs.familycircle.tv.tool.LoadingUtil;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.logic.bind.json.BindPhoneDataJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.bind.json.SendBindMsgJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.FriendAddJsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Confirmation screen for adding a contact; the contact comes only from the launching intent and
 * is not reloaded here.
 */
public class AddContactConfirmActivity extends FamilyCircleBaseActivity {

    private TitleView mTitle;

    private TextView mAddFriendConfirmNickname;
    private Button mAddFriendConfirmOKBtn;
    private Button mAddFriendConfirmCancleBtn;
    private ImageView mAddFriendConfirmPic;
    private TextView mAddFriendConfirmName;
    private TextView mAddFriendConfirmCode;
    private TextView mAddFriendConfirmType;
    /**
     * Shared image loader instance; setContent fetches it and passes it to ContactUtil to fill the
     * picture view.
     */
    private ImageLoader mImageLoader;
    /**
     * Busy indicator shared by all three requests. Each request starts it just before dispatch and
     * its listener stops it, and the click, key and back handlers read isLoading() to refuse a
     * second action while a request runs.
     */
    private LoadingUtil mLoadingUtil;
    private ImageView mAddContactConfirmLoadingImage;
    /**
     * The contact being confirmed; set only from the intent extra in setContent and passed on
     * unchanged to ContactDetailActivity.
     */
    private ContactDataItem mContactItem;

    /**
     * Holds the last error code from any of the three requests. It is reset when a click starts a
     * request, and the empty string maps to the generic add-contact error message.
     */
    private String mErrorCode = "";

    /**
     * Sets up a full-screen, untitled window, then binds views, builds the loading helper, fills
     * the contact fields and attaches the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView is called, so
        // this must stay ahead of the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.add_contact_confirm_activity);
        // findViews must run before init, because LoadingUtil is built around the loading image
        // view that findViews looks up.
        findViews();
        init();
        setContent();
        setOnclickListeners();
    }

    /**
     * Relies on mAddContactConfirmLoadingImage already being set; called earlier, the helper would
     * get a null view.
     */
    private void init() {
        mLoadingUtil = new LoadingUtil(this, mAddContactConfirmLoadingImage);
    }

    private void findViews() {
        mTitle = (TitleView) findViewById(R.id.title);
        mTitle.setText(getResources().getString(R.string.add_contract_title));
        mAddFriendConfirmPic = (ImageView) findViewById(R.id.addFriendConfirmPic);
        mAddFriendConfirmName = (TextView) findViewById(R.id.addFriendConfirmName);
        mAddFriendConfirmNickname = (TextView) findViewById(R.id.contractDetailNickname);
        mAddFriendConfirmCode = (TextView) findViewById(R.id.addFriendConfirmCode);
        mAddFriendConfirmType = (TextView) findViewById(R.id.addFriendConfirmType);

        mAddFriendConfirmOKBtn = (Button) findViewById(R.id.addFriendConfirmOKBtn);
        mAddFriendConfirmCancleBtn = (Button) findViewById(R.id.addFriendConfirmCancleBtn);
        mAddContactConfirmLoadingImage = (ImageView) findViewById(R.id.loadingImage);
    }

    /**
     * Fills the screen from the intent's contact. The whole body is in a try block, so a bad extra
     * or a failing getter leaves the layout's default texts instead of crashing onCreate.
     */
    private void setContent() {

        mImageLoader = ImageLoader.getInstance();

        try {
            Intent lInt = getIntent();

            if (lInt != null) {
                // mContactItem stays null when there is no intent or extra. The OK click handler
                // below checks for this before using it.
                mContactItem = (ContactDataItem) lInt.getSerializableExtra("contactItem");
            }

            if (null != mContactItem) {
                if (null != mContactItem.getPicture()) {
                    ContactUtil.loadSinglePic(this, mImageLoader, mAddFriendConfirmPic,
                            mContactItem.getPicture());
                }

                if (!TextUtils.isEmpty(mContactItem.getName())) {
                    mAddFriendConfirmName.setText(mContactItem.getName());
                }

                if (!TextUtils.isEmpty(mContactItem.getAliasName())) {
                    // The alias is wrapped in full-width parentheses and shown only when
                    // non-empty; otherwise the layout's nickname text stays.
                    mAddFriendConfirmNickname.setText("（" + mContactItem.getAliasName() + "）");
                }

                // The code line defaults to the contact ID; the phone branch below replaces it
                // with the mobile number.
                mAddFriendConfirmCode.setText(getString(R.string.contract_detail_code).toString()
                        + mContactItem.getId());

                if (!TextUtils.isEmpty(mContactItem.getUserMobile())) {
                    // For example, mobile "6001234" or origin "11" gives the TV label and keeps
                    // the ID line. A mobile such as "13800000000" with another origin gives the
                    // phone label, shows the number and switches the OK button to the bind
                    // background. An empty mobile skips both branches and keeps the add layout.
                    if (mContactItem.getUserMobile().startsWith("600")
                            || "11".equals(mContactItem.getOrigin())) {
                        // Appends to whatever type label the layout already holds rather than
                        // replacing it.
                        mAddFriendConfirmType.setText(mAddFriendConfirmType.getText().toString()
                                + getString(R.string.contract_detail_type_tv));
                        mAddFriendConfirmCode.setText(getString(R.string.contract_detail_code)
                                .toString() + mContactItem.getId());
                    } else {
                        mAddFriendConfirmType.setText(mAddFriendConfirmType.getText().toString()
                                + getString(R.string.contract_detail_type_phone));
                        mAddFriendConfirmCode.setText(getString(R.string.contract_detail_phone)
                                .toString() + mContactItem.getUserMobile());

                        mAddFriendConfirmOKBtn.setBackgroundResource(R.drawable.add_contact_confirm_bind);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Opens the detail screen with the same contact item under the same "contactItem" key this
     * screen was started with.
     */
    private void startContactDetailActivity() {
        Log.d("FamilyCircleAddContactConfirm", "start ContactDetailActivity");

        Intent intent = new Intent();
        intent.setClass(this, ContactDetailActivity.class);
        intent.putExtra("contactItem", mContactItem);
        startActivity(intent);
    }

    private void setOnclickListeners() {
        mAddFriendConfirmOKBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.d("FamilyCircleAddContactConfirm", "click AddConfirmButton");
                // The click is recorded for analytics before the loading check, so ignored repeat
                // clicks are still recorded.
                WeaverRecorder.getInstance(AddContactConfirmActivity.this).recordAct("", "TV",
                        "P0009", "E0057", "", "", "", true);

                if (null != mLoadingUtil && mLoadingUtil.isLoading()) {
                    Log.d("FamilyCircleAddContactConfirm", "click isloading");
                    return;
                }
                Log.d("FamilyCircleAddContactConfirm", "click addContact");

                // This must stay the same test as the one in setContent, so the action taken
                // matches the type text and button background the user was shown. As in
                // setContent, an empty mobile number keeps the add layout.
                if (null == mContactItem) {
                    return;
                }
                // Clears any code left by an earlier request, so a failure that carries no code
                // maps to the generic message instead of a stale one.
                mErrorCode = "";
                if (TextUtils.isEmpty(mContactItem.getUserMobile())
                        || mContactItem.getUserMobile().startsWith("600")
                        || "11".equals(mContactItem.getOrigin())) {
                    addContact();
                } else {
                    bindContact();
                }
            }
        });

        // Consumes centre and enter keys while a request is loading, so they never reach the click
        // handler. Any other key, or any key when nothing is loading, returns false and is handled
        // normally.
        mAddFriendConfirmOKBtn.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    if (mLoadingUtil != null && mLoadingUtil.isLoading()) {
                        return true;
                    }
                    break;
                }
                return false;
            }
        });

        // Cancel is ignored while a request is in flight; otherwise it closes the screen without
        // sending anything.
        mAddFriendConfirmCancleBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mLoadingUtil && mLoadingUtil.isLoading()) {
                    return;
                }
                AddContactConfirmActivity.this.finish();
            }
        });
    }

    /**
     * Sends a friend-add request for the contact's ID, converted to a string, using the current
     * user's token. Success shows a toast, opens the contact's detail screen and closes this one;
     * any other outcome shows a message from ErrorMap.
     */
    private void addContact() {
        Log.d("FamilyCircleAddContactConfirm", "HTTP: add contact");

        WeaverRequest req = WeaverAPI.addFriend(UserAccountKeeper.getInstance().getUserToken(),
                "" + mContactItem.getId(), "", 1, true, false, new WeaverRequestListener() {

                    @Override
                    public void onRequestFinshed(WeaverRequest req) {
                        // The result event is recorded on every completion, whether the add
                        // succeeded or failed.
                        WeaverRecorder.getInstance(AddContactConfirmActivity.this).recordAct("",
                                "TV", "P0009", "E0011", "", "", "", true);

                        // Loading is stopped first, before the response is read, so it ends on
                        // every path, including the exception path.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (mLoadingUtil != null) {
                                    mLoadingUtil.stopShowLoading();
                                }
                            }
                        });

                        try {
                            Object response = req.getResponse();
                            Log.w("FamilyCircleAddContactConfirm", "response: " + response);

                            if ((response != null) && (response instanceof FriendAddJsonObject)) {
                                Log.w("FamilyCircleAddContactConfirm",
                                        "response instanceof FriendAddJsonObject");

                                FriendAddJsonObject resp = (FriendAddJsonObject) response;

                                // An empty error code means success: the contact-empty check in
                                // GuideType is turned off and the UI moves on to the detail
                                // screen.
                                if (TextUtils.isEmpty(resp.getError_code())) {
                                    GuideType.setContactEmptyCheckEnabled(false);

                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            showToast(getResources().getString(
                                                    R.string.add_contract_confirm_success));
                                            // The detail screen is started before finish so it
                                            // opens on top of the same task with this contact.
                                            startContactDetailActivity();
                                            AddContactConfirmActivity.this.finish();
                                        }
                                    });

                                    // Returning here skips the error toast posted below.
                                    return;
                                } else {
                                    mErrorCode = resp.getError_code();
                                    Log.w("FamilyCircleAddContactConfirm", "errorCode:" + mErrorCode);
                                }

                            }

                            // This is reached when the response is missing, of another type, or
                            // carries an error code. The message is chosen from mErrorCode, which
                            // is empty if this response gave none.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showToast(ErrorMap.addContactGetErrorString(
                                            AddContactConfirmActivity.this, mErrorCode));
                                }
                            });
                        } catch (Exception ex) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    showToast(ErrorMap.addContactGetErrorString(
                                            AddContactConfirmActivity.this, ""));
                                }
                            });

                        }
                    }
                });

        // Loading starts after the request is built and before dispatch, so isLoading() already
        // blocks further clicks while the request is running.
        if (mLoadingUtil != null) {
            mLoadingUtil.startShowLoading();
        }

        WeaverService.getInstance().dispatchRequest(req);
    }

    /**
     * First bind step: asks, using only the user's token, whether the user already has a bound
     * phone. With no number bound it chains into sendBindMsg. With a number bound, a toast shows
     * that number and nothing is sent.
     */
    private void bindContact() {
        Log.d("FamilyCircleAddContactConfirm", "HTTP: bind contact");

        WeaverRequest reqData = WeaverAPI.getBindPhoneData(UserAccountKeeper.getInstance()
                .getUserToken(), new WeaverRequestListener() {

            @Override
            public void onRequestFinshed(WeaverRequest req) {
                WeaverRecorder.getInstance(AddContactConfirmActivity.this).recordAct("", "TV",
                        "P0009", "E0011", "", "", "", true);

                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mLoadingUtil != null) {
                            mLoadingUtil.stopShowLoading();
                        }
                    }
                });

                try {
                    Object response = req.getResponse();
                    Log.w("FamilyCircleAddContactConfirm", "response: " + response);

                    if ((response != null) && (response instanceof BindPhoneDataJsonObject)) {
                        Log.w("FamilyCircleAddContactConfirm",
                                "response instanceof BindPhoneDataJsonObject");

                        BindPhoneDataJsonObject resp = (BindPhoneDataJsonObject) response;
                        if (TextUtils.isEmpty(resp.getError_code())) {
                            final String phoneNum = resp.getMobileNo();

                            // 绑定号码为空
                            if (TextUtils.isEmpty(phoneNum)) {
                                // Starts the second request from inside this listener; sendBindMsg
                                // starts the loading indicator again and dispatches its own
                                // request.
                                sendBindMsg();
                            } else {
                                runOnUiThread(new Runnable() {
                                    // The bound number is placed between two notice strings, as
                                    // notice1 + number + notice2.
                                    public void run() {
                                        showToast(getResources().getString(
                                                R.string.add_contact_toast_notice1)
                                                + phoneNum
                                                + getResources().getString(
                                                        R.string.add_contact_toast_notice2));
                                    }
                                });
                            }
                        } else {
                            // The code is stored, but the toast uses the fixed bind error string
                            // rather than an ErrorMap lookup.
                            mErrorCode = resp.getError_code();
                            Log.w("FamilyCircleAddContactConfirm", "errorCode:" + mErrorCode);

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showToast(getResources().getString(
                                            R.string.bindContactERROR_CODE));
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showToast(getResources().getString(R.string.bindContactERROR_CODE));
                        }
                    });
                }
            }
        });

        if (mLoadingUtil != null) {
            mLoadingUtil.startShowLoading();
        }

        WeaverService.getInstance().dispatchRequest(reqData);
    }

    /**
     * Second bind step: sends a bind message for the contact's ID. It counts as success only when
     * the response has no error code and a non-null user message. Success shows the bind-success
     * toast and leaves this screen open.
     */
    private void sendBindMsg() {

        WeaverRequest reqBind = WeaverAPI.sendBindMsg(UserAccountKeeper.getInstance()
                .getUserToken(), "" + mContactItem.getId(), new WeaverRequestListener() {

            @Override
            public void onRequestFinshed(WeaverRequest req) {

                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mLoadingUtil != null) {
                            mLoadingUtil.stopShowLoading();
                        }
                    }
                });

                try {
                    Object response = req.getResponse();
                    Log.w("FamilyCircleAddContactConfirm", "response: " + response);

                    if ((response != null) && (response instanceof SendBindMsgJsonObject)) {
                        Log.w("FamilyCircleAddContactConfirm",
                                "response instanceof SendBindMsgJsonObject");

                        SendBindMsgJsonObject resp = (SendBindMsgJsonObject) response;
                        if (!TextUtils.isEmpty(resp.getError_code())) {
                            mErrorCode = resp.getError_code();
                            Log.w("FamilyCircleAddContactConfirm", "errorCode:" + mErrorCode);
                        } else {
                            if (resp.getUserMessage() != null) {
                                // As with a successful add, a confirmed bind turns off the
                                // contact-empty check in GuideType.
                                GuideType.setContactEmptyCheckEnabled(false);

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        showToast(getResources().getString(
                                                R.string.add_contract_confirm_bind_success));
                                    }
                                });

                                // Returning here skips the generic bind error toast below.
                                return;
                            }
                        }

                        // Reached when the response carries an error code or has a null user
                        // message; both cases show the same bind error string.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showToast(getResources().getString(R.string.bindContactERROR_CODE));
                            }
                        });
                    }
                } catch (Exception ex) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showToast(getResources().getString(R.string.bindContactERROR_CODE));
                        }
                    });
                }
            }
        });

        if (mLoadingUtil != null) {
            mLoadingUtil.startShowLoading();
        }

        WeaverService.getInstance().dispatchRequest(reqBind);
    }

    /**
     * Back while loading stops the indicator and finishes the screen. The return value re-reads
     * isLoading() after that stop: if it still reports loading the key is consumed, otherwise it
     * is passed to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("FamilyCircleAddContactConfirm", "------------keycode" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLoadingUtil != null && mLoadingUtil.isLoading()) {
                mLoadingUtil.stopShowLoading();
                this.finish();
            }
        }

        return ((mLoadingUtil != null) && mLoadingUtil.isLoading()) ? true : super.onKeyDown(
                keyCode, event);
    }

    /**
     * Every message on this screen goes through here and appears at the top centre, pushed down by
     * the defaultToastMarginTop dimension.
     */
    private void showToast(String str) {
        ToastView toast = ToastView.getInstance(this);
        toast.showToast(str, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int)
                getResources().getDimension(R.dimen.defaultToastMarginTop));
    }

}
