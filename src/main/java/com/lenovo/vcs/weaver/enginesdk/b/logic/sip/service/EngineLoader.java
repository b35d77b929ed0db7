package com.lenovo.vcs.weaver.enginesdk.b.logic.sip.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.lenovo.vcs.weaver.enginesdk.VellaLix;
import com.lenovo.vcs.weaver.enginesdk.VellaLixAccountCallback;
import com.lenovo.vcs.weaver.enginesdk.VellaLixAccountConfiguration;
import com.lenovo.vcs.weaver.enginesdk.VellaLixAccountInformation;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCPUInstruction;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCPUManufacturer;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallConfiguration;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallInformation;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCpuInformation;
import com.lenovo.vcs.weaver.enginesdk.VellaLixEngineCallback;
import com.lenovo.vcs.weaver.enginesdk.VellaLixEngineConfiguration;
import com.lenovo.vcs.weaver.enginesdk.VellaLixEngineInformation;
import com.lenovo.vcs.weaver.enginesdk.VellaLixMediaChannelSetupMode;
import com.lenovo.vcs.weaver.enginesdk.VellaLixMediaMainVideoCallback;
import com.lenovo.vcs.weaver.enginesdk.VellaLixMsgSender;
import com.lenovo.vcs.weaver.enginesdk.VellaLixOperatingSystemType;
import com.lenovo.vcs.weaver.enginesdk.VellaLixServerType;
import com.lenovo.vcs.weaver.enginesdk.VellaLixSessionDirection;
import com.lenovo.vcs.weaver.enginesdk.VellaLixVideoPixelFormat;
import com.lenovo.vcs.weaver.enginesdk.a.model.EngineParameters;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.delegate.EngineListener;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.service.SipServiceForPhone;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The call engine in the app's process: starts it, holds the account and the current call, places,
 * answers and ends calls, and hands what the engine reports to the listeners. An incoming call, or
 * a call asked for with requestCall, starts the in-call activity named at init. An instant message
 * to the account also goes out as the ON_MESSAGE broadcast, which the app's receivers take.
 */
public class EngineLoader {

    private static final String TAG = "EngineLoader";

    private static EngineLoader sInstance;

    private final CopyOnWriteArrayList<EngineListener> mListeners = new CopyOnWriteArrayList<EngineListener>();

    private Context mContext;
    private String mInCallActivityName;
    private Integer mAudioMode;
    // The engine keeps weak references to its callbacks: they are held here.
    private VellaLixEngineCallback mEngineCallback;
    private VellaLixMediaMainVideoCallback mMainVideoCallback;
    private VellaLixAccountCallback mAccountCallback;
    private VellaLixAccountConfiguration mAccount;
    private VellaLixCallInformation mCurrentCall;

    public static synchronized EngineLoader getInstance() {
        if (sInstance == null) {
            sInstance = new EngineLoader();
        }
        return sInstance;
    }

