package com.lenovo.vcs.weaver.enginesdk.aidl;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.lenovo.vcs.weaver.enginesdk.aidl.model.AccountConfiguration;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.EngineConfiguration;

/**
 * The call service's interface (SipService), in the shape an AIDL compiler gives, written by
 * hand: the Stub is an in-process Binder, so client and service share one process.
 */
public interface ISipService extends IInterface {

    abstract class Stub extends Binder implements ISipService {
        private static final String DESCRIPTOR = "com.lenovo.vcs.weaver.enginesdk.aidl.ISipService";

        public Stub() {
            // Registers this object so that queryLocalInterface with DESCRIPTOR finds it;
            // asInterface depends on this.
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder of this process; null for any other binder. */
        public static ISipService asInterface(IBinder obj) {
            // There is no proxy for remote binders, so calls through the result are direct Java
            // calls on the caller's thread.
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISipService ? (ISipService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so handing asBinder() to asInterface gives back this
            // same object.
            return this;
        }
    }

    void init(EngineConfiguration config, String inCallActivityName, ISipServiceListener listener)
            throws RemoteException;

    void setUserAccount(AccountConfiguration account) throws RemoteException;

    void deleteAccount() throws RemoteException;

    void makeCall(String to, boolean isSip, boolean isVideo) throws RemoteException;

    void endCall(String callId) throws RemoteException;

    int sendMessage(String to, String msg, String mimeType, int sender) throws RemoteException;

    void setAudioControlMode(int mode) throws RemoteException;

    void setCustomNotificationView(int id, Notification notification) throws RemoteException;

    void puaseInCallOperate() throws RemoteException;

    void resumeInCallOperate() throws RemoteException;

    void destroyEngine() throws RemoteException;

    boolean isInCall() throws RemoteException;

    void setInCall(boolean inCall) throws RemoteException;
}
