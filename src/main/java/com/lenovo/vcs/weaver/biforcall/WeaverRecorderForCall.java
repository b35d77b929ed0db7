/*
 * Turns call, registration, load-time and screen-duration measurements into analytics events and
 * hands them to the SDK's AnalyticsTracker. Each public record method logs its input, builds a
 * ParamMap of numbered slots and passes it to trackEvent. trackEvent drops the event when
 * uploading is switched off; otherwise it tracks the event and, when isLoad is true, flushes it at
 * once. recordCallInfo fans one BICallParamForCall out into dozens of such events, chosen by fail
 * reason, call type and call direction. One process-wide instance, made by getInstance, holds the
 * fallback user id and the upload switch, while the tracker and context live in static fields.
 */
package com.lenovo.vcs.weaver.biforcall;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;

/**
 * A lazy singleton: the private constructor leaves getInstance as the only way to get an instance,
 * so its instance fields act as global settings for every caller.
 */
public class WeaverRecorderForCall {

    /**
     * Log tag for most messages here; recordCallFail logs under its own tag instead.
     */
    private static final String TAG = "BI";

    /**
     * Static, but assigned only in initialize, which runs from the private constructor, so it is
     * set before any instance method can reach trackEvent or dispatch.
     */
    private static AnalyticsTracker mAnalyticsTracker;

    /**
     * Read and written only inside the static synchronized getInstance, so two threads cannot
     * build two instances.
     */
    private static WeaverRecorderForCall weaverRecorder = null;

    /**
     * Short name of the running process from getCurProcessName, for example "c" for a process
     * named "a.b.c"; it stays null when no running process matched this pid.
     */
    private static String currentProcess = null;

    /**
     * Kept only when the passed context is non-null, and held in a static field for the life of
     * the process.
     */
    private static Context mContext = null;

    private Long mLastVideoSendTime;

    /**
     * Fallback user id. It starts empty, is set by setUserid, or is filled by recordCallInfo from
     * a call record while still empty; recordLoadTime and recordActDur use it when their own id is
     * null or empty.
     */
    private String mUserID = "";

    private String mLastVideoSendReason = null;

    /**
     * Upload switch that trackEvent checks on every event; true by default. upLoadLog does not
     * consult it.
     */
    private boolean mShouldUpload = true;

    /**
     * The process name is resolved before initialize, so a null context fails in getSystemService
     * with a NullPointerException before the tracker is touched.
     */
    private WeaverRecorderForCall(Context context) {
        initialize(context, getCurProcessName(context));
    }

