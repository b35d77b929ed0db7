/*
 * A mutable record of one call's statistics, held as public String fields that callers assign
 * directly and that toString renders as one key=value line. Every field starts as the
 * four-character text "null", so an unset field is never a null reference yet prints the same way
 * a null would.
 */
package com.lenovo.vcs.weaver.biforcall;

/**
 * There is no constructor or validation; all fields are Strings, so numbers and timings must be
 * converted to text before being stored.
 */
public class BICallParamForCall {
	/** userID,remoteID,deviceType,sessionId,callType,otherParams */
	public String userID = "null";
	public String remoteID = "null";
	public String deviceType = "null";
	public String sessionId = "null";
	public String callType = "null";
	/**
	 * Each field from here to micMode keeps the "null" default until a caller assigns it, and
	 * toString writes it under a key spelled exactly like the field, including the capital in
	 * AudioLostPackage.
	 */
	public String videoFPS = "null";
	public String videoRate = "null";
	public String maxAudioDelay = "null";
	public String maxVideoDelay = "null";
	public String lostFPS = "null";
	public String videoLostPackage = "null";
	public String AudioLostPackage = "null";
	public String videoRes = "null";
	public String videoScreenMode = "null";
	public String listenMode = "null";
	public String cameraMode = "null";
	public String micMode = "null";
	/** invite,arrive,knowArrive,callAnswer,callDrop */
	public String invite = "null";
	public String arrive = "null";
	public String knowArrive = "null";
	public String callAnswer = "null";
	public String callDrop = "null";
	/**
	 * These are call-flow fields after the documented invite group, and toString prints them in
	 * declaration order, right after callDrop.
	 */
	public String inviteCallOK = "null";
	public String answerCallOK = "null";
	public String selfState = "null";
	public String remoteState = "null";
	public String failReason = "null";
	public String callDirection = "null";
	public String netTypeTime = "null";
	public String callerFirstFrameTime = "null";

	/**
	 * Fields from hungupTime to remoteCamSwitch carry no comments; the key each is written under
	 * in toString matches its field name, including the spellings bpsRecieveVideo and
	 * bpsRecieveAudio.
	 */
	public String hungupTime = "null";
	
	public String transport = "null";
	
	public String fractionLost = "null";
	
	public String cumulativeLost = "null";
	
	public String extendedMax = "null";
	
	public String jitterSamples = "null";
	
	public String rttMs = "null";
	
	/**
	 * The bps fields are declared here in send, receive, strategy, encode order, but toString
	 * prints bpsStrategy and bpsEncode before bpsSendVideo, so output order does not follow this
	 * list.
	 */
	public String bpsSendVideo = "null";
	
	public String bpsRecieveVideo = "null";
	
	public String fpsCapture = "null";
	
	public String fpsStrategy = "null";
	
	public String fpsEncode = "null";
	
	public String fpsDecode = "null";
	
	public String fpsRender = "null";
	
	public String bpsStrategy = "null";
	
	public String bpsEncode = "null";
	
	public String bpsSendAudio = "null";
	
	public String bpsRecieveAudio = "null";
	
	public String bpsDecode = "null";
	
	public String lossRateSend = "null";
	
	public String lossRateReceive = "null";
	
	public String rtt = "null";
	
	public String jitterSend = "null";
	
	public String jitterReceive = "null";
	
	public String strategyTrend = "null";
	
	public String strategyDetect = "null";
	
	/**
	 * The width and height fields each come in the same five stages, capture, strategy, encode,
	 * decode and render, and toString prints all widths before all heights in that stage order.
	 */
	public String widthCapture = "null";
	
	public String widthStrategy = "null";
	
	public String widthEncode = "null";
	
	public String widthDecode = "null";
	
	public String widthRender = "null";
	
	public String heightCapture = "null";
	
	public String heightStrategy = "null";
	
	public String heightEncode = "null";
	
	public String heightDecode = "null";
	
	public String heightRender = "null";
	
	public String remoteCamSwitch = "null";

