package com.lenovo.vcs.weaver.enginesdk.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.lenovo.vcs.weaver.enginesdk.VellaLixAccountInformation;
import com.lenovo.vcs.weaver.enginesdk.VellaLixAccountState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixAudioChannelState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixBiException;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallInformation;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixDataChannelState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixEngineInformation;
import com.lenovo.vcs.weaver.enginesdk.VellaLixMsgSender;
import com.lenovo.vcs.weaver.enginesdk.VellaLixVideoChannelState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixVideoPixelFormat;
import com.lenovo.vcs.weaver.enginesdk.a.model.EngineParameters;
import com.lenovo.vcs.weaver.enginesdk.aidl.ISipService;
import com.lenovo.vcs.weaver.enginesdk.aidl.ISipServiceListener;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.AccountConfiguration;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.AccountInfo;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.CallConfiguration;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.CallInfo;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.EngineConfiguration;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.EngineInfo;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.delegate.EngineListener;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.service.EngineLoader;
import com.lenovo.vcs.weaver.enginesdk.common.Log;

/**
 * The call service that SipServiceForPhone binds: runs the call engine through EngineLoader (the
 * engine the sip module uses, in this process) and reports its engine, account and call states
 * to the client's listener.
 */
public class SipService extends Service {

    private static final String TAG = "SipService";

    /**
     * Volatile so that engine callbacks, which may run on another thread, see the listener set by
     * init.
     */
    private volatile ISipServiceListener mListener;
    private EngineConfiguration mEngineConfiguration;
    /**
     * Written both by the client through setInCall and by engine call states. The last write wins.
     */
    private volatile boolean mInCall;

    /**
     * Binder calls run on binder pool threads, not on the main thread.
     */
    private final ISipService.Stub mBinder = new ISipService.Stub() {
        @Override
        public void init(EngineConfiguration config, String inCallActivityName, ISipServiceListener listener) {
            // Both fields are set before the engine listener is added, so no callback sees them
            // null.
            mEngineConfiguration = config;
            mListener = listener;
            EngineParameters params = new EngineParameters();
            params.setMaxReceiveResolutionWidth(config.getMaxReceiveResolutionWidth());
            params.setMaxReceiveResolutionHeight(config.getMaxReceiveResolutionHeight());
            params.setMaxTransmitResolutionWidth(config.getMaxTransmitResolutionWidth());
            params.setMaxTransmitResolutionHeight(config.getMaxTransmitResolutionHeight());
            EngineLoader.getInstance().addEngineListener(mEngineListener);
            EngineLoader.getInstance().init(SipService.this, config.getUserAgent(), inCallActivityName, params);
        }

        @Override
        public void setUserAccount(AccountConfiguration account) {
            EngineLoader.getInstance().setAccount(account.getPhoneNumber(), account.getPassword(),
                    account.getAppDomain());
        }

        @Override
        public void deleteAccount() {
            EngineLoader.getInstance().deleteAccount();
        }

        /** As weaver://sip/makecall: the in-call activity starts and places the call. */
        @Override
        public void makeCall(String to, boolean isSip, boolean isVideo) {
            // The loader takes an audio-only flag, which is the inverse of isVideo.
            EngineLoader.getInstance().requestCall(to, !isVideo);
        }

        @Override
        public void endCall(String callId) {
            EngineLoader loader = EngineLoader.getInstance();
            // Ends the call the loader holds as current, with an empty reason.
            loader.endCall(loader.getCurrentCallInfo(), "");
        }

        /** The engine loader carries no messages: -1, as for a message not sent. */
        @Override
        public int sendMessage(String to, String msg, String mimeType, int sender) {
            Log.e(TAG, "sendMessage: no message channel");
            // Logged at error level, like every line of the SDK.
            return -1;
        }

        @Override
        public void setAudioControlMode(int mode) {
            EngineLoader.getInstance().setAudioMode(mode);
        }

        @Override
        public void setCustomNotificationView(int id, Notification notification) {
        }

        @Override
        public void puaseInCallOperate() {
        }

        @Override
        public void resumeInCallOperate() {
        }

        /** The engine is shared with the sip module of this process: it stays up. */
        @Override
        public void destroyEngine() {
        }

        @Override
        public boolean isInCall() {
            return mInCall;
        }

        @Override
        public void setInCall(boolean inCall) {
            mInCall = inCall;
        }
    };