    private void initialize(Context context, String process) {

        mAnalyticsTracker = AnalyticsTracker.getInstance();

        mAnalyticsTracker.initialize(context);

        currentProcess = process;

        if (context != null)
            mContext = context;
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument. Being static synchronized, it locks the class, not the instance monitor that the
     * record methods share.
     */
    public static synchronized WeaverRecorderForCall getInstance(Context context) {

        if (weaverRecorder == null) {
            weaverRecorder = new WeaverRecorderForCall(context);
        }
        return weaverRecorder;
    }

	public boolean isShouldUpload() {
		return mShouldUpload;
	}

	/**
	 * Takes effect on the next event that reaches trackEvent; events already handed to the tracker
	 * are not affected.
	 */
	public void setShouldUpload(boolean mShouldUpload) {
		this.mShouldUpload = mShouldUpload;
	}

	/**
	 * Overwrites the fallback id unconditionally, unlike recordCallInfo, which only fills it when
	 * empty; a null here simply makes the fallback paths skip substitution.
	 */
	public void setUserid(String userid) {
		this.mUserID = userid;
	}

    /**
     * Sends a ConnectionTime event whose code is type, with the device type in slot 1 and the time
     * in slot 2. The type is compared before the try block, so a null type throws a
     * NullPointerException to the caller.
     */
    public synchronized void recordConnectionTime(String phoneNum, String type, String deviceType, String time, boolean isLoad) {
        // For this type nothing is logged or tracked, and the method returns without a trace.
        if(type.equals("ANSWER_SHOW_IMG")) {
            // recorded through recordConnectionTime4AnswerShowImg instead
        } else {

            Log.d(TAG, "recordConnectionTime: type=" + type + ",time" + time);
            // RuntimeExceptions from building params or from the tracker are logged and swallowed,
            // so the caller carries on; every record method follows this pattern.
            try {
                ParamMap param = new ParamMap();
                param.put(1, "deviceType",deviceType);
                param.put(2, "cTime",time);

                trackEvent("ConnectionTime", type, phoneNum, param, isLoad);
            } catch (RuntimeException e) {
                Log.e(TAG, "recordConnectionTime error:", e);
            }
        }
    }

    /**
     * Same slots as recordConnectionTime under category LoadTime, and it always flushes at once
     * because trackEvent is called with isLoad fixed to true.
     */
    public synchronized void recordLoadTime(String phoneNum, String type, String deviceType, String time) {


        // The stored id replaces the phone number only when the caller gave none: phoneNum "" with
        // mUserID "42" is tracked as user "42", while phoneNum "7" stays "7". With no stored id,
        // the null or empty value is passed on as is.
        if (mUserID != null && !mUserID.equals("")) {
            if (phoneNum == null || phoneNum.equals("")) {
                phoneNum = mUserID;
            }
        }

        Log.d(TAG, "recordLoadTime: phoneNum= " + phoneNum + ",type=" + type
                + ",deviceType" + deviceType + ",time=" + time);
        try {
            ParamMap param = new ParamMap();
            param.put(1, "deviceType",deviceType);
            param.put(2, "cTime",time);

            trackEvent("LoadTime", type, phoneNum, param, true);
        } catch (RuntimeException e) {
            Log.e(TAG, "recordLoadTime error:", e);
        }
    }

    public synchronized void recordCallState(String phoneNum, String state, String deviceType,
                                            String sessionId, String toPhoneNum, boolean isLoad){

    }

	/**
	 * Category RegistStepServerState with stepType as the event code; slots 1 to 3 carry the
	 * device type, operator and imsi.
	 */
	public synchronized void recordRegistStepServerState(String phoneNum,
            String stepType, String deviceType, String operator,
            String imsi, boolean isLoad) {
        Log.e(TAG,"|recordRegistStepServerState|"+stepType);

        try {
            ParamMap param = new ParamMap();
            param.put(1, "deviceType",deviceType);
			param.put(2,	"operator", operator);
			param.put(3,	"imsi", imsi);

            trackEvent("RegistStepServerState", stepType, phoneNum, param, isLoad);
        } catch (RuntimeException e) {
            Log.e(TAG, "recordRegistStepServerState error:", e);
        }
    }

    /**
     * The failure code becomes the event code and userId the tracked user; session id, call state,
     * self state and call type fill slots 2 to 5 after the device type.
     */
    public synchronized void recordCallFail(String userId, String sessionId,
                                            String code, String deviceType, String callState, String selfState,
                                            String callType, boolean isLoad) {
        Log.w("BiCallId", "recordCallFail: userId=" + userId + ",sessionId=" + sessionId
                + ",code=" + code + ",callState=" + callState + ",selfState="
                + selfState + ",callType=" + callType);

        Log.d("BiCallId", "recordCallFail: userId=" + userId + ",sessionId=" + sessionId
                + ",code=" + code + ",callState=" + callState + ",selfState="
                + selfState + ",callType=" + callType);
        try {
            ParamMap param = new ParamMap();
            param.put(1, "deviceType",deviceType);
            param.put(2, "sessionId",sessionId);
            param.put(3, "callstate",callState);
            param.put(4, "selfstate",selfState);
            param.put(5, "calltype",callType);

            trackEvent("CallFail", code, userId, param, isLoad);
        } catch (RuntimeException e) {
            Log.e(TAG, "recordCallFail error:", e);
        }

    }

    /**
     * One CallQuality event per metric: qType names the metric as the event code, and qValue goes
     * in slot 2 under the name callquality.
     */
    public synchronized void recordCallQuality(String mobileNo,
            String qType, String deviceType, String qValue, String sessionId, boolean isLoad) {

        Log.d(TAG, "recordCallQuality: qType=" + qType + ",qValue="
                + qValue + ",sessionId=" + sessionId + ",mobileNo=" + mobileNo
                + ",deviceType=" + deviceType + ",isLoad=" + isLoad);
        try {
            ParamMap param = new ParamMap();
            param.put(1,
                    "deviceType",deviceType);

            param.put(2,
                    "callquality",qValue);

            param.put(3,
                    "sessionId",sessionId);

            trackEvent("CallQuality", qType, mobileNo,
                    param, isLoad);
        } catch (RuntimeException e) {
            Log.e(TAG, "recordCallQuality error:", e);
        }
    }

    /**
     * One CallProcess event per call stage. The call type, not the stage, is the event code; the
     * stage name goes in slot 4 and its value in slot 5, so these events are told apart only by
     * slot 4.
     */
    public synchronized void recordCallProcess(String mobileNo, String callType, String to_mobileNo,
            String deviceType, String sessionId, String processType, String time,
                                               boolean isLoad) {

        Log.d(TAG, "recordCallProcess: callType=" + callType + ",processType="
                + processType + ",time=" + time + ",sessionId=" + sessionId
                + ",mobileNo=" + mobileNo + ",deviceType=" + deviceType + ",isLoad=" + isLoad);
        try {
            ParamMap param = new ParamMap();
            param.put(1, "deviceType",deviceType);
            param.put(2, "toMobileNo",to_mobileNo);
            param.put(3, "sessionId",sessionId);
            param.put(4, "processType",processType);

			param.put(5, "time", time);

            trackEvent("CallProcess", callType, mobileNo, param,
                    isLoad);
        } catch (RuntimeException e) {
            Log.e(TAG, "recordCallProcess error:", e);
        }
    }

    /**
     * Like recordCallQuality, but under category CallQualityRT and with the value in a slot named
     * qRTValue.
     */
    public synchronized void recordCallQualityRT(String mobileNo,
                                               String qRTType, String deviceType, String qRTValue, String sessionId,
                                               boolean isLoad) {

        Log.d(TAG, "recordCallQualityRT: qRTType=" + qRTType + ",qRTValue="
                + qRTValue + ",sessionId=" + sessionId + ",mobileNo=" + mobileNo
                + ",deviceType=" + deviceType + ",isLoad=" + isLoad);
        try {
            ParamMap param = new ParamMap();
            param.put(1,
                    "deviceType",deviceType);
            param.put(2,
                    "qRTValue",qRTValue);
            param.put(3,
                    "sessionId",sessionId);

            trackEvent("CallQualityRT", qRTType,
                    mobileNo, param, isLoad);
        } catch (RuntimeException e) {
            Log.e(TAG, "recordCallQualityRT error:", e);
        }
    }

    /**
     * Sends the same category and slots as recordCallQualityRT; only the log and error text
     * differ, so Ex metrics are told apart from RT metrics by their event code alone.
     */
    public synchronized void recordCallQualityEx(String mobileNo,
                                                 String qRTType, String deviceType, String qRTValue, String sessionId,
                                                 boolean isLoad) {

        Log.d(TAG, "recordCallQualityEx: qRTType=" + qRTType + ",qRTValue="
                + qRTValue + ",sessionId=" + sessionId + ",mobileNo=" + mobileNo
                + ",deviceType=" + deviceType + ",isLoad=" + isLoad);
        try {
            ParamMap param = new ParamMap();
            param.put(1,
                    "deviceType",deviceType);
            param.put(2,
                    "qRTValue",qRTValue);
            param.put(3,
                    "sessionId",sessionId);

            trackEvent("CallQualityRT", qRTType,
                    mobileNo, param, isLoad);
        } catch (RuntimeException e) {
            Log.e(TAG, "recordCallQualityEx error:", e);
        }
    }

    /**
     * Expands one finished call record into many events. The outer branch picks failure or normal
     * end, the inner one picks video or audio metrics, and the process events after them run for
     * every record. The nested record calls re-enter this instance's monitor, which Java allows,
     * so the record's events go out without interleaving with events from other threads.
     */
    public synchronized void recordCallInfo(BICallParamForCall biCallParam,
    		boolean isLoad) {
        Log.d(TAG, "recordCallInfo for call:" + biCallParam+",isLoad="+isLoad);
        // Adopts this record's user id as the fallback only while none is stored; a null or empty
        // stored id counts as none.
        if(mUserID==null||mUserID.length()<1){
        	mUserID=biCallParam.userID;
        }

        // Any fail reason other than ES_CALL_NORMAL_END yields one CallFail event and no quality
        // metrics. A null failReason throws a NullPointerException before any event of this record
        // is tracked.
        if (!biCallParam.failReason.equals("ES_CALL_NORMAL_END")) {
            recordCallFail(biCallParam.userID, biCallParam.sessionId, biCallParam.failReason,
                    biCallParam.deviceType, biCallParam.remoteState,
                    biCallParam.selfState, biCallParam.callType, isLoad);
        } else {
            // A video call emits 7 CallQuality, 7 CallQualityRT and 30 CallQualityEx events, plus
            // 2 ConnectionTime events for a caller or 1 for a callee; with isLoad true, each event
            // is dispatched separately. A callType other than "1" or "2" emits no metrics at all.
            if (biCallParam.callType.equals("1")){//video
            recordCallQuality(biCallParam.userID,
                   "VIDEO_FPS", biCallParam.deviceType,
                    biCallParam.videoFPS, biCallParam.sessionId, isLoad);

            // The VIDEO_CODEC metric is filled from the videoRate field.
            recordCallQuality(biCallParam.userID,
                    "VIDEO_CODEC", biCallParam.deviceType,
                    biCallParam.videoRate, biCallParam.sessionId, isLoad);

            recordCallQuality(biCallParam.userID,
                    "VOICE_DELAY", biCallParam.deviceType,
                    biCallParam.maxAudioDelay, biCallParam.sessionId, isLoad);

            recordCallQuality(biCallParam.userID,
                    "VIDEO_DELAY", biCallParam.deviceType,
                    biCallParam.maxVideoDelay, biCallParam.sessionId, isLoad);

            recordCallQuality(biCallParam.userID,
                    "LOST_FPS", biCallParam.deviceType,
                    biCallParam.lostFPS, biCallParam.sessionId, isLoad);

            recordCallQuality(biCallParam.userID,
                  "VIDEO_LOST_PACKAGE", biCallParam.deviceType,
                    biCallParam.videoLostPackage, biCallParam.sessionId, isLoad);

            recordCallQuality(biCallParam.userID,
                    "VOICE_LOST_PACKAGE", biCallParam.deviceType,
                    biCallParam.AudioLostPackage, biCallParam.sessionId, isLoad);

            recordCallQualityRT(biCallParam.userID, "VIDEO_RES",
                    biCallParam.deviceType, biCallParam.videoRes, biCallParam.sessionId,
                    isLoad);
             recordCallQualityRT(biCallParam.userID, "VIDEO_SCREEN_MODE",
                     biCallParam.deviceType, biCallParam.videoScreenMode, biCallParam.sessionId,
                     isLoad);
            recordCallQualityRT(biCallParam.userID, "VIDEO_LISTEN",
                    biCallParam.deviceType, biCallParam.listenMode, biCallParam.sessionId,
                    isLoad);
            recordCallQualityRT(biCallParam.userID, "VIDEO_CAMERA",
                    biCallParam.deviceType, biCallParam.cameraMode, biCallParam.sessionId,
                    isLoad);
            recordCallQualityRT(biCallParam.userID, "VIDEO_MIC",
                    biCallParam.deviceType, biCallParam.micMode, biCallParam.sessionId,
                    isLoad);
            recordCallQualityRT(biCallParam.userID, "NET",
                    biCallParam.deviceType, biCallParam.netTypeTime, biCallParam.sessionId,
                    isLoad);
            recordCallQualityRT(biCallParam.userID, "TRANSPORT",
                    biCallParam.deviceType, biCallParam.transport, biCallParam.sessionId,
                    isLoad);
            // Each Ex metric is sent under a code spelled like its field, except bpsReceiveVideo,
            // whose field is spelled bpsRecieveVideo; the audio receive code keeps the field's
            // spelling bpsRecieveAudio.
            recordCallQualityEx(biCallParam.userID,
                    "fpsCapture", biCallParam.deviceType,
                    biCallParam.fpsCapture, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "fpsStrategy", biCallParam.deviceType,
                    biCallParam.fpsStrategy, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "fpsEncode", biCallParam.deviceType,
                    biCallParam.fpsEncode, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "fpsDecode", biCallParam.deviceType,
                    biCallParam.fpsDecode, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                   "fpsRender", biCallParam.deviceType,
                    biCallParam.fpsRender, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "bpsStrategy", biCallParam.deviceType,
                    biCallParam.bpsStrategy, biCallParam.sessionId, isLoad);
             recordCallQualityEx(biCallParam.userID,
            "bpsEncode", biCallParam.deviceType,
            biCallParam.bpsEncode, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
            "bpsSendVideo", biCallParam.deviceType,
            biCallParam.bpsSendVideo, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
            "bpsReceiveVideo", biCallParam.deviceType,
            biCallParam.bpsRecieveVideo, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "bpsSendAudio", biCallParam.deviceType,
                    biCallParam.bpsSendAudio, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "bpsRecieveAudio", biCallParam.deviceType,
                    biCallParam.bpsRecieveAudio, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "bpsDecode", biCallParam.deviceType,
                    biCallParam.bpsDecode, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "lossRateSend", biCallParam.deviceType,
                    biCallParam.lossRateSend, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "lossRateReceive", biCallParam.deviceType,
                    biCallParam.lossRateReceive, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "rtt", biCallParam.deviceType,
                    biCallParam.rtt, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "jitterSend", biCallParam.deviceType,
                    biCallParam.jitterSend, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "jitterReceive", biCallParam.deviceType,
                    biCallParam.jitterReceive, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "strategyTrend", biCallParam.deviceType,
                    biCallParam.strategyTrend, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "strategyDetect", biCallParam.deviceType,
                    biCallParam.strategyDetect, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "widthCapture", biCallParam.deviceType,
                    biCallParam.widthCapture, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "widthStrategy", biCallParam.deviceType,
                    biCallParam.widthStrategy, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "widthEncode", biCallParam.deviceType,
                    biCallParam.widthEncode, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "widthDecode", biCallParam.deviceType,
                    biCallParam.widthDecode, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "widthRender", biCallParam.deviceType,
                    biCallParam.widthRender, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "heightCapture", biCallParam.deviceType,
                    biCallParam.heightCapture, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "heightStrategy", biCallParam.deviceType,
                    biCallParam.heightStrategy, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "heightEncode", biCallParam.deviceType,
                    biCallParam.heightEncode, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "heightDecode", biCallParam.deviceType,
                    biCallParam.heightDecode, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "heightRender", biCallParam.deviceType,
                    biCallParam.heightRender, biCallParam.sessionId, isLoad);
            recordCallQualityEx(biCallParam.userID,
                    "remoteCamSwitch", biCallParam.deviceType,
                    biCallParam.remoteCamSwitch, biCallParam.sessionId, isLoad);

            // The callee's image time goes out under ANSWER_SHOW_IMG, which recordConnectionTime
            // would drop, so it uses the dedicated method. Both directions read
            // callerFirstFrameTime, and a direction other than Caller or Callee sends no
            // ConnectionTime event.
            if (biCallParam.callDirection.equals("Caller")) {
                recordConnectionTime(biCallParam.userID, "INVITE_SHOW_IMG", "PHONE",
                        biCallParam.callerFirstFrameTime, isLoad);
                recordConnectionTime(biCallParam.userID, "HUNGUP_TIME", "PHONE",
                        biCallParam.hungupTime, isLoad);
            } else if (biCallParam.callDirection.equals("Callee")) {
                recordConnectionTime4AnswerShowImg(biCallParam.userID, "ANSWER_SHOW_IMG", "PHONE",
                        biCallParam.callerFirstFrameTime, isLoad);
            	}
            }
            else if (biCallParam.callType.equals("2")){//audio only
                // An audio call emits 2 CallQuality, 4 CallQualityRT and 8 CallQualityEx events,
                // plus HUNGUP_TIME for a caller only; the microphone reading still goes under the
                // code VIDEO_MIC.
                recordCallQuality(biCallParam.userID,
                        "VOICE_DELAY", biCallParam.deviceType,
                        biCallParam.maxAudioDelay, biCallParam.sessionId, isLoad);
                recordCallQuality(biCallParam.userID,
                        "VOICE_LOST_PACKAGE", biCallParam.deviceType,
                        biCallParam.AudioLostPackage, biCallParam.sessionId, isLoad);
                recordCallQualityRT(biCallParam.userID, "VOICE_LISTEN",
                        biCallParam.deviceType, biCallParam.listenMode, biCallParam.sessionId,
                        isLoad);
                recordCallQualityRT(biCallParam.userID, "VIDEO_MIC",
                        biCallParam.deviceType, biCallParam.micMode, biCallParam.sessionId,
                        isLoad);
                recordCallQualityRT(biCallParam.userID, "NET",
                        biCallParam.deviceType, biCallParam.netTypeTime, biCallParam.sessionId,
                        isLoad);
                recordCallQualityRT(biCallParam.userID, "TRANSPORT",
                        biCallParam.deviceType, biCallParam.transport, biCallParam.sessionId,
                        isLoad);
                recordCallQualityEx(biCallParam.userID,
                        "fractionLost", biCallParam.deviceType,
                        biCallParam.fractionLost, biCallParam.sessionId, isLoad);
                recordCallQualityEx(biCallParam.userID,
                        "cumulativeLost", biCallParam.deviceType,
                        biCallParam.cumulativeLost, biCallParam.sessionId, isLoad);
                recordCallQualityEx(biCallParam.userID,
                        "extendedMax", biCallParam.deviceType,
                        biCallParam.extendedMax, biCallParam.sessionId, isLoad);
                recordCallQualityEx(biCallParam.userID,
                        "jitterSamples", biCallParam.deviceType,
                        biCallParam.jitterSamples, biCallParam.sessionId, isLoad);
                recordCallQualityEx(biCallParam.userID,
                        "rttMs", biCallParam.deviceType,
                        biCallParam.rttMs, biCallParam.sessionId, isLoad);
                recordCallQualityEx(biCallParam.userID,
                        "bpsSendAudio", biCallParam.deviceType,
                        biCallParam.bpsSendAudio, biCallParam.sessionId, isLoad);
                recordCallQualityEx(biCallParam.userID,
                        "bpsRecieveAudio", biCallParam.deviceType,
                        biCallParam.bpsRecieveAudio, biCallParam.sessionId, isLoad);
                recordCallQualityEx(biCallParam.userID,
                        "remoteCamSwitch", biCallParam.deviceType,
                        biCallParam.remoteCamSwitch, biCallParam.sessionId, isLoad);
                if (biCallParam.callDirection.equals("Caller")) {
                    recordConnectionTime(biCallParam.userID, "HUNGUP_TIME", "PHONE",
                            biCallParam.hungupTime, isLoad);
                }
            }
        }

        // Process events run for failed and normal calls alike. A caller gets Invite, KnowArrive,
        // CallDrop and InviteCallOK; a callee gets Arrive, CallAnswer, AnswerCallDrop and
        // AnswerCallOK, where AnswerCallDrop reads the same callDrop field. A null callDirection
        // throws here, after the metrics above were already tracked.
        if (biCallParam.callDirection.equals("Caller")) {
            recordCallProcess(biCallParam.userID, biCallParam.callType, biCallParam.remoteID,
                    biCallParam.deviceType, biCallParam.sessionId, "Invite",
                    biCallParam.invite, isLoad);

            recordCallProcess(biCallParam.userID, biCallParam.callType, biCallParam.remoteID,
                    biCallParam.deviceType, biCallParam.sessionId, "KnowArrive",
                    biCallParam.knowArrive, isLoad);

            recordCallProcess(biCallParam.userID, biCallParam.callType, biCallParam.remoteID,
                    biCallParam.deviceType, biCallParam.sessionId, "CallDrop",
                    biCallParam.callDrop, isLoad);
            recordCallProcess(biCallParam.userID, biCallParam.callType, biCallParam.remoteID,
                    biCallParam.deviceType, biCallParam.sessionId, "InviteCallOK",
                    biCallParam.inviteCallOK, isLoad);

        } else if (biCallParam.callDirection.equals("Callee")) {
            recordCallProcess(biCallParam.userID, biCallParam.callType, biCallParam.remoteID,
                    biCallParam.deviceType, biCallParam.sessionId, "Arrive",
                    biCallParam.arrive, isLoad);

            recordCallProcess(biCallParam.userID, biCallParam.callType, biCallParam.remoteID,
                    biCallParam.deviceType, biCallParam.sessionId, "CallAnswer",
                    biCallParam.callAnswer, isLoad);
            recordCallProcess(biCallParam.userID, biCallParam.callType, biCallParam.remoteID,
                    biCallParam.deviceType, biCallParam.sessionId,
                    "AnswerCallDrop", biCallParam.callDrop, isLoad);
            recordCallProcess(biCallParam.userID, biCallParam.callType, biCallParam.remoteID,
                    biCallParam.deviceType, biCallParam.sessionId,
                    "AnswerCallOK", biCallParam.answerCallOK, isLoad);

        }

        // SelfState and RemoteState go out for every record, whatever the direction, with the
        // state strings in the time slot. A normal video caller with isLoad true thus ends with 44
        // metrics, 2 connection times and 6 process events: 52 events and 52 dispatches.
        recordCallProcess(biCallParam.userID, biCallParam.callType, biCallParam.remoteID,
                biCallParam.deviceType, biCallParam.sessionId, "SelfState",
                biCallParam.selfState, isLoad);
        recordCallProcess(biCallParam.userID, biCallParam.callType, biCallParam.remoteID,
                biCallParam.deviceType, biCallParam.sessionId, "RemoteState",
                biCallParam.remoteState, isLoad);

    }

    /**
     * Sends the same ConnectionTime payload as recordConnectionTime, but without the
     * ANSWER_SHOW_IMG filter, so it accepts every type; its error log reuses
     * recordConnectionTime's text.
     */
    public synchronized void recordConnectionTime4AnswerShowImg(String phoneNum, String type, String deviceType, String time, boolean isLoad) {

        Log.d(TAG, "recordConnectionTime4AnswerShowImg: type=" + type + ",time" + time);
        try {
            ParamMap param = new ParamMap();
            param.put(1, "deviceType",deviceType);
            param.put(2, "cTime",time);
            trackEvent("ConnectionTime", type, phoneNum, param, isLoad);
        } catch (RuntimeException e) {
            Log.e(TAG, "recordConnectionTime error:", e);
        }
    }

    /**
     * Records one screen-to-screen duration. Category and code are both ActDur, and slots 1 to 5
     * carry the device type, source, target, duration and the extra p5 value.
     */
    public synchronized void recordActDur(String user_id, String deviceType,
                                            String from_act, String to_act, String dur, String p5,
                                            boolean isLoad) {
		Log.d(TAG, "record:mUserID= " + mUserID);

        // Same fallback as recordLoadTime: the stored id replaces user_id only when user_id is
        // null or empty.
        if (mUserID != null && !mUserID.equals("")) {
			if (user_id == null || user_id.equals("")) {
				user_id = mUserID;
			}
		}
			Log.d(TAG, "recordActDur: user_id=" + user_id + ", deviceType="
				+ deviceType + ", from_act=" + from_act + ",to_act=" + to_act
				+ ",dur=" + dur + ",p5=" + p5 + ", isLoad = " + isLoad);
			 try {
			 ParamMap param = new ParamMap();
			 param.put(1,"deviceType", deviceType);
			 param.put(2, "from_act",from_act);
			 param.put(3, "to_act",to_act);
			 param.put(4, "Dur",dur);
			 param.put(5, "p5",p5);
			 trackEvent("ActDur", "ActDur", user_id,
			 param,isLoad);
			 } catch (RuntimeException e) {
			 Log.e(TAG, "recordAct error:", e);
			 }
    }

    /**
     * Common sink for every record method. It is called only from synchronized methods, so it runs
     * under the instance monitor, and it always passes 0 as the tracker's fourth argument.
     */
    private void trackEvent(String event_category,
            String event_code, String userId, ParamMap param, boolean isLoad) {
        // While uploading is off, the event never reaches the tracker, so nothing recorded in that
        // window can be sent later.
        if (!mShouldUpload) {
            Log.d(TAG,"BI is not allowed to upload");
            return;
        } else {
            Log.d(TAG,"BI is allowed to upload");
            mAnalyticsTracker.trackEvent(event_category,
                    event_code, userId, 0, param);

            // isLoad asks for an immediate flush after this event; with false, the event stays
            // with the tracker until a later dispatch, such as one from upLoadLog.
            if (isLoad) {
                dispatch();
            }
        }
    }

    /**
     * Flushes whatever the tracker holds, even while mShouldUpload is false.
     */
    public synchronized void upLoadLog() {
        dispatch();
    }

    /**
     * Finds this process among the running app processes by pid and returns the text after the
     * last dot of its name. A name with no dot comes back whole, because lastIndexOf gives -1 and
     * the substring starts at 0; the result is null when no entry matches.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                processName = processName.substring(processName.lastIndexOf(".")+1);
                return processName;
            }
        }
        return processName;
    }

    /**
     * The local flag is always true, so every call reaches the tracker's dispatch.
     */
    private void dispatch() {
    	boolean isLoad=true;
        Log.d(TAG,"backgrounddata.enable:"+isLoad);
        if (isLoad)
            mAnalyticsTracker.dispatch();
    }

}