    /**
     * Starts the engine once; a later call only takes the new context and activity name.
     * params may be null: 320x240 both ways then.
     */
    public synchronized void init(Context context, String userAgent, String inCallActivityName,
            EngineParameters params) {
        mContext = context.getApplicationContext();
        mInCallActivityName = inCallActivityName;
        if (mEngineCallback != null) {
            return;
        }
        System.loadLibrary("callengine");
        mEngineCallback = new EngineCallback();
        mMainVideoCallback = new MainVideoCallback();
        mAccountCallback = new AccountCallback();

        VellaLixCpuInformation cpu = new VellaLixCpuInformation();
        cpu.setCpuCoreCount(Runtime.getRuntime().availableProcessors());
        boolean x86 = "x86".equals(Build.CPU_ABI);
        cpu.setInstruction(x86 ? VellaLixCPUInstruction.ES_CPU_INSTRUCTION_INTELX86
                : VellaLixCPUInstruction.ES_CPU_INSTRUCTION_NEON);
        if (Build.BOARD.toLowerCase().startsWith("msm") || Build.HARDWARE.startsWith("qcom")) {
            cpu.setManufacturer(VellaLixCPUManufacturer.ES_CPU_MANUFACTURER_QCOM);
        } else if (Build.BOARD.toLowerCase().startsWith("mt")) {
            cpu.setManufacturer(VellaLixCPUManufacturer.ES_CPU_MANUFACTURER_MTK);
        } else {
            cpu.setManufacturer(x86 ? VellaLixCPUManufacturer.ES_CPU_MANUFACTURER_INTEL
                    : VellaLixCPUManufacturer.ES_CPU_MANUFACTURER_UNKNOWN);
        }

        VellaLixEngineConfiguration config = new VellaLixEngineConfiguration();
        config.setServerType(VellaLixServerType.ES_QINYOUYUE_ONLINE_SERVER);
        config.setLogLevel(5);
        config.setLogPathWithFileName(mContext.getFilesDir().getAbsolutePath() + "/ET_Log.txt");
        config.setUserAgent(userAgent);
        config.setGslbCachePathWithFileName(mContext.getFilesDir().getAbsolutePath() + "/config.cfg");
        config.setDeviceCPUInformation(cpu);
        config.setDeviceOperatingSystemType(VellaLixOperatingSystemType.ES_OS_TYPE_ANDROID4);
        config.setDeviceIdentification(Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        config.setMaximalReceiveVideoResolutionWidth(params == null ? 320 : params.getMaxReceiveResolutionWidth());
        config.setMaximalReceiveVideoResolutionHeight(params == null ? 240 : params.getMaxReceiveResolutionHeight());
        config.setMaximalTransmitVideoResolutionWidth(params == null ? 320 : params.getMaxTransmitResolutionWidth());
        config.setMaximalTransmitVideoResolutionHeight(params == null ? 240 : params.getMaxTransmitResolutionHeight());
        config.setAudioMediaChannelMode(VellaLixMediaChannelSetupMode.ES_MEDIA_CHANNEL_PRE_LOADED);
        config.setMainVideoMediaChannelMode(VellaLixMediaChannelSetupMode.ES_MEDIA_CHANNEL_PRE_LOADED);
        config.setSecondVideoMediaChannelMode(VellaLixMediaChannelSetupMode.ES_MEDIA_CHANNEL_DISABLED);
        config.setDataMediaChannelMode(VellaLixMediaChannelSetupMode.ES_MEDIA_CHANNEL_DISABLED);
        if (mAudioMode != null) {
            config.setAudioOutputMode(mAudioMode);
        }
        Log.e(TAG, "initializeEngine: " + VellaLix.initializeEngine(config, mContext));
        VellaLix.setOrUpdateEngineCallback(mEngineCallback);
    }

    /** Kept for init when the engine is not up yet. */
    public synchronized void setAudioMode(int mode) {
        mAudioMode = mode;
        if (mEngineCallback != null) {
            VellaLix.setAudioOutputMode(mode);
        }
    }

    /** The account registers once the engine is connected; without an engine it is dropped. */
    public synchronized void setAccount(String userId, String password, String domain) {
        if (mEngineCallback == null) {
            Log.e(TAG, "setAccount before init");
            return;
        }
        mAccount = new VellaLixAccountConfiguration();
        mAccount.setLocalAccountId(userId);
        mAccount.setLocalAccountPassword(password);
        mAccount.setApplicationDomain(domain);
        mAccount.setMAccountCallback(mAccountCallback);
        VellaLix.addOrUpdateAccount(mAccount);
    }

    public synchronized void deleteAccount() {
        if (mAccount != null) {
            VellaLix.deleteAccount(mAccount);
            mAccount = null;
        }
    }

    /**
     * A call from the account to userId becomes the current call, at the request stage, and the
     * in-call activity starts; it places the call with makeCall.
     */
    public void requestCall(String userId, boolean audioOnly) {
        synchronized (this) {
            if (mEngineCallback == null) {
                Log.e(TAG, "requestCall before init");
                return;
            }
            VellaLixCallConfiguration config = new VellaLixCallConfiguration();
            config.setLocalAccountId(mAccount == null ? null : mAccount.getLocalAccountId());
            config.setRemoteAccountId(userId);
            config.setMainVideoChannelEnabled(!audioOnly);
            config.setCallDirection(VellaLixSessionDirection.OUTGOING);
            mCurrentCall = new VellaLixCallInformation();
            mCurrentCall.setCallConfiguration(config);
            mCurrentCall.setCallState(VellaLixCallState.ES_STATE_ON_CALL_REQUEST_CALLING_OUT);
        }
        startInCallActivity();
    }

    /** May be null; a call stays current after its end until the next one. */
    public synchronized VellaLixCallInformation getCurrentCallInfo() {
        return mCurrentCall;
    }

    public void makeCall(VellaLixCallConfiguration config, EngineListener listener) {
        addEngineListener(listener);
        config.setMainVideoCallback(mMainVideoCallback);
        Log.e(TAG, "startCall: " + VellaLix.startCall(config));
    }

    public void answerCall(VellaLixCallInformation call, EngineListener listener) {
        addEngineListener(listener);
        if (call != null) {
            VellaLixCallConfiguration config = call.getCallConfiguration();
            config.setMainVideoCallback(mMainVideoCallback);
            Log.e(TAG, "answerIncomingCall: " + VellaLix.answerIncomingCall(config));
        }
    }

    /** Ends the call if it is still up; the engine ignores a call that is ending or ended. */
    public void endCall(VellaLixCallInformation call, String reason) {
        if (call != null) {
            Log.e(TAG, "endCall " + reason + ": " + VellaLix.endCall(
                    call.getCallConfiguration().getCallLocalToken(), call.getCallSessionId()));
        }
    }

    public void addEngineListener(EngineListener listener) {
        if (listener != null) {
            mListeners.addIfAbsent(listener);
        }
    }

    public void removeEngineListener(EngineListener listener) {
        mListeners.remove(listener);
    }

    private void startInCallActivity() {
        Intent intent = new Intent();
        intent.setClassName(mContext, mInCallActivityName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private static long token(VellaLixCallInformation call) {
        return call.getCallConfiguration().getCallLocalToken();
    }

    /**
     * The engine hands a new object for each report: the first one of a call stays the current
     * call, so that the screens can tell calls apart by identity.
     */
    private synchronized VellaLixCallInformation keep(VellaLixCallInformation call) {
        if (mCurrentCall == null || token(mCurrentCall) != token(call)) {
            mCurrentCall = call;
        }
        return mCurrentCall;
    }

    private class EngineCallback extends VellaLixEngineCallback {
        @Override
        public void onEngineStateChanged(VellaLixEngineInformation engineInfo) {
            Log.e(TAG, "engine " + engineInfo.getEngineState());
            for (EngineListener listener : mListeners) {
                listener.onEngineStateChange(engineInfo);
            }
        }

        @Override
        public void onAccountStateChanged(VellaLixAccountInformation accountInfo) {
            Log.e(TAG, "account " + accountInfo.getAccountState());
            for (EngineListener listener : mListeners) {
                listener.onAccountStateChange(accountInfo, accountInfo.getAccountState());
            }
        }

        @Override
        public void onCallStateChanged(VellaLixCallInformation callInfo) {
            VellaLixCallInformation call = keep(callInfo);
            VellaLixCallState state = callInfo.getCallState();
            Log.e(TAG, "call " + state);
            if (state == VellaLixCallState.ES_STATE_ON_CALL_INCOMMING_CALL) {
                startInCallActivity();
            }
            for (EngineListener listener : mListeners) {
                listener.onCallStateChange(call, state);
            }
        }
    }

    private class AccountCallback extends VellaLixAccountCallback {
        @Override
        public void onInstanceMessageReceived(VellaLixAccountInformation account, int imId, String imIdStr,
                String imTimeStr, String remoteNumber, String mimeType, String message,
                VellaLixMsgSender msgSender) {
            Log.e(TAG, "message " + imIdStr + " from " + remoteNumber + ": " + mimeType);
            String to = account.getAccountConfiguration().getLocalAccountId();
            for (EngineListener listener : mListeners) {
                listener.onMessage(imId, message, imIdStr, imTimeStr, remoteNumber, to, msgSender);
            }
            Intent intent = new Intent(SipServiceForPhone.IntentAction.ON_MESSAGE);
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("msgLocalId", imId);
            intent.putExtra("msgGlobalId", imIdStr);
            intent.putExtra("sentTime", imTimeStr);
            intent.putExtra("sender", remoteNumber);
            intent.putExtra("mimeType", mimeType);
            intent.putExtra("msgContent", message);
            mContext.sendBroadcast(intent);
        }
    }

    private class MainVideoCallback extends VellaLixMediaMainVideoCallback {
        @Override
        public void onMainVideoChannelDataReceived(VellaLixCallInformation callInfo,
                VellaLixVideoPixelFormat format, int width, int height, char rotation, long data,
                int length) {
            for (EngineListener listener : mListeners) {
                listener.onMainVideoData(token(callInfo), data, width, height, rotation, format);
            }
        }

        @Override
        public void onMainVideoReceivingChannelStateChanged(VellaLixCallInformation callInfo) {
            for (EngineListener listener : mListeners) {
                listener.onMainVideoReceiveStateChange(token(callInfo),
                        callInfo.getMainVideoReceivingChannelState());
            }
        }

        @Override
        public void onMainVideoTransmitingChannelStateChanged(VellaLixCallInformation callInfo) {
            for (EngineListener listener : mListeners) {
                listener.onMainVideoTransmitStateChange(token(callInfo),
                        callInfo.getMainVideoTransmitingChannelState());
            }
        }
    }
}