    /**
     * Forwards only engine, account and call states to the client. Media, data and message
     * callbacks are dropped.
     */
    private final EngineListener mEngineListener = new EngineListener() {
        @Override
        public void onEngineStateChange(VellaLixEngineInformation engineInfo) {
            EngineInfo engine = new EngineInfo();
            // Carries the configuration given to init, not one read back from the engine.
            engine.setEngineConfiguration(mEngineConfiguration);
            engine.setEngineState(engineInfo.getEngineState());
            try {
                // A RemoteException, such as one from a dead client, is only logged, so the
                // engine's callback returns normally.
                mListener.onEngineStateChange(engine);
            } catch (RemoteException e) {
                Log.e(TAG, "onEngineStateChange", e);
            }
        }

        @Override
        public void onAccountStateChange(VellaLixAccountInformation account, VellaLixAccountState state) {
            AccountConfiguration config = new AccountConfiguration();
            // Only the number and the domain go back to the client, never the password.
            config.setPhoneNumber(account.getAccountConfiguration().getLocalAccountId());
            config.setAppDomain(account.getAccountConfiguration().getApplicationDomain());
            try {
                // The state goes both inside AccountInfo and as its SWIG int value.
                mListener.onAccountStateChange(new AccountInfo(config, state), state.swigValue());
            } catch (RemoteException e) {
                Log.e(TAG, "onAccountStateChange", e);
            }
        }

        @Override
        public void onCallStateChange(VellaLixCallInformation callInfo, VellaLixCallState state) {
            // Every state but CALL_ENDED counts as in call, and it overwrites what setInCall
            // stored.
            mInCall = state != VellaLixCallState.ES_STATE_ON_CALL_CALL_ENDED;
            // The client knows the call only by its local token.
            CallConfiguration config = new CallConfiguration(callInfo.getCallConfiguration().getCallLocalToken());
            try {
                mListener.onCallStateChange(new CallInfo(config, state), state.swigValue());
            } catch (RemoteException e) {
                Log.e(TAG, "onCallStateChange", e);
            }
        }

        @Override
        public void onMainVideoData(long callToken, long pointer, int width, int height, char degree,
                VellaLixVideoPixelFormat format) {
        }

        @Override
        public void onMainVideoReceiveStateChange(long callToken, VellaLixVideoChannelState state) {
        }

        @Override
        public void onMainVideoTransmitStateChange(long callToken, VellaLixVideoChannelState state) {
        }

        @Override
        public void onMainVideoChannelWonderfulSaved(VellaLixCallInformation callInfo, String path) {
        }

        @Override
        public void onMainVideoFilterSetResult(VellaLixCallInformation callInfo, boolean success, long filter) {
        }

        @Override
        public void onMainVideoRecvVideoFilter(VellaLixCallInformation callInfo, long filter) {
        }

        @Override
        public void onRequestPauseMainVideo(long callToken, boolean pause, boolean remote) {
        }

        @Override
        public void on2ndVideoData(long callToken, long pointer, int width, int height, char rotation,
                VellaLixVideoPixelFormat format) {
        }

        @Override
        public void on2ndVideoStateChange(long callToken, VellaLixVideoChannelState state) {
        }

        @Override
        public void onAudioReceiveStateChange(long callToken, VellaLixAudioChannelState state) {
        }

        @Override
        public void onAudioTransmitStateChange(long callToken, VellaLixAudioChannelState state) {
        }

        @Override
        public void onData(long callToken, byte[] data) {
        }

        @Override
        public void onDataStateChange(long callToken, VellaLixDataChannelState state) {
        }

        @Override
        public void onBiException(long callToken, VellaLixBiException exception, int code) {
        }

        @Override
        public void onInfo(String info) {
        }

        @Override
        public void onMessage(int type, String messageBody, String messageId, String messageSubId, String from,
                String to, VellaLixMsgSender sender) {
        }

        @Override
        public void onMessageSentResult(int type, String body, String messageId, String messageSubId,
                boolean isSecure, String from, String to, String reason, VellaLixMsgSender entity) {
        }

        @Override
        public void onWaitWakeupTimeout(String localId, String remoteId, String extra) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same stub, so all clients share one listener slot.
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // The engine outlives this service, so the listener must be removed, or it keeps calling
        // into a destroyed service.
        EngineLoader.getInstance().removeEngineListener(mEngineListener);
        super.onDestroy();
    }
}
