/*
 * Receives SIP engine events through the ISipServiceListener callbacks, and
 * SipServiceFactory.createSipService registers one instance on the service. Account, engine, call,
 * network-quality and incoming-message events are only written to the debug log. The other
 * callbacks do nothing, so no state is kept or passed on.
 */
package com.lenovo.vcs.familycircle.tv.data.engineapi;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lenovo.vcs.weaver.enginesdk.aidl.ISipServiceListener;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.AccountInfo;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.CallInfo;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.EngineInfo;

public class EngineInfoCallback implements ISipServiceListener {
	public static final String TAG = EngineInfoCallback.class.getName();
	
	@Override
	public IBinder asBinder() {
		return null;
	}

	@Override
	public void onInfo(String errorMsg) throws RemoteException {
	}
	
	@Override
	public void onAccountStateChange(AccountInfo account, int reasonCode) throws RemoteException {
		Log.d(TAG, "on account state change");
	}

	@Override
	public void onEngineStateChange(EngineInfo engine) throws RemoteException {
		Log.d(TAG, "on engine state change ");
	}

	@Override
	public void onCallStateChange(CallInfo call, int errorCode) throws RemoteException {
		Log.d(TAG, "on call state change");

	}

	@Override
	public void onNetworkQualtiyChange(int quality) throws RemoteException {
		Log.d(TAG, "network quality change");
	}

	@Override
	public void onWaitWakeupTimeout(String peerId, String restUrl, String soapAction)
			throws RemoteException {
		
	}

	@Override
	public void onMessage(int msgId, String msgGlobalId, String sender,
			String msgContent, String mimeType) throws RemoteException {
		// The whole message body is logged with its MIME type, and the other parameters are
		// ignored.
		Log.d(TAG, "receive message:" + msgContent + " mimeType:" + mimeType);
	}

	@Override
	public void onMessageSentResult(int errorCode, String errorMessage, String fromAccountId,
			String fromDisplayName, boolean result, String message, String extensions,
			String mimeType) throws RemoteException {
		
	}
}
