/*
 * Lets the user change their real name: the screen opens with the name passed in the launching
 * intent, and the button sends a modify-detail request to WeaverService with this activity as
 * listener. The reply arrives in onRequestFinshed, which copies the accepted name into the cached
 * user detail held by UserAccountKeeper and closes the screen. mRealName is the shared state
 * between the two: it holds the name last sent, and the reply handler writes that value into the
 * cache.
 */
package com.lenovo.vcs.familycircle.tv.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserDetailJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserModifyDetailJsonObject;

public class AccountSetNickActivity extends FamilyCircleBaseActivity implements
		OnClickListener, WeaverRequestListener {
    private EditText mEdit;
    private Button mButton;
    /**
     * Name shown when the screen opened, then the name last sent to the server; onClick compares
     * against it and onRequestFinshed writes it into the cached user detail.
     */
    private String mRealName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setnick);
        init(getIntent());
    }

    private void init(Intent intent) {
        TitleView titleView = (TitleView) findViewById(R.id.nick_title);
        titleView.setText(getString(R.string.setting_account_set_nick));
        mEdit = (EditText)findViewById(R.id.edit_set_nick);
        mButton = (Button)findViewById(R.id.button_set_nick);
        mButton.setOnClickListener(this);
        // A failure reading the extra or filling the field is only logged, so the screen still
        // opens with the button working.
        try {
            mRealName = intent.getStringExtra("com.lenovo.vcs.familycircle.setnick");
            mEdit.setText(mRealName);
            // Puts the cursor after the last character so typing appends to the name already
            // there.
            mEdit.setSelection(mEdit.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Focus is requested 300 ms after setup instead of at once; the runnable touches mEdit and
        // mButton, so both must be set before it is posted.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mEdit.setFocusable(true);
                mEdit.requestFocus();
                mButton.setFocusable(true);
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_set_nick:
            // Logs the button click as a usage event before any check, so empty or unchanged
            // submissions are recorded too.
            WeaverRecorder.getInstance(this).recordAct("", "TV", "P0032",
                    "E0032", "", "", "", true);
            // A name made only of spaces counts as empty: it shows a toast at the top of the
            // screen and sends nothing.
            if (TextUtils.isEmpty(mEdit.getText().toString().trim())) {
                ToastView toast = ToastView.getInstance(this);
                toast.showToast(getString(R.string.setting_account_set_nick_empty),
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                        (int) getResources().getDimension(R.dimen.defaultToastMarginTop));
                return;
            }
            String newName = mEdit.getText().toString().trim();
            // The request is sent only when the trimmed name differs from the current one;
            // mRealName is updated before the reply and cleared on a failed reply, so a second
            // click with the same text sends the request again.
            if (!TextUtils.isEmpty(newName) && !newName.equals(mRealName)) {
                mRealName = newName;
                // Only the name argument is filled; every other detail field is passed as null,
                // and the reply comes back through onRequestFinshed.
                WeaverRequest req = WeaverAPI.userModifyDetail(UserAccountKeeper
                        .getInstance().getUserToken(), mRealName, null, null, null,
                        null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, this);
                WeaverService.getInstance().dispatchRequest(req);
            } else {
                // An unchanged name closes the screen at once without any request, for example
                // opening with "Ann" and pressing the button with "Ann " (trimmed to "Ann").
                if (newName.equals(mRealName)) {
                    this.finish();
                }
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestFinshed(WeaverRequest req) {
        // A null reply, or a reply of any other type, does nothing, so the screen stays open and
        // the button can be pressed again.
        Object response = req.getResponse();
        if (response != null) {
            if (response instanceof UserModifyDetailJsonObject) {
                Log.w("FamilyCircleAccountSetNick",
                        "response instanceof UserModifyDetailJsonObject");
                UserModifyDetailJsonObject userModifyDetailJsonObject = (UserModifyDetailJsonObject) response;
                // Success needs both an empty error code and a reply user id equal to the cached
                // user's id; anything else is treated as a failure.
                if (TextUtils.isEmpty(userModifyDetailJsonObject.getError_code())
                        && userModifyDetailJsonObject.getUserId().equals(
                                UserAccountKeeper.getInstance().getUserDetail()
                                        .getUserId())) {
                    UserDetailJsonObject userDetail = UserAccountKeeper
                            .getInstance().getUserDetail();
                    // The cache is updated only when the user detail exists and a name is held,
                    // but the screen closes after any successful reply.
                    if (userDetail != null && !TextUtils.isEmpty(mRealName)) {
                        userDetail.setRealName(mRealName);
                        Log.w("FamilyCircleAccountSetNick",
                                "modify name " + mRealName + "  " + userDetail.toString());
                    }
                    this.finish();
                } else {
                    Log.w("FamilyCircleAccountSetNick", "response error");
                    mRealName = null;
                    ToastView toast = ToastView.getInstance(this);
                    toast.showToast(getString(R.string.setting_account_set_nick_fail),
                            Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                            (int) getResources().getDimension(R.dimen.defaultToastMarginTop));
                }
            }
        }

    }

}
