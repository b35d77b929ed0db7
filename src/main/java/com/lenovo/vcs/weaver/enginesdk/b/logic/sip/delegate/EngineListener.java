package com.lenovo.vcs.weaver.enginesdk.b.logic.sip.delegate;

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

/**
 * What the call engine reports, as EngineLoader hands it to its listeners. Calls arrive on the
 * engine's threads; callToken is the call's local token.
 */
public interface EngineListener {

    void onEngineStateChange(VellaLixEngineInformation engineInfo);

    void onAccountStateChange(VellaLixAccountInformation account, VellaLixAccountState state);

    void onCallStateChange(VellaLixCallInformation callInfo, VellaLixCallState state);

    /** pointer is the native frame buffer, valid only during the call. */
    void onMainVideoData(long callToken, long pointer, int width, int height, char degree,
            VellaLixVideoPixelFormat format);

    void onMainVideoReceiveStateChange(long callToken, VellaLixVideoChannelState state);

    void onMainVideoTransmitStateChange(long callToken, VellaLixVideoChannelState state);

    void onMainVideoChannelWonderfulSaved(VellaLixCallInformation callInfo, String path);

    void onMainVideoFilterSetResult(VellaLixCallInformation callInfo, boolean success, long filter);

    void onMainVideoRecvVideoFilter(VellaLixCallInformation callInfo, long filter);

    void onRequestPauseMainVideo(long callToken, boolean pause, boolean remote);

    void on2ndVideoData(long callToken, long pointer, int width, int height, char rotation,
            VellaLixVideoPixelFormat format);

    void on2ndVideoStateChange(long callToken, VellaLixVideoChannelState state);

    void onAudioReceiveStateChange(long callToken, VellaLixAudioChannelState state);

    void onAudioTransmitStateChange(long callToken, VellaLixAudioChannelState state);

    void onData(long callToken, byte[] data);

    void onDataStateChange(long callToken, VellaLixDataChannelState state);

    void onBiException(long callToken, VellaLixBiException exception, int code);

    void onInfo(String info);

    void onMessage(int type, String messageBody, String messageId, String messageSubId, String from,
            String to, VellaLixMsgSender sender);

    void onMessageSentResult(int type, String body, String messageId, String messageSubId,
            boolean isSecure, String from, String to, String reason, VellaLixMsgSender entity);

    void onWaitWakeupTimeout(String localId, String remoteId, String extra);
}
