/*
 * Shows a splash screen with a sweeping, pulsing light while it logs the device in and checks
 * award state, then opens the next screen. onCreate starts the animation and checks the network;
 * when offline it shows a retry dialog, and otherwise it calls startLoginTask. startLoginTask
 * dispatches a device login, answered in onRequestFinshed, and an award query, answered in
 * getAwardMsg and possibly getIfJoinAward. Those callbacks set the shared ready and showAward
 * flags. The animation listener polls ready on its repeats and, once it is true, calls
 * nextActivity, which picks the first-story, award or home screen and finishes this activity.
 */
package com.lenovo.vcs.familycircle.tv.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.award.AwardActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.dialog.DialogView;
import com.lenovo.vcs.familycircle.tv.firststory.FirstStoryActivity;
import com.lenovo.vcs.familycircle.tv.homepage.HomePageActivity;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.lenovo.vcs.familycircle.tv.tool.NetworkManager;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.EngineParameters;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.award.json.AwardCheckJoinJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.award.json.AwardGetStateJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserInformationJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.lenovo.vcs.weaver.enginesdk.common.UserPreferences;

/**
 * Passes itself as the listener for the login, SIP init and SIP account requests, so every one of
 * their results arrives in onRequestFinshed.
 */
public class LoginActivity extends Activity implements WeaverRequestListener {

    /**
     * The splash image; the animation listener reads and clears it, so it must be bound before
     * startSplashAnimation runs.
     */
    private ImageView light;
    /**
     * Starts false so the splash keeps looping; the login callback and the award callbacks can
     * each set it true, and the first of them to do so ends the splash.
     */
    private boolean ready = false;
    private DialogView mNetworkDialog;
    private NetworkManager mNetworkManager;
    /**
     * Decides which dialog button gets initial focus; it is cleared after a retry still finds no
     * network, so later dialogs focus the retry button.
     */
    private boolean isFirstTimeShowDialog = true;
    /**
     * Read by nextActivity; only getIfJoinAward ever sets it true.
     */
    private boolean showAward = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before the layout is set; the second record at the end of onCreate carries an
        // extra page code.
        WeaverRecorder.getInstance(this).recordAct("", "TV", "", "E0000", "",
                "", "", true);
        setContentView(R.layout.login);

        light = (ImageView) findViewById(R.id.welcom_light);
        // The display metrics are gathered only for the log line below.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.d("FamilyCircleTest", "screen dpi:" + dm.densityDpi);

        Log.d("FamilyCircleTest",
                "screen size:" + DeviceInfoCollector.getScreenWidth(this) + "x"
                        + DeviceInfoCollector.getScreenHeight(this));