	/**
	 * Builds one line starting with "BICallParam:" rather than the class name; with no field set
	 * it begins "BICallParam: userID=null, remoteID=null, deviceType=null".
	 */
	@Override
	public String toString() {
		// StringBuffer gives synchronized appends; the buffer is local, so each call builds its
		// own string.
		StringBuffer buffer = new StringBuffer();
		buffer.append("BICallParam: userID=");
		buffer.append(userID);
		buffer.append(", remoteID=");
		buffer.append(remoteID);
		buffer.append(", deviceType=");
		buffer.append(deviceType);
		buffer.append(", sessionId=");
		buffer.append(sessionId);
		buffer.append(", callType=");
		buffer.append(callType);
		buffer.append(", videoFPS=");
		buffer.append(videoFPS);
		buffer.append(", videoRate=");
		buffer.append(videoRate);
		buffer.append(", maxAudioDelay=");
		buffer.append(maxAudioDelay);
		buffer.append(", maxVideoDelay=");
		buffer.append(maxVideoDelay);
		buffer.append(", lostFPS=");
		buffer.append(lostFPS);
		buffer.append(", videoLostPackage=");
		buffer.append(videoLostPackage);
		buffer.append(", AudioLostPackage=");
		buffer.append(AudioLostPackage);
		buffer.append(", videoRes=");
		buffer.append(videoRes);
		buffer.append(", videoScreenMode=");
		buffer.append(videoScreenMode);
		buffer.append(", listenMode=");
		buffer.append(listenMode);
		buffer.append(", cameraMode=");
		buffer.append(cameraMode);
		buffer.append(", micMode=");
		buffer.append(micMode);
		buffer.append(", invite=");
		buffer.append(invite);
		buffer.append(", arrive=");
		buffer.append(arrive);
		buffer.append(", knowArrive=");
		buffer.append(knowArrive);
		buffer.append(", callAnswer=");
		buffer.append(callAnswer);
		buffer.append(", callDrop=");
		buffer.append(callDrop);
		buffer.append(", inviteCallOK=");
		buffer.append(inviteCallOK);
		buffer.append(", answerCallOK=");
		buffer.append(answerCallOK);
		buffer.append(", selfState=");
		buffer.append(selfState);
		buffer.append(", remoteState=");
		buffer.append(remoteState);
		buffer.append(", failReason=");
		buffer.append(failReason);
		buffer.append(", callDirection=");
		buffer.append(callDirection);
		buffer.append(", netTypeTime=");
		buffer.append(netTypeTime);
		buffer.append(", callerFirstFrameTime=");
		buffer.append(callerFirstFrameTime);
		buffer.append(", hungupTime=");
		buffer.append(hungupTime);
		buffer.append(", transport=");
		buffer.append(transport);
		// From this key on the separator changes from ", key=" to ",key = " with no space after
		// the comma and spaces around the equals sign, so anything parsing this output must handle
		// both forms.
		buffer.append(",fractionLost = ").append(fractionLost);
		buffer.append(",cumulativeLost = ").append(cumulativeLost);
		buffer.append(",extendedMax = ").append(extendedMax);
		buffer.append(",jitterSamples = ").append(jitterSamples);
		buffer.append(",rttMs = ").append(rttMs);
		buffer.append(",fpsCapture = ").append(fpsCapture);
		buffer.append(",fpsStrategy = ").append(fpsStrategy);
		buffer.append(",fpsEncode = ").append(fpsEncode);
		buffer.append(",fpsDecode = ").append(fpsDecode);
		buffer.append(",fpsRender = ").append(fpsRender);
		buffer.append(",bpsStrategy = ").append(bpsStrategy);
		buffer.append(",bpsEncode = ").append(bpsEncode);
		buffer.append(",bpsSendVideo = ").append(bpsSendVideo);
		buffer.append(",bpsRecieveVideo = ").append(bpsRecieveVideo);
		buffer.append(",bpsSendAudio = ").append(bpsSendAudio);
		buffer.append(",bpsRecieveAudio = ").append(bpsRecieveAudio);
		buffer.append(",bpsDecode = ").append(bpsDecode);
		buffer.append(",lossRateSend = ").append(lossRateSend);
		buffer.append(",lossRateReceive = ").append(lossRateReceive);
		buffer.append(",jitterReceive = ").append(jitterReceive);
		buffer.append(",strategyTrend = ").append(strategyTrend);
		buffer.append(",strategyDetect = ").append(strategyDetect);
		buffer.append(",widthCapture = ").append(widthCapture);
		buffer.append(",widthStrategy = ").append(widthStrategy);
		buffer.append(",widthEncode = ").append(widthEncode);
		buffer.append(",widthDecode = ").append(widthDecode);
		buffer.append(",widthRender = ").append(widthRender);
		buffer.append(",heightCapture = ").append(heightCapture);
		buffer.append(",heightStrategy = ").append(heightStrategy);
		buffer.append(",heightEncode = ").append(heightEncode);
		buffer.append(",heightDecode = ").append(heightDecode);
		buffer.append(",heightRender = ").append(heightRender);
		// remoteCamSwitch is written last and nothing follows it, so the string ends with its
		// value and no trailing separator.
		buffer.append(",remoteCamSwitch = ").append(remoteCamSwitch);
		return buffer.toString();
	}
}
