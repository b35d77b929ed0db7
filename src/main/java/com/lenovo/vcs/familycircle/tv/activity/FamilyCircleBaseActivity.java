/*
 * Base activity that, on each resume, registers a receiver for the system-dialog-close broadcast,
 * which deletes the SIP account, and registers the SIP account, but only when the device does not
 * let the app stay in the background. Registration takes one of two paths: stored login info goes
 * straight to sipSetAccount, otherwise the device first logs in by serial number and the login
 * callback dispatches the audio mode, SIP init and account requests in turn. onPause unregisters
 * the receiver under the same check and records the leave. The receiver is a static field shared
 * by every subclass, so the calls must stay paired across onResume and onPause.
 */
package com.lenovo.vcs.familycircle.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.bi.WeaverInterfaceRecorder;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.EngineParameters;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserInformationJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.lenovo.vcs.weaver.enginesdk.common.UserPreferences;

public class FamilyCircleBaseActivity extends Activity
{

    private static final String LOG_TAG = "HomeReceiver";
    /**
     * Each register replaces this reference and unregister uses the latest one. Android pauses the
     * leaving activity before resuming the next, so an unregister normally comes before the next
     * register overwrites it.
     */
    private static HomeWatcherReceiver mHomeKeyReceiver = null;

    private static void registerHomeKeyReceiver(Context context)
    {
        Log.i(LOG_TAG, "[FamilyCircleBaseActivity]registerHomeKeyReceiver");
        // Android sends ACTION_CLOSE_SYSTEM_DIALOGS when, for example, the home key is pressed;
        // the callback then asks the engine to delete the SIP account, with a null listener
        // argument.
        mHomeKeyReceiver = new HomeWatcherReceiver(new HomeKeyEventCallback()
        {
            public void callback()
            {
                WeaverService.getInstance().dispatchRequest((WeaverAPI.sipDeleteAccount(null)));
            }
        });
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered; catching it keeps a repeated or unmatched unregister from crashing onPause. The
     * field keeps the old receiver afterwards.
     */
    private static void unregisterHomeKeyReceiver(Context context)
    {
        Log.i(LOG_TAG, "[FamilyCircleBaseActivity]unregisterHomeKeyReceiver");
        if (null != mHomeKeyReceiver)
        {
            try
            {
                context.unregisterReceiver(mHomeKeyReceiver);
            } catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
        }
    }



    @Override
    protected void onResume()
    {
        super.onResume();
        // onPause applies the same check, so register and unregister stay paired as long as its
        // answer does not change between the two calls.
        if(!DeviceInfoCollector.canAppStayInBackground())
        {
           registerHomeKeyReceiver(this);
           registerSipAccount();
        }

    }
    /**
     * With saved login info, it only sets the SIP account. Otherwise it logs the device in by its
     * serial number and leaves the SIP setup to the login callback.
     */
    private void registerSipAccount()
    {
        UserInformationJsonObject userObj = UserAccountKeeper.getInstance().getUserLoginInfo();
        if (userObj != null)
        {
            String userDomain = "sip" +  WeaverBaseAPI.getEnv()  + ".com";
            // The listener is empty, so the result of setting the account is not acted on here.
            WeaverRequest req = WeaverAPI.sipSetAccount(userObj.getUserId(), userObj.getPassport(),
                    userDomain, new WeaverRequestListener()
            {
                @Override
                public void onRequestFinshed(WeaverRequest request)
                {

                }
            });
            WeaverService.getInstance().dispatchRequest(req);
        }
        else
        {
            // The serial number serves as the user token, as the login number, and below as the
            // stored user_name.
            final String deviceNumber = DeviceInfoCollector.getDeviceSN(this);
            String deviceName = DeviceInfoCollector.getDeviceName();
            UserAccountKeeper.getInstance().setUserToken(deviceNumber);

            WeaverRequest login = WeaverAPI.userDeviceLogin(deviceName, deviceNumber, 1, new WeaverRequestListener()
            {
                @Override
                public void onRequestFinshed(WeaverRequest req)
                {
                    // Any other response, such as a failed login, skips every step below without a
                    // message.
                    if ((req.getResponse() != null) && ((req.getResponse() instanceof UserInformationJsonObject)))
                    {
                        Log.d("FamilyCircleTest", "get user information");
                        UserInformationJsonObject userObj = (UserInformationJsonObject) req.getResponse();
                        // Stores the login result in UserAccountKeeper, whose getUserLoginInfo
                        // decides which branch registerSipAccount takes.
                        UserAccountKeeper.getInstance().setUserLoginInfo(userObj);
                        UserAccountKeeper.getInstance().getUserDetailInBackground();
                        UserAccountKeeper.getInstance().getTvPasswordInBackground();
                        if (userObj.getPhoneAbility() != null)
                        {
                            // parseInt throws NumberFormatException on a non-numeric value, and
                            // nothing here catches it, so the init and account requests below
                            // would not be sent.
                            WeaverRequest audioModeRequest = WeaverAPI.sipSetAudioMode(
                                    Integer.parseInt(userObj.getPhoneAbility()), null);
                            WeaverService.getInstance().dispatchRequest(audioModeRequest);
                        }
                        WeaverRequest initRequest;
                        // Only this OEM tag, compared ignoring case, caps sending and receiving at
                        // 160x120; all other devices use the sipInit overload without engine
                        // parameters.
                        if(DeviceInfoCollector.getOemTag(FamilyCircleBaseActivity.this).equalsIgnoreCase("1-003-3019"))
                        {
                            EngineParameters engineParams = new EngineParameters();
                            engineParams.setMaxTransmitResolutionWidth(160);
                            engineParams.setMaxTransmitResolutionHeight(120);
                            engineParams.setMaxReceiveResolutionWidth(160);
                            engineParams.setMaxReceiveResolutionHeight(120);
                            // This same listener is passed in, so if the engine calls it back, the
                            // instanceof check above decides whether the login steps run again.
                            initRequest =  WeaverAPI.sipInit(FamilyCircleBaseActivity.this, "FamilyCircleTV", "com.lenovo.vcs.familycircle.tv.incall.InCallActivity", null, engineParams,this);
                            Log.i(LOG_TAG, "engineParams:160*120");
                        }
                        else
                        {
                            initRequest = WeaverAPI.sipInit(FamilyCircleBaseActivity.this, "FamilyCircleTV", "com.lenovo.vcs.familycircle.tv.incall.InCallActivity", null, this);
                        }

                        // The init request is dispatched before the account request, so that the
                        // engine is set up before the account is set.
                        WeaverService.getInstance().dispatchRequest(initRequest);
                        String userDomain = "sip" +  WeaverBaseAPI.getEnv() + ".com";
                        WeaverRequest accountRequest = WeaverAPI.sipSetAccount(userObj.getUserId(), userObj.getPassport(),
                                userDomain, this);
                        WeaverService.getInstance().dispatchRequest(accountRequest);
                    }
                }
            });
            WeaverService.getInstance().dispatchRequest(login);
            // The device credentials are saved as soon as the login is dispatched, without waiting
            // for its result; the password is stored as an empty string.
            UserPreferences.setString("user_name", deviceNumber);
            UserPreferences.setString("user_password", "");
        }
    }
    @Override
    protected void onPause()
    {
        // The receiver is removed before super.onPause, under the same background check that
        // onResume used.
        if(!DeviceInfoCollector.canAppStayInBackground())
        {
          unregisterHomeKeyReceiver(this);
        }

        super.onPause();
        // getClass returns the runtime subclass, so the leave is recorded under the concrete
        // activity's name.
        WeaverInterfaceRecorder.getInstance().recordLeave(this.getClass().getName());
    }

}