        // Started before the network check, so the light animates behind the dialog or during
        // login.
        startSplashAnimation();
        // check network status.
        mNetworkManager = new NetworkManager(this);
        if (!mNetworkManager.isNetworkConnected()) {
            // show network dialog.
            showNetDialog();
        } else {
            // start login task.
            Log.d("FamilyCircleTest", "start login task 1");
            startLoginTask();
        }
        WeaverRecorder.getInstance(this).recordAct("", "TV", "", "E0000",
                "P0000", "", "", true);
    }

    /**
     * start login task.
     */
    private void startLoginTask() {
        // The device serial number acts as the user token, the login account and the stored user
        // name, with an empty stored password.
        String deviceNumber = DeviceInfoCollector.getDeviceSN(this);
        String deviceName = DeviceInfoCollector.getDeviceName();
        // Must come before getAwardMsg, which reads this token back from UserAccountKeeper.
        UserAccountKeeper.getInstance().setUserToken(deviceNumber);
        WeaverRequest login = WeaverAPI.userDeviceLogin(deviceName,
                deviceNumber, 1, this);
        WeaverService.getInstance().dispatchRequest(login);
        UserPreferences.setString("user_name", deviceNumber);
        UserPreferences.setString("user_password", "");
        // The award query is dispatched right after the login request without waiting for its
        // answer, so the two requests run side by side.
        getAwardMsg();
    }

    /**
     * Builds a new dialog on each call; OnCancel calls this method again for as long as the
     * network stays down.
     */
    private void showNetDialog() {
        View v = getLayoutInflater().inflate(R.layout.view_net_error, null);
        mNetworkDialog = new DialogView(this, v, false, true, true,
                getResources().getDimensionPixelSize(R.dimen.view_dialog_exit_wid),
                getResources().getDimensionPixelSize(R.dimen.view_dialog_exit_hei));
        // The confirm button takes the cancel look and acts as exit; the cancel button takes the
        // retry look and retries.
        mNetworkDialog.setConfirmBg(R.drawable.select_dialog_button_cancel);
        mNetworkDialog.setCancelBg(R.drawable.select_dialog_button_retry);
        mNetworkDialog.setButtonsMargin(13);
        mNetworkDialog.show();
        if (isFirstTimeShowDialog) {
            // confirm get focus.
            mNetworkDialog.setConfirmGetFocus();
        } else {
            mNetworkDialog.setConcelGetFocus();
        }
        mNetworkDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean state = false;
                switch (keyCode) {
                    // Back dismisses the dialog and closes the activity, and returns true to
                    // consume the key; other keys return false so the dialog handles them itself.
                    case KeyEvent.KEYCODE_BACK:

                        Log.d("Login", "on key down  BACK");
                        if (mNetworkDialog != null && mNetworkDialog.isShowing()) {
                            mNetworkDialog.dismiss();
                        }
                                finish();
                        state = true;
                        break;
                }

                return state;
            }
        });
        mNetworkDialog.setBottonClickListen(new DialogView.BottonClick() {

            @Override
            public void OnConfirm() {
                if (mNetworkDialog != null) {
                    mNetworkDialog.dismiss();
                }
                            finish();
            }

            @Override
            public void OnCancel() {
                if (mNetworkDialog != null) {
                    mNetworkDialog.dismiss();
                }

                if (!mNetworkManager.isNetworkConnected()) {
                    isFirstTimeShowDialog = false;
                    // show network dialog.
                    showNetDialog();
                } else {
                    // network connected, notify.
                    mNetworkManager.notifyNetworkStatus();
                    // start login task.
                    Log.d("FamilyCircleTest", "start login task 2");
                    startLoginTask();
                }
            }
        });
    }

    private void startSplashAnimation() {
        // Passing false lets each child animation keep its own timing settings.
        AnimationSet animationSet = new AnimationSet(false);

        // Moves the light from the parent's left edge to 90% of its width over 2 seconds, then
        // jumps back and repeats forever.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT,
                0.9F, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F);
        trans.setDuration(2000);
        trans.setRepeatMode(Animation.RESTART);
        trans.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(trans);

        // Fades in over 1 second, then reverses, forever, so one full fade-in and fade-out cycle
        // takes 2 seconds.
        AlphaAnimation alpha = new AlphaAnimation(0, 1.0F);
        alpha.setDuration(1000);
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            // Counts fade repeats: i=1 at 1s (fully visible), i=2 at 2s (fully transparent, with
            // the sweep back at its start), so even counts land on an invisible light.
            int i = 0;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                i++;
                if (i % 2 == 0 && ready) {
                    // Clears and hides the light before switching screens, so an even repeat
                    // switches only while the light is transparent.
                    light.clearAnimation();
                    light.setVisibility(View.INVISIBLE);
                    nextActivity();
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        animationSet.addAnimation(alpha);
        light.startAnimation(animationSet);
    }

    /**
     * Asks for award state with the user token and OEM tag. A null response, a wrong type or a
     * non-empty error code changes nothing, leaving ready to the login callback.
     */
    public void getAwardMsg() {
        WeaverRequest req = WeaverAPI.awardGetState(UserAccountKeeper.getInstance().getUserToken(),
                DeviceInfoCollector.getOemTag(this), new WeaverRequestListener() {

                    @Override
                    public void onRequestFinshed(WeaverRequest req) {
                        Object response = req.getResponse();
                        Log.w("Login", "award getState response:" + response);
                        if (response != null) {
                            if (response instanceof AwardGetStateJsonObject) {
                                Log.w("Login", "response instanceof AwardGetStateJsonObject");
                                AwardGetStateJsonObject awardGetStateJsonObject = (AwardGetStateJsonObject) response;
                                if (TextUtils.isEmpty(awardGetStateJsonObject.getError_code())) {
                                    // Status 0 or any action other than 1 means there is no award
                                    // to show; otherwise the join state decides.
                                    if (awardGetStateJsonObject.getStatus() == 0
                                            || awardGetStateJsonObject.getAction() != 1) {
                                        showAward = false;
                                        ready = true;
                                    } else {
                                        getIfJoinAward();
                                    }
                                }
                            }
                        }
                    }
                });
        WeaverService.getInstance().dispatchRequest(req);
    }

    /**
     * checks whether the user has already joined the award activity.
     */
    private void getIfJoinAward() {
        // Passes 1L as is; every response of the expected type ends by setting ready.
        WeaverRequest req = WeaverAPI.awardCheckJoin(UserAccountKeeper.getInstance().getUserToken(),
                1L, new WeaverRequestListener() {

                    @Override
                    public void onRequestFinshed(WeaverRequest req) {
                        Object response = req.getResponse();
                        Log.w("Login", "award checkJoin response:" + response);
                        if (response != null) {
                            if (response instanceof AwardCheckJoinJsonObject) {
                                Log.w("Login", "response instanceof AwardCheckJoinJsonObject");
                                AwardCheckJoinJsonObject awardCheckJoinJsonObject = (AwardCheckJoinJsonObject) response;
                                if (TextUtils.isEmpty(awardCheckJoinJsonObject.getError_code())) {
                                    // attend 0 gives showAward true and attend 1 gives false; a
                                    // response carrying an error code also gives false.
                                    if (awardCheckJoinJsonObject.getAttend() != 1) {
                                        showAward = true;
                                    } else {
                                        showAward = false;
                                    }
                                } else {
                                    showAward = false;
                                }
                                ready = true;
                            }
                        }
                    }
                });
        WeaverService.getInstance().dispatchRequest(req);
    }

    /**
     * turn to the next activity, if this is the first time to use TV, turn to FirstStoryActivity,
     * else turn to AwardActivity when the award should be shown, otherwise to HomePageActivity.
     */
    public void nextActivity() {
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        // The key defaults to true, so a launch with no stored value goes to the story screen,
        // which receives showAward so it can route on.
        boolean showStory = sp.getBoolean("showStory", true);
        if (showStory) {
            Log.d("FamilyCircleTest", "start FirstStoryActivity");
            Intent i = new Intent(LoginActivity.this, FirstStoryActivity.class);
            i.putExtra("showAward", showAward);
            startActivity(i);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("showStory", false);
            // commit writes synchronously, so the flag is stored before this activity finishes and
            // the story shows only once.
            editor.commit();
        } else {
            // On later launches the award flag alone chooses between the award screen and the home
            // page.
            if (showAward) {
                WeaverRecorder.getInstance(this).recordAct("", "TV", "P0000", "E0077", "P0041",
                        "", "", true);
                Intent i = new Intent(LoginActivity.this, AwardActivity.class);
                startActivity(i);
            } else {
                Log.d("FamilyCircleTest", "start HomePageActivity");
                Intent i = new Intent(LoginActivity.this, HomePageActivity.class);
                startActivity(i);
            }
        }
        light.clearAnimation();
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog handlers check mNetworkDialog for null before dismissing.
        mNetworkDialog = null;
        mNetworkManager = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onRequestFinshed(WeaverRequest req) {
        // Only a user-information response is handled; results of the SIP requests, which also
        // report here, are ignored.
        if (req.getResponse() != null) {
            if (req.getResponse() instanceof UserInformationJsonObject) {
                Log.d("FamilyCircleTest", "get user information");
                UserInformationJsonObject userObj = (UserInformationJsonObject) req.getResponse();
                // Stores the login info first, since the background fetches that follow run on the
                // keeper.
                UserAccountKeeper.getInstance().setUserLoginInfo(userObj);
                UserAccountKeeper.getInstance().getUserDetailInBackground();
                UserAccountKeeper.getInstance().getTvPasswordInBackground();
                if (userObj.getPhoneAbility() != null) {
                    WeaverRequest audioModeRequest = WeaverAPI.sipSetAudioMode(
                            Integer.parseInt(userObj.getPhoneAbility()), null);
                    WeaverService.getInstance().dispatchRequest(audioModeRequest);
                }
                // init sipsdk.
                WeaverRequest initRequest;
                // limit the video resolution for this OEM device.
                if (DeviceInfoCollector.getOemTag(this).equalsIgnoreCase("1-003-3019")) {
                    EngineParameters engineParams = new EngineParameters();
                    engineParams.setMaxTransmitResolutionWidth(160);
                    engineParams.setMaxTransmitResolutionHeight(120);
                    engineParams.setMaxReceiveResolutionWidth(160);
                    engineParams.setMaxReceiveResolutionHeight(120);
                    initRequest = WeaverAPI.sipInit(this, "FamilyCircleTV",
                            "com.lenovo.vcs.familycircle.tv.incall.InCallActivity", null,
                            engineParams, this);
                    Log.d("FamilyCircleTest", "engineParams:160*120");
                } else {
                    initRequest = WeaverAPI.sipInit(this, "FamilyCircleTV",
                            "com.lenovo.vcs.familycircle.tv.incall.InCallActivity", null, this);
                }
                WeaverService.getInstance().dispatchRequest(initRequest);
                // set user account for sip.
                String userDomain = "sip" + WeaverBaseAPI.getEnv() + ".com";
                WeaverRequest accountRequest = WeaverAPI.sipSetAccount(userObj.getUserId(),
                        userObj.getPassport(), userDomain, this);
                WeaverService.getInstance().dispatchRequest(accountRequest);
                // Set once the SIP requests are dispatched, without waiting for their results.
                ready = true;
            }
        }
    }

}
