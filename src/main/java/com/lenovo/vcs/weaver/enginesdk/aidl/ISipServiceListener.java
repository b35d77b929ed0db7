package com.lenovo.vcs.weaver.enginesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.lenovo.vcs.weaver.enginesdk.aidl.model.AccountInfo;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.CallInfo;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.EngineInfo;

/**
 * What SipService reports to its client, in the AIDL shape, written by hand (in-process Stub).
 */
public interface ISipServiceListener extends IInterface {

    /**
     * Unlike ISipService.Stub, this has no asInterface. The service gets the listener object
     * itself through init, so callbacks are plain method calls on the service's calling thread.
     */
    abstract class Stub extends Binder implements ISipServiceListener {
        private static final String DESCRIPTOR = "com.lenovo.vcs.weaver.enginesdk.aidl.ISipServiceListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void onMessage(int messageId, String msgId, String from, String to, String mimeType)
            throws RemoteException;

    void onNetworkQualtiyChange(int indication) throws RemoteException;

    /**
     * The state comes as an int, separate from the VellaLixCallState that CallInfo carries.
     */
    void onCallStateChange(CallInfo call, int state) throws RemoteException;

    void onAccountStateChange(AccountInfo account, int state) throws RemoteException;

    void onEngineStateChange(EngineInfo engine) throws RemoteException;

    void onMessageSentResult(int msgId, String msgGlobalId, String msgSentTime, String remoteNumber,
            boolean isSuccess, String msgContent, String mimeType, String detailInfo) throws RemoteException;

    void onInfo(String info) throws RemoteException;

    void onWaitWakeupTimeout(String srcNumber, String appName, String appInfo) throws RemoteException;
}
