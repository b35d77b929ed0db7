/*
 * Shows one contact passed in the launching Intent under "contactItem" and offers call, life,
 * urge-photo, rename and delete actions on it. onCreate runs findViews, init, setContent and
 * setOnclickListeners in that order, because later steps use the views found first and the
 * LoadingUtil built in init. The contact decides which of two button sets is visible. Actions are
 * WeaverRequests sent through WeaverService, and their listeners post UI work through
 * runOnUiThread or the main Handler. Delete and remark changes report back to the caller through
 * sendActivityResult, and a shared loading indicator blocks repeated deletes and most key input
 * while a request runs.
 */
package com.lenovo.vcs.familycircle.tv.contact.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.contact.ContactUtil;
import com.lenovo.vcs.familycircle.tv.dialog.DialogView;
import com.lenovo.vcs.familycircle.tv.guideline.GuideType;
import com.lenovo.vcs.familycircle.tv.life.activity.LifeActivity;
import com.lenovo.vcs.familycircle.tv.tool.LoadingUtil;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.logic.bind.json.IsBindJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.FriendDeleteJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.FriendRemarkModifyJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.urgephoto.json.UrgePhotoJsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ContactDetailActivity extends FamilyCircleBaseActivity {

    private TitleView mTitle;

    /**
     * Contact shown by this screen, read from the Intent in setContent. The click handlers and
     * onActivityResult dereference it without a null check, so they rely on setContent having
     * found it.
     */
    private ContactDataItem mContactItem;
    /**
     * Handler on the main looper, built in init. The remark-modify listener posts its view updates
     * through it so they run on the UI thread.
     */
    private Handler mMainHandler;

    private ImageView mContractDetailPic;
    private TextView mContractDetailName;
    private TextView mContractDetailNickname;
    private TextView mContractDetailCode;
    private TextView mContractDetailType;
    /**
     * Which of these five buttons are visible is set by refreshContent from the contact's kind, or
     * left as in the layout when the contact has no mobile number.
     */
    private Button mContracDetailLifeBtn;
    private Button mContracDetailUrgeBtn;
    private Button mContracDetailCallBtn;
    private Button mContracDetailRemameBtn;
    private Button mContracDetailDeleteBtn;

    /**
     * Image driven by mLoadingUtil. It is passed to LoadingUtil in init, so findViews must run
     * first.
     */
    private ImageView mContactDetailLoadingImage;
    /**
     * Busy state shared by the delete button, its key listener and onKeyDown, which all ignore or
     * consume input while isLoading() is true.
     */
    private LoadingUtil mLoadingUtil;
    /**
     * Delete confirmation is rebuilt on every delete press. The field holds the latest one so its
     * listener and onDestroy can dismiss it.
     */
    private DialogView mDeleteDialog;
    private ImageLoader mImageLoader;

    /**
     * One fullscreen Dialog, created in findViews and reused by the urge-photo flow. Its content
     * view is swapped before each show, either to the no-phone layout or to the urge layout.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this line and
        // the fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.contract_detail_activity);
        // The order matters: init needs the loading image found here, and setContent and
        // setOnclickListeners write to and attach to these views.
        findViews();
        init();
        setContent();
        setOnclickListeners();
    }

    private void init() {
        // LoadingUtil wraps the loading image, so this relies on findViews having already run.
        mLoadingUtil = new LoadingUtil(this, mContactDetailLoadingImage);
        mMainHandler = new Handler(getMainLooper());
    }

    /**
     * Fills the views from the Intent's contact. It then picks the TV or phone layout through
     * refreshContent.
     */
    private void setContent() {
        mImageLoader = ImageLoader.getInstance();
        // Any Exception, such as a wrongly typed extra failing the cast, is swallowed. The screen
        // then keeps its layout defaults and mContactItem may stay null.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                mContactItem = (ContactDataItem) intent
                        .getSerializableExtra("contactItem");
                if (mContactItem != null) {
                    Log.d("FamilyCircleContractDetail",
                            "add contact item" + mContactItem);
                    // The picture is loaded only when the item has one and the ImageLoader
                    // singleton is available.
                    if (mContactItem.getPicture() != null && mImageLoader != null) {
                        ContactUtil.loadSinglePic(this, mImageLoader, mContractDetailPic, mContactItem.getPicture());
                    }
                    if (!TextUtils.isEmpty(mContactItem.getName())) {
                        mContractDetailName.setText(mContactItem.getName());
                    }
                    setAliasName(mContactItem.getAliasName());
                    // The code line first shows the id. refreshContent may then rewrite it with
                    // the id again or with the mobile number.
                    mContractDetailCode.setText(getString(
                            R.string.contract_detail_code).toString()
                            + mContactItem.getId());
                    // With an empty mobile number refreshContent is skipped, so the button
                    // visibility and type text stay as the layout defines them.
                    if (!TextUtils.isEmpty(mContactItem.getUserMobile())) {
                        String code = "600";
                        // Example: a mobile of "600123" or an origin of "11" takes the TV branch
                        // and shows the id. A mobile of "123" with any other origin takes the
                        // phone branch and shows "123" after the phone label.
                        if (mContactItem.getUserMobile().startsWith(code) || "11".equals(mContactItem.getOrigin())) {
                            this.refreshContent(true,
                                    String.valueOf(mContactItem.getId()));
                        } else {
                            this.refreshContent(false,
                                    mContactItem.getUserMobile());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the buttons and type/code text for a TV contact or a phone contact.
     */
    private void refreshContent(boolean isTvContact, String code) {
        if (isTvContact) {
            mContracDetailLifeBtn.setVisibility(View.GONE);
            mContracDetailUrgeBtn.setVisibility(View.GONE);

            mContracDetailCallBtn.setVisibility(View.VISIBLE);
            mContracDetailRemameBtn.setVisibility(View.VISIBLE);
            mContracDetailDeleteBtn.setVisibility(View.VISIBLE);

            // Appends to the text the view already holds, so the layout text acts as a label
            // prefix. Each call adds another suffix.
            mContractDetailType.setText(mContractDetailType.getText().toString()
                    + getString(R.string.contract_detail_type_tv).toString());
            // Replaces the code line written in setContent, using the value passed in, which for
            // this branch is the id.
            mContractDetailCode.setText(getString(
                    R.string.contract_detail_code).toString()
                    + code);
        } else {
            mContracDetailLifeBtn.setVisibility(View.VISIBLE);
            mContracDetailUrgeBtn.setVisibility(View.VISIBLE);
            mContracDetailCallBtn.setVisibility(View.VISIBLE);
            mContracDetailRemameBtn.setVisibility(View.GONE);
            mContracDetailDeleteBtn.setVisibility(View.GONE);

            mContractDetailType.setText(mContractDetailType.getText().toString()
                    + getString(R.string.contract_detail_type_phone).toString());
            // For phone contacts the code line switches to the phone label followed by the mobile
            // number.
            mContractDetailCode
                    .setText(getString(R.string.contract_detail_phone)
                            .toString() + code);

        }
    }

    /**
     * A null alias leaves the view unchanged, and an empty alias clears it. Any other alias is
     * wrapped in full-width parentheses, so "Mom" shows as "（Mom）".
     */
    private void setAliasName(String aliasName) {
        if (!TextUtils.isEmpty(aliasName)) {
            mContractDetailNickname.setText("（" + aliasName + "）");
        } else if ("".equals(aliasName)) {
            mContractDetailNickname.setText("");
        }
    }

    private void findViews() {
        mTitle = (TitleView) findViewById(R.id.title);
        mTitle.setText(getResources().getString(R.string.contract_detail_title));

        mContractDetailPic = (ImageView) findViewById(R.id.contractDetailPic);
        mContractDetailName = (TextView) findViewById(R.id.contractDetailName);

        mContractDetailNickname = (TextView) findViewById(R.id.contractDetailNickname);
        mContractDetailCode = (TextView) findViewById(R.id.contractDetailCode);
        mContractDetailType = (TextView) findViewById(R.id.contractDetailType);

        mContracDetailLifeBtn = (Button) findViewById(R.id.contracDetailLifeBtn);

        mContracDetailUrgeBtn = (Button) findViewById(R.id.contracDetailUrgeBtn);
        mContracDetailCallBtn = (Button) findViewById(R.id.contracDetailCallBtn);
        // The call button takes focus at start, so D-pad navigation begins there. It is visible in
        // both layouts set by refreshContent.
        mContracDetailCallBtn.requestFocus();
        mContracDetailRemameBtn = (Button) findViewById(R.id.contracDetailRemameBtn);
        mContracDetailDeleteBtn = (Button) findViewById(R.id.contracDetailDeleteBtn);

        mContactDetailLoadingImage = (ImageView) findViewById(R.id.loadingImage);
        // Built once here and reused by every urge press. IfSetSendPhone and urgePhoto set its
        // content before showing it.
        dialog = new Dialog(ContactDetailActivity.this,
                R.style.Dialog_Fullscreen);
    }

    private void setOnclickListeners() {
        mContracDetailLifeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each action first records an event through WeaverRecorder with fixed code
                // strings, then does its work.
                WeaverRecorder.getInstance(ContactDetailActivity.this)
                        .recordAct("", "TV", "P0007", "E0043", "P0038", "", "",
                                true);
                Log.d("dj",
                        "click detail btn: " + mContactItem.getId());
                Intent intent = new Intent(ContactDetailActivity.this,
                        LifeActivity.class);
                // LifeActivity receives the contact id under "userIdKey".
                intent.putExtra("userIdKey", mContactItem.getId());
                startActivity(intent);

            }
        });
        Log.d("dj", "has finish setOnclick DetailLifeBtn");

        mContracDetailCallBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WeaverRecorder.getInstance(ContactDetailActivity.this)
                        .recordAct("", "TV", "P0007", "E0013", "P0011", "", "",
                                true);
                // Always passes false for isAudioOnly, so this button starts a video call.
                makeCall(mContactItem.getId(), false);
            }
        });

        mContracDetailRemameBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WeaverRecorder.getInstance(ContactDetailActivity.this)
                        .recordAct("", "TV", "P0007", "E0014", "P0012", "", "",
                                true);
                // Hands the current name, alias, id, mobile and picture to ContactRemarkActivity.
                // Its answer comes back in onActivityResult.
                Intent i = new Intent(ContactDetailActivity.this,
                        ContactRemarkActivity.class);
                i.putExtra("userName", mContactItem.getName());
                i.putExtra("aliasName", mContactItem.getAliasName());
                i.putExtra("code", mContactItem.getId());
                i.putExtra("phone", mContactItem.getUserMobile());
                i.putExtra("photo", mContactItem.getPicture());
                // Request code 0X11111111 must match the check in onActivityResult.
                startActivityForResult(
                        i,
                        0X11111111);
            }
        });

        mContracDetailDeleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While a request is loading the press is only logged. This stops a second dialog
                // or delete request from starting.
                if (mLoadingUtil != null && mLoadingUtil.isLoading()) {
                    Log.d("FamilyCircleContractDetail", "isLoading");
                } else {
                    WeaverRecorder.getInstance(ContactDetailActivity.this)
                            .recordAct("", "TV", "P0007", "E0015", "", "", "",
                                    true);
                    TextView contentView = new TextView(
                            ContactDetailActivity.this);
                    contentView.setText(R.string.contract_detail_delete_content);
                    contentView
                            .setPadding(
                                    getResources()
                                            .getDimensionPixelSize(
                                                    R.dimen.contact_delete_dialog_marginLeft),
                                    getResources()
                                            .getDimensionPixelSize(
                                                    R.dimen.contact_delete_dialog_marginTop),
                                    0, 0);
                    // The pixel dimension is passed to TextView.setTextSize(float), which reads
                    // the number as sp.
                    contentView.setTextSize(getResources()
                            .getDimensionPixelSize(
                                    R.dimen.view_dialog_delete_textSize));
                    mDeleteDialog = new DialogView(ContactDetailActivity.this,
                            contentView, true, true, true, getResources()
                                    .getDimensionPixelSize(
                                            R.dimen.view_dialog_delete_wid),
                            getResources()
                                    .getDimensionPixelSize(
                                            R.dimen.view_dialog_delete_hei));
                    mDeleteDialog
                            .setConfirmBg(R.drawable.contract_detail_delete_confirm);
                    mDeleteDialog
                            .setCancelBg(R.drawable.contract_detail_delete_cancle);
                    mDeleteDialog.setButtonsMargin(30);
                    mDeleteDialog.setCanceledOnTouchOutside(true);
                    mDeleteDialog.setConcelGetFocus();
                    mDeleteDialog
                            .setTitleString(getString(R.string.contract_detail_delete_title));
                    mDeleteDialog.show();
                    // The click listener is attached right after show(). OnConfirm starts the
                    // delete and OnCancel only records the event and closes the dialog.
                    mDeleteDialog.setBottonClickListen(new DialogView.BottonClick() {

                        @Override
                        public void OnConfirm() {
                            WeaverRecorder
                                    .getInstance(ContactDetailActivity.this)
                                    .recordAct("", "TV", "P0007", "E0020", "",
                                            "", "", true);
                            // The dialog closes before the request goes out. The loading indicator
                            // started after dispatch then blocks further delete presses until the
                            // listener stops it.
                            mDeleteDialog.dismiss();
                            WeaverRequest req = WeaverAPI
                                    .deleteFriend(
                                            UserAccountKeeper.getInstance()
                                                    .getUserToken(),
                                            String.valueOf(mContactItem.getId()),
                                            mContactItem.getUserMobile(),
                                            new WeaverRequestListener() {

                                                @Override
                                                public void onRequestFinshed(
                                                        WeaverRequest req) {
                                                    Object response = req
                                                            .getResponse();
                                                    Log.w("FamilyCircleContractDetail",
                                                            "response "
                                                                    + response);
                                                    // Success requires a FriendDeleteJsonObject with an
                                                    // empty error code. A null response, any other type,
                                                    // or a non-empty error code falls through to the
                                                    // failure toast below.
                                                    if (response != null
                                                            && response instanceof FriendDeleteJsonObject) {
                                                        Log.w("FamilyCircleContractDetail",
                                                                "response instanceof FriendDeleteJsonObject");
                                                        FriendDeleteJsonObject friendDeleteJsonObject = (FriendDeleteJsonObject) response;
                                                        if (TextUtils
                                                                .isEmpty(friendDeleteJsonObject
                                                                        .getError_code())) {
                                                            Log.d("FamilyCircleContractDetail",
                                                                    "finish ContactDetailActivity");
                                                            GuideType
                                                                    .setContactEmptyCheckEnabled(true);
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    showToast(getString(R.string.contract_detail_delete_success));
                                                                }
                                                            });
                                                            // On success the change flag is set as the result
                                                            // before finish, so the caller receives it. The
                                                            // return skips the failure path.
                                                            sendActivityResult();
                                                            finish();
                                                            return;
                                                        }
                                                    }

                                                    // On failure, stopping the loading indicator lets
                                                    // the user press delete again.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToast(getString(R.string.contract_detail_delete_fail));
                                                            if (mLoadingUtil != null) {
                                                                mLoadingUtil
                                                                        .stopShowLoading();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                            // Loading is started right after dispatch, and only this confirm path
                            // starts it for a delete.
                            WeaverService.getInstance().dispatchRequest(req);
                            if (mLoadingUtil != null) {
                                mLoadingUtil.startShowLoading();
                            }
                        }

                        @Override
                        public void OnCancel() {
                            WeaverRecorder
                                    .getInstance(ContactDetailActivity.this)
                                    .recordAct("", "TV", "P0007", "E0010", "",
                                            "", "", true);
                            mDeleteDialog.dismiss();
                        }
                    });
                }
            }
        });
        // While loading, this consumes DPAD_CENTER, ENTER and NUMPAD_ENTER so the button produces
        // no click. Other keys, and any key when idle, return false and get normal handling.
        mContracDetailDeleteBtn.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                        if (mLoadingUtil != null && mLoadingUtil.isLoading()) {
                            return true;
                        }
                }
                return false;
            }
        });

        mContracDetailUrgeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WeaverRecorder.getInstance(ContactDetailActivity.this)
                        .recordAct("", "TV", "P0007", "E0064", "", "", "",
                                true);
                // The shared dialog can be cancelled with Back. ENTER or DPAD_CENTER dismisses it,
                // and returning false still passes the key on.
                dialog.setCancelable(true);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                            dialog.dismiss();
                        }

                        return false;
                    }
                });


                // The urge flow first checks whether the user has a bound phone. Only then does
                // urgePhoto send the request.
                IfSetSendPhone();

            }

        });
    }

    /**
     * @Description: 发起视频通话和语音通话
     * @param id 联系人id号
     * @param isAudioOnly 是否为语音通话，true为语音通话
     */
    private void makeCall(long id, boolean isAudioOnly) {
        Log.d("FamilyCircleContractDetail", "make call to :" + id);
        // The id becomes a string by concatenation. The third argument to sipMakeCall is null.
        WeaverService
                .getInstance()
                .dispatchRequest(
                        WeaverAPI.sipMakeCall("" + id, isAudioOnly, null));
    }

    /**
     * Starts the activity whose fully qualified class name is given, resolved in this app's
     * package and sent with no extras.
     */
    public void startOtherActivity(String className) {
        Intent intent = new Intent();
        intent.setClassName(this, className);
        Log.d("FamilyCircleContractDetail", className);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 0X11111112 from ContactRemarkActivity starts a remark change. The
        // local alias is updated before the server answers, so it stays changed even if the
        // request fails.
        if (requestCode == 0X11111111) {
            if (resultCode == 0X11111112) {
                // This reads data without a null check, because a result of 0X11111112 is expected
                // to come with an Intent holding "newAlias".
                final String newAliasName = data.getStringExtra("newAlias");
                // The local item is updated right away, so a later rename screen starts from the
                // new alias.
                mContactItem.setAliasName(newAliasName);
                WeaverRequest req = WeaverAPI.modifyFriendRemark(
                        UserAccountKeeper.getInstance().getUserToken(),
                        String.valueOf(mContactItem.getId()), newAliasName,
                        new WeaverRequestListener() {

                            @Override
                            public void onRequestFinshed(WeaverRequest req) {
                                Object response = req.getResponse();
                                Log.d("FamilyCircleContractDetail",
                                        "modify alias, get response:"
                                                + response);
                                if (response != null
                                        && response instanceof FriendRemarkModifyJsonObject) {
                                    final FriendRemarkModifyJsonObject obj = (FriendRemarkModifyJsonObject) response;
                                    // The UI is updated on the main thread and shows the alias the
                                    // server returned, not the local newAliasName. It then sets
                                    // the change result for the caller. A response of any other
                                    // type shows nothing.
                                    mMainHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            Log.d("FamilyCircleContractDetail",
                                                    "show new alias name:"
                                                            + obj.getAlias());
                                            setAliasName(obj.getAlias());
                                            showToast(getResources()
                                                    .getString(
                                                            R.string.account_postil_success));
                                            sendActivityResult();
                                        }
                                    });
                                }
                            }
                        });
                WeaverService.getInstance().dispatchRequest(req);
            }
        }
        // super runs for every request code, including the remark one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The result code 0X11111115 is the value the caller checks for. It carries the flag
     * "contact_detail_change" set to true.
     */
    private void sendActivityResult() {
        Intent i = new Intent();
        i.putExtra("contact_detail_change", true);
        // Called after a delete succeeds and after a remark change succeeds. setResult only stores
        // the value, which the caller receives when this activity finishes.
        setResult(0X11111115, i);
    }

    /**
     * @Description: 显示toast讯息
     * @param message 要显示的讯息
     */
    private void showToast(String message) {
        ToastView toast = ToastView.getInstance(this);
        // The toast sits at top centre with no x offset. The y offset comes from a dimension whose
        // float value is truncated by the int cast.
        toast.showToast(
                message,
                Gravity.TOP | Gravity.CENTER,
                0,
                (int) getResources().getDimension(
                        R.dimen.defaultToastMarginTop));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                // Back or Escape during loading stops the indicator and closes the screen; the
                // pending request's result arrives after finish and shows no dialog.
                if (mLoadingUtil != null && mLoadingUtil.isLoading()) {
                    mLoadingUtil.stopShowLoading();
                    finish();
                    return true;
                }
        }
        // Any other key while loading is consumed. For example, DPAD_DOWN during a delete returns
        // true and focus does not move.
        if (mLoadingUtil != null && mLoadingUtil.isLoading()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the delete dialog here keeps its window from outliving the activity.
        super.onDestroy();
        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
        }
    }

    /**
     * 查询是否绑定了手机号：已绑定则催照片，否则显示未设置手机号的对话框
     */
    private void IfSetSendPhone() {
        // Loading shows before the bind check is sent. removeLoading runs only inside the
        // IsBindJsonObject branch.
        showLoading();
        WeaverRequest isbind = WeaverAPI
                .isBindPhone(UserAccountKeeper.getInstance().getUserToken(),
                        new WeaverRequestListener() {

                            @Override
                            public void onRequestFinshed(
                                    WeaverRequest pRequest) {
                                Object response = pRequest.getResponse();
                                if (response != null
                                        && response instanceof IsBindJsonObject) {
                                    IsBindJsonObject isBindJsonObject = (IsBindJsonObject) response;
                                    removeLoading();
                                    // The phone counts as bound when the status is 200 and userId
                                    // is above 0. For example, status 200 with userId 0 shows the
                                    // no-phone dialog.
                                    if (isBindJsonObject.getStatus() == 200 && isBindJsonObject
                                            .getUserId() > 0) {
                                        urgePhoto();
                                    } else {
                                        dialog.setContentView(R.layout.view_urge_dialog_nophoneset);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The dialog is shown only if the activity is not
                                                // finishing, because its window belongs to this
                                                // activity.
                                                if (!isFinishing()) {
                                                    dialog.show();
                                                }
                                            }
                                        });
                                    }
                                }
                            }

                        });
        WeaverService.getInstance().dispatchRequest(isbind);
    }

    /**
     * 催家人传照片
     */
    private void urgePhoto() {
        WeaverRequest urgereq = WeaverAPI.urgePhoto(UserAccountKeeper
                .getInstance().getUserToken(),
                String.valueOf(mContactItem.getId()), new WeaverRequestListener() {

                    @Override
                    public void onRequestFinshed(WeaverRequest req) {
                        Object response = req.getResponse();
                        if (null != response
                                && response instanceof UrgePhotoJsonObject) {
                            UrgePhotoJsonObject urgePhotoJsonObject = (UrgePhotoJsonObject) response;
                            // Success needs status 200 and an empty error_info, and it shows the
                            // urge dialog. Any other status or error dismisses the dialog and
                            // shows the already-urged toast. A response of another type does
                            // nothing.
                            if (urgePhotoJsonObject.getStatus() == 200
                                    && (TextUtils.isEmpty(urgePhotoJsonObject
                                    .getError_info()))) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.setContentView(R.layout.view_urge_dialog);
                                        if (!isFinishing()) {
                                            dialog.show();
                                        }
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        showToast(getResources().getString(
                                                R.string.urgephotos_toast_hasurged));
                                    }
                                });
                            }
                        }
                    }

                });
        WeaverService.getInstance().dispatchRequest(urgereq);
    }

    /**
     * Called from the urge click handler on the UI thread, so it starts the indicator directly.
     */
    private void showLoading() {
        mLoadingUtil.startShowLoading();
    }

    private void removeLoading() {
        // Called from the bind-check listener, so the stop is posted to the UI thread before it
        // touches the indicator.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mLoadingUtil.stopShowLoading();
            }
        });
    }
}
