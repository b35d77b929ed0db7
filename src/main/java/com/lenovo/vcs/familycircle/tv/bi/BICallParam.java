/*
 * Holds call statistics for reporting, with every field a public string. The constructor sets each
 * field to the four-letter text "null" rather than a null reference, so unset values still print
 * as that word. toString writes "BICallParam: " and then every field as name=value in declaration
 * order, with ", " between pairs.
 */
package com.lenovo.vcs.familycircle.tv.bi;

/**
 * Plain mutable holder with no validation; callers assign the public fields directly before
 * reading or printing them.
 */
public class BICallParam {
	//in-call params
	public String userID;
	public String remoteID;
	public String deviceType;
	public String sessionId;
	public String callType;
	public String videoFPS;
	public String videoRate;
	public String maxAudioDelay;
	public String maxVideoDelay;
	public String lostFPS;
	public String videoLostPackage;
	/**
	 * This name starts with a capital letter, unlike its neighbours, and toString prints it
	 * exactly as written.
	 */
	public String AudioLostPackage;
	public String videoRes;
	public String videoScreenMode;
	public String listenMode;
	public String cameraMode;
	public String micMode;
	//out-call params
	public String invite;
	/**
	 * Like every field here, this stays the literal "null" unless a caller assigns a value.
	 */
	public String arrive;
	public String knowArrive;
	public String callAnswer;
	public String callDrop;
	public String inviteCallOK;
	public String answerCallOK;
	public String selfState;
	public String remoteState;
	public String failReason;
	public String callDirection;
	public String netTypeTime;
	public String callerFirstFrameTime;
	public String hungupTime;
	public String transport;
	
	/**
	 * Every field starts as the string "null". A caller that never sets a field still gets text
	 * such as callType=null in the output, and a test of the field against null stays false.
	 */
	public BICallParam(){
		userID = "null";
		remoteID = "null";
		deviceType = "null";
		sessionId = "null";
		callType = "null";
		videoFPS = "null";
		videoRate = "null";
		maxAudioDelay = "null";
		maxVideoDelay = "null";
		lostFPS = "null";
		videoLostPackage = "null";
		AudioLostPackage = "null";
		videoRes = "null";
		videoScreenMode = "null";
		listenMode = "null";
		cameraMode = "null";
		micMode = "null";
		//out-call params
		invite = "null";
		arrive = "null";
		knowArrive = "null";
		callAnswer = "null";
		callDrop = "null";
		inviteCallOK = "null";
		answerCallOK = "null";
		selfState = "null";
		remoteState = "null";
		failReason = "null";
		callDirection = "null";
		netTypeTime = "null";
		callerFirstFrameTime = "null"; 
		hungupTime = "null";
		transport = "null";
	}
	
	/**
	 * Builds one line with no newlines. With a fresh object it starts "BICallParam: userID=null,
	 * remoteID=null" and ends "hungupTime=null, transport=null". A field that a caller has set to
	 * a real null reference is appended as "null" by StringBuffer, so it looks the same as an
	 * unset field.
	 */
	@Override
	public String toString(){
		// A local buffer, so each call builds a new string and keeps no state between calls.
		StringBuffer sb = new StringBuffer();
		sb.append("BICallParam: ");
		sb.append("userID=");
		sb.append(userID);
		// The ", " separator is added after each pair except the last, so the result has no
		// trailing comma.
		sb.append(", ");
		sb.append("remoteID=");
		sb.append(remoteID);
		sb.append(", ");
		sb.append("deviceType=");
		sb.append(deviceType);
		sb.append(", ");
		sb.append("sessionId=");
		sb.append(sessionId);
		sb.append(", ");
		sb.append("callType=");
		sb.append(callType);
		sb.append(", ");
		sb.append("videoFPS=");
		sb.append(videoFPS);
		sb.append(", ");
		sb.append("videoRate=");
		sb.append(videoRate);
		sb.append(", ");
		sb.append("maxAudioDelay=");
		sb.append(maxAudioDelay);
		sb.append(", ");
		sb.append("maxVideoDelay=");
		sb.append(maxVideoDelay);
		sb.append(", ");
		sb.append("lostFPS=");
		sb.append(lostFPS);
		sb.append(", ");
		sb.append("videoLostPackage=");
		sb.append(videoLostPackage);
		sb.append(", ");
		sb.append("AudioLostPackage=");
		sb.append(AudioLostPackage);
		sb.append(", ");
		sb.append("videoRes=");
		sb.append(videoRes);
		sb.append(", ");
		sb.append("videoScreenMode=");
		sb.append(videoScreenMode);
		sb.append(", ");
		sb.append("listenMode=");
		sb.append(listenMode);
		sb.append(", ");
		sb.append("cameraMode=");
		sb.append(cameraMode);
		sb.append(", ");
		sb.append("micMode=");
		sb.append(micMode);
		sb.append(", ");
		sb.append("invite=");
		sb.append(invite);
		sb.append(", ");
		sb.append("arrive=");
		sb.append(arrive);
		sb.append(", ");
		sb.append("knowArrive=");
		sb.append(knowArrive);
		sb.append(", ");
		sb.append("callAnswer=");
		sb.append(callAnswer);
		sb.append(", ");
		sb.append("callDrop=");
		sb.append(callDrop);
		sb.append(", ");
		sb.append("inviteCallOK=");
		sb.append(inviteCallOK);
		sb.append(", ");
		sb.append("answerCallOK=");
		sb.append(answerCallOK);
		sb.append(", ");
		sb.append("selfState=");
		sb.append(selfState);
		sb.append(", ");
		sb.append("remoteState=");
		sb.append(remoteState);
		sb.append(", ");
		sb.append("failReason=");
		sb.append(failReason);
		sb.append(", ");
		sb.append("callDirection=");
		sb.append(callDirection);
		sb.append(", ");
		sb.append("netTypeTime=");
		sb.append(netTypeTime);
		sb.append(", ");
		sb.append("callerFirstFrameTime=");
		sb.append(callerFirstFrameTime);
		sb.append(", ");
		sb.append("hungupTime=");
		sb.append(hungupTime);
		sb.append(", ");
		sb.append("transport=");
		// transport is the last pair, so nothing follows it before the string is returned.
		sb.append(transport);
		return sb.toString();
	}
}
