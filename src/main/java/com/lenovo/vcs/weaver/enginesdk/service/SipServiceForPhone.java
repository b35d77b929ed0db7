/*
 * Keeps one process-wide client for a remote SIP service. init() records the engine configuration
 * and then either re-initializes a service that is already bound, or starts a background thread
 * that keeps starting and binding the service until it connects. When the binding arrives, the
 * connection callback wraps the binder and pushes the stored configuration, audio mode and in-call
 * notification to the service, then re-registers the saved account if auto-register is on. The
 * public call, account and message methods forward to the service only while it is bound and
 * marked working; otherwise they log and return. Service callbacks go through an inner listener
 * that caches the latest call, account and engine info and passes each event to weakly held
 * listeners. A lost binding sends synthetic ended, unregistered and disconnected events and wakes
 * the thread so it rebinds.
 */
package com.lenovo.vcs.weaver.enginesdk.service;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lenovo.vcs.weaver.enginesdk.VellaLixAccountState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixEngineState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixMsgSender;
import com.lenovo.vcs.weaver.enginesdk.aidl.ISipService;
import com.lenovo.vcs.weaver.enginesdk.aidl.ISipServiceListener;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.AccountConfiguration;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.AccountInfo;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.CallInfo;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.EngineConfiguration;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.EngineInfo;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.common.UserPreferences;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Client-side wrapper that starts, binds to and talks with the remote SipService.
 */
public class SipServiceForPhone {

	/** The internal intent actions. */
	public static final class IntentAction {
		// Action for a newly arrived message.
		public static final String ON_MESSAGE = "com.lenovo.vcs.weaver.message";
		
		// Action for the result of sending a message.
		public static final String ON_MESSAGE_SENT_RESULT = "com.lenovo.vcs.weaver.message_sent_result";
	}
	
	/**
	 * Created lazily by getInstance(). The constructor is private, so all callers share this one
	 * instance and its state.
	 */
	private static SipServiceForPhone gInstance; // single instance
	/**
	 * Null until onServiceConnected wraps the binder, and never reset to null in this class, so
	 * most methods also check mIsServiceWorking. It is volatile because the connection callback
	 * writes it and other threads read it.
	 */
	private volatile ISipService mSipService;
	/**
	 * Created once by the first init() and never replaced. init() and onServiceDisconnected wake
	 * it with notifyAll on this same object, which is also the monitor its run() waits on.
	 */
	private SipServiceHookerThread mServiceHooker; // used to hook and rebuild the connection with service
	/**
	 * True from onServiceConnected until onServiceDisconnected or stopSipService. The hooker
	 * thread waits while it is true and rebinds while it is false.
	 */
	private boolean mIsServiceWorking = false;
	/**
	 * Holds weak references, so registering does not keep a listener reachable. contains() and
	 * every dispatch loop prune collected entries lazily, always under the lock on this list.
	 */
	private LinkedList<WeakReference<ISipServiceListener>> mListeners = new LinkedList<WeakReference<ISipServiceListener>>();
	/**
	 * The single callback object handed to the service on each init. This class also calls it
	 * directly to raise synthetic state events.
	 */
	private SipServiceListenerImpl mServiceListenerImpl = new SipServiceListenerImpl();
	/**
	 * Last value reported by the call callback; the call and account info stay null until the
	 * first such event arrives.
	 */
	private CallInfo mCurrentCallInfo; // current callinfo
	private AccountInfo mCurrenAccountInfo; // current account info
	/**
	 * Starts non-null and also serves as the lock that orders init() against the re-init in
	 * onServiceConnected.
	 */
	private EngineInfo mCurrentEngineInfo = new EngineInfo(); // current engine info

	/**
	 * Passed to the service on every init; stays empty unless init() receives a non-null name.
	 */
	private String mInCallActivityName = ""; // for Incall window activitys
	private Context mAppContext = null;
	/**
	 * Static, with -1 as the initial value. onServiceConnected always sends this value, so if no
	 * mode was stored before binding, the service receives -1.
	 */
	private static int audioMode = -1;
	/**
	 * Remembered so that onServiceConnected can reapply the notification after each bind or
	 * rebind. When null, nothing is sent.
	 */
	private Notification mCustomNotification = null;
	private int mCustomNotificationId;

	private SipServiceForPhone() {
	}

	/**
	 * Synchronized so that two threads calling this at first use cannot create two instances.
	 */
	public static synchronized SipServiceForPhone getInstance() {
		if (gInstance == null) {
			gInstance = new SipServiceForPhone();
		}
		return gInstance;
	}
	
	/**
	 * Initialize sip service with configuration params. Note: This step is necessary before using
	 * of all functions provisioned by SipService.
	 * @param appContext - Application context.
	 * @param engineConfiguration - Configure params for engine inner using.
	 * @param inCallActivityName - Activity name passed to the service for the in-call state,
	 *            for example "com.foo.boo.XXXActivity". Null keeps the previous value.
	 */
	public void init(Context appContext, EngineConfiguration engineConfiguration,
			String inCallActivityName) {

        // Holding this lock keeps the configuration from changing while onServiceConnected is
        // passing it to the service.
        synchronized (mCurrentEngineInfo) {
            if (appContext == null || engineConfiguration == null) {
                throw new IllegalArgumentException(
                        "SipServiceForPhone can not be initialized with null params!");
            }

            if (inCallActivityName != null) {
                mInCallActivityName = inCallActivityName;
            }
            mAppContext = appContext;
            
            mCurrentEngineInfo.setEngineConfiguration(engineConfiguration);
            // The state is reset locally to disconnected; only the connection callback moves it to
            // connected.
            mCurrentEngineInfo.setEngineState(VellaLixEngineState.ES_STATE_ON_ENGINE_DISCONNECTED);
            // Example: after the first bind, a second init() with new settings takes this branch
            // and re-initializes the live service directly, with no rebind.
            if (mIsServiceWorking && mSipService != null) {
                try {
                    Log.e(this.getClass(), "--------------init: sip4phone1");
                    mSipService.init(mCurrentEngineInfo.getEngineConfiguration(), mInCallActivityName,
                            mServiceListenerImpl);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                // The first init() creates the hooker with this appContext. Later calls only wake
                // the existing thread, so a different context passed later is not used for
                // binding.
                if (mServiceHooker == null) {
                    mServiceHooker = new SipServiceHookerThread(appContext);
                    mServiceHooker.start();
                } else {
                    // notifyAll requires holding the hooker's monitor, which is the same monitor
                    // its wait() uses.
                    synchronized (mServiceHooker) {
                        mServiceHooker.notifyAll();
                    }
                }
            }
        }
	}

	/**
	 * Adding a listener that is already present, as judged by equals(), is ignored.
	 */
	public void addSipServiceListener(ISipServiceListener listener) {
		synchronized (mListeners) {
			if (!contains(listener)) {
				mListeners.add(new WeakReference<ISipServiceListener>(listener));
			}
		}
	}

	/**
	 * Linear scan that also removes references whose listener has been collected, so it changes
	 * the list as a side effect. The lock is reentrant, so nesting it inside
	 * addSipServiceListener's lock is allowed.
	 */
	private boolean contains(ISipServiceListener listener) {
		synchronized (mListeners) {
			Iterator<WeakReference<ISipServiceListener>> i = mListeners.iterator();
			while (i.hasNext()) {
				WeakReference<ISipServiceListener> cur = i.next();
				if (cur.get() == null) {
					// The ISipListener is gc'ed.
					i.remove();
				} else if (cur.get().equals(listener)) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Credentials are written to preferences before the service check, so a call made before
     * binding is kept: onServiceConnected reads them back and registers. The registration itself
     * is sent only when the service is bound and working.
     */
    public void setUserAccount(String userId, String password, String domain) 
	{
		Log.e(this.getClass(), "setUserAccount:id=" + userId + ", domain=" + domain);

        UserPreferences.setString("user_id", userId);
        UserPreferences.setString("user_password", password);
        UserPreferences.setString("user_domain", domain);
        UserPreferences.setBool("is_auto_register", true); 
        
        if (mSipService == null) {
            Log.e(this.getClass(),
                    "[setUserAccount]SipService is null! Check whether init() has been called!");
            return;
        } else if (!mIsServiceWorking) {
            Log.e(this.getClass(), "[setUserAccount]SipService is not working!");
            return;
        }

        // The user id is sent as the account's phone number.
        AccountConfiguration acc = new AccountConfiguration();
        acc.setPhoneNumber(userId);
        acc.setPassword(password);
        acc.setAppDomain(domain);
        try {
            mSipService.setUserAccount(acc);
        } catch (RemoteException e) {
            Log.e(this.getClass(), "RemoteException when setUserAccount", e);
        }
	}

    public void deleteAccount() {
        Log.e(this.getClass(), "[SipServiceForPhone]deleteAccount");

        // The flag is cleared before the service check, so even when the service is not bound yet,
        // the next connection skips auto-register.
        UserPreferences.setBool("is_auto_register", false);
        
        if (mSipService == null) {
            Log.e(this.getClass(),
                    "[deleteAccount]SipService is null! Check whether init() has been called!");
            return;
        } else if (!mIsServiceWorking) {
            Log.e(this.getClass(), "[deleteAccount]SipService is not working!");
            return;
        }

        try {
            mSipService.deleteAccount();
        } catch (RemoteException e) {
            Log.e(this.getClass(), "RemoteException when deleteAccount", e);
        }
    }

	public void makeCall(String userId, boolean isAudioOnly) {
		// Same guard as in the other forwarding methods. Null means the service was never bound,
		// and not working means the binding was lost or stopped; in either case the request is
		// logged and dropped.
		if (mSipService == null) {
			Log.e(this.getClass(),
					"[makeCall]SipService is null! Check whether init() has been called!");
			return;
		} else if (!mIsServiceWorking) {
			Log.e(this.getClass(), "[makeCall]SipService is not working!");
			return;
		}

		try {
			// Passes true as the second argument and the negation of isAudioOnly as the third. So
			// makeCall(id, true) sends false there, and makeCall(id, false) sends true.
			mSipService.makeCall(userId,true, !isAudioOnly);
		} catch (RemoteException e) {
			Log.e(this.getClass(), "RemoteException when makeCall", e);
		}
	}

	public void endCall(long callToken) {
		if (mSipService == null) {
			Log.e(this.getClass(),
					"[endCall]SipService is null! Check whether init() has been called!");
			return;
		} else if (!mIsServiceWorking) {
			Log.e(this.getClass(), "[endCall]SipService is not working!");
			return;
		}

		try {
			mSipService.endCall("");
		} catch (RemoteException e) {
			Log.e(this.getClass(), "RemoteException when makeCall", e);
		}
	}
	
	/**
	 * Returns the id the service assigns, or -1 when the service is absent or not working or the
	 * remote call throws. msgSender is converted to its int value with swigValue(), so it must not
	 * be null.
	 */
	public int sendMessage(String phoneNumberTo, String msg, String mimeType, VellaLixMsgSender msgSender) {
		int msgId = -1;
		if (mSipService == null) {
			Log.e(this.getClass(),
					"[sendMessage]SipService is null! Check whether init() has been called!");
			return msgId;
		} else if (!mIsServiceWorking) {
			Log.e(this.getClass(), "[sendMessage]SipService is not working!");
			return msgId;
		}

		try {
			msgId = mSipService.sendMessage(phoneNumberTo, msg, mimeType, msgSender.swigValue());
		} catch (RemoteException e) {
			Log.e(this.getClass(), "RemoteException when sendMessage", e);
		}
		
		return msgId;
	}

	/**
	 * Returns the live object last delivered to onCallStateChange, not a copy; null before any
	 * call event.
	 */
	public CallInfo getCurrentCallInfo() {
		return mCurrentCallInfo;
	}
	
	public AccountInfo getCurrentAccountInfo() {
		return mCurrenAccountInfo;
	}

	/**
	 * Replaced by each engine state callback, so callers may get a different object over time.
	 */
	public EngineInfo getCurrentEngineInfo() {
		return mCurrentEngineInfo;
	}
	
	/**
	 * @param mode
	 *          audio control mode; remembered and applied on connect if the service is not bound yet
	 */
	public void setAudioControlMode(int mode) {
		// The mode is saved for onServiceConnected only when the service was never bound. Example:
		// setAudioControlMode(2) before binding stores 2, and the later connection sends 2. When
		// the service is bound but not working, the mode is neither sent nor stored.
		if (mSipService == null) {
			Log.e(this.getClass(),
					"[setAudioControlMode]SipService is null! Check whether init() has been called!");
			audioMode = mode;
			return;
		} else if (!mIsServiceWorking) {
			Log.e(this.getClass(), "[setAudioControlMode]SipService is not working!");
			return;
		}
		try {
			mSipService.setAudioControlMode(mode);
		} catch (RemoteException e) {
			Log.e(this.getClass(), "RemoteException when setAudioControlMode", e);
		}
	}
	
	public void setInCallNotification(int notificatoinId, Notification customNotification) {
		Log.e(this.getClass(), "~~~~~~~~~~~~~~~~~~3~~" + (customNotification == null? "null" : customNotification.toString() ));
		// The notification and its id are stored before the guard, so the next connection applies
		// them even if the service is not up now.
		mCustomNotification = customNotification;
		mCustomNotificationId = notificatoinId;
		if (mSipService == null) {
			Log.e(this.getClass(),
					"[setInCallNotification]SipService is null! Check whether init() has been called!");
			return;
		} else if (!mIsServiceWorking) {
			Log.e(this.getClass(), "[setInCallNotification]SipService is not working!");
			return;
		}
		try {
			Log.e(this.getClass(), "~~~~~~~~~~~~~~~~~~2~~");
			mSipService.setCustomNotificationView(notificatoinId, customNotification);
		} catch (RemoteException e) {
			Log.e(this.getClass(), "RemoteException when setInCallNotification", e);
		}
	}
	
	public void puaseInCallOperate() {
		// Forwards to the service method of the same name. Like resumeInCallOperate, the request
		// is dropped when the service is not bound or not working.
		if (mSipService == null) {
			Log.e(this.getClass(),
					"[puaseInCallOperate]SipService is null! Check whether init() has been called!");
			return;
		} else if (!mIsServiceWorking) {
			Log.e(this.getClass(), "[puaseInCallOperate]SipService is not working!");
			return;
		}
		try {
			mSipService.puaseInCallOperate();
		} catch (RemoteException e) {
			Log.e(this.getClass(), "RemoteException when puaseInCallOperate", e);
		}
	}
	
	public void resumeInCallOperate() {
		if (mSipService == null) {
			Log.e(this.getClass(),
					"[resumeInCallOperate]SipService is null! Check whether init() has been called!");
			return;
		} else if (!mIsServiceWorking) {
			Log.e(this.getClass(), "[resumeInCallOperate]SipService is not working!");
			return;
		}
		try {
			mSipService.resumeInCallOperate();
		} catch (RemoteException e) {
			Log.e(this.getClass(), "RemoteException when resumeInCallOperate", e);
		}
	}
	
	
	public void stopSipService() {
		
		// Does nothing unless the service is working and was bound with a context. Teardown then
		// runs in order: deleteAccount, which also turns auto-register off, then destroyEngine,
		// then stop and unbind.
		if (!mIsServiceWorking) {
			Log.e(this.getClass(), "SipService not working!");
			return;
		}
		
		if (mSipService == null || mAppContext == null) {
			Log.e(this.getClass(), "SipService not inited!");
			return;
		}

		// 1. delete Account
		deleteAccount();
		
		// 2. destroy engine
        Log.e(this.getClass(), "destroy engine");
		try {
			mSipService.destroyEngine();
		} catch (RemoteException e) {
			Log.e(this.getClass(), "Fail to destroy Engine", e);
		}
		
		// 3. Stop SipService
		Log.e(this.getClass(), "stop service");
		Intent mServiceIntent = new Intent(mAppContext, SipService.class);
		// Stopping the service does not end this binding, so an unbind follows. If this connection
		// is not registered, unbindService throws IllegalArgumentException, which is caught and
		// logged.
		mAppContext.stopService(mServiceIntent);
		if(mServiceConnection != null) {
			try {
				mAppContext.unbindService(mServiceConnection);
			} catch(IllegalArgumentException e) {
				Log.e(this.getClass(), "sip service not register");
			}
		}
		// Setting this to false does not wake the hooker thread. Unbinding this way does not call
		// onServiceDisconnected, so the thread keeps waiting until a later init() wakes it.
		mIsServiceWorking = false;
		
		Log.e(this.getClass(), "Successful to stop SipService!");
	}
	
	public boolean isSipServiceStop() {
	    // Reflects only the binding flag, so this is true both before the first connection and
	    // after a stop or a disconnect.
	    return !mIsServiceWorking;    
	}
	
	public boolean isInCall() {
		boolean isInCall = false;
		
		// Unlike the forwarding methods, this checks only that a binder was obtained, not
		// mIsServiceWorking. It returns false when there is no binder or the remote call throws.
		if(mSipService != null) {
			try {
				isInCall = mSipService.isInCall();
			} catch (RemoteException e) {
				Log.e(this.getClass(), "fail to get incall info", e);
			}
		}
		
		
		return isInCall;
	}
	
	public void setInCall(boolean ignoreIncall) {
		// Same null-only check as isInCall; a failure is logged and otherwise ignored.
		if(mSipService != null) {
			try {
				mSipService.setInCall(ignoreIncall);
			} catch (RemoteException e) {
				Log.e(this.getClass(), "fail to set incall info", e);
			}
		}
	}
	
	/**
	 * Android delivers these callbacks on the application's main thread.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Listeners receive the connected state before the binder is wrapped and before init
			// is sent to the service.
			mCurrentEngineInfo.setEngineState(VellaLixEngineState.ES_STATE_ON_ENGINE_CONNECTED);
			mServiceListenerImpl.onEngineStateChange(mCurrentEngineInfo);
			// Set before mSipService is assigned. The hooker reads only this flag, so it stops
			// rebinding from this point on.
			mIsServiceWorking = true;

		    mSipService = ISipService.Stub.asInterface(service);
		    
		    // Same lock as init(), so a concurrent init() either finishes before this re-init
		    // reads the configuration or waits until it has been sent.
		    synchronized(mCurrentEngineInfo) {
			    try {
                    Log.e(this.getClass(), "--------------init: onServiceConnected");
			        mSipService.init(mCurrentEngineInfo.getEngineConfiguration(), mInCallActivityName, mServiceListenerImpl);
                    // Sent on every connection, so the stored value, or -1 if none was stored,
                    // reaches each new service instance.
                    mSipService.setAudioControlMode(audioMode);
			    } catch (RemoteException e) {
			        Log.e(this.getClass(), "", e);
			    }
		    }
		    if (mCustomNotification != null) {
    			try {
    				mSipService.setCustomNotificationView(mCustomNotificationId,mCustomNotification);
    			} catch (RemoteException e) {
    				Log.e(this.getClass(), "", e);
    			}
		    }
            // The flag defaults to true when it was never stored, so registration is tried as soon
            // as a stored id and domain exist.
            if (UserPreferences.getBool("is_auto_register", true)) {
                Log.e(this.getClass(), "AutoRegister flag available, -try to auto register...");
                
                String userId = UserPreferences.getString("user_id");
                String domain = UserPreferences.getString("user_domain");
                // Registration needs both a stored id and a stored domain. The stored password is
                // passed along with them on auto-register.
                if (!"".equals(userId) && !"".equals(domain)) {
                    // Re-enters setUserAccount, which rewrites the same preferences. Because
                    // mSipService and the working flag are now set, it also sends the account.
                    setUserAccount(userId, UserPreferences.getString("user_password"), domain);
                } else {
                    Log.e(this.getClass(), "AutoRegister failed: userId=" + userId + ", userDomain=" + domain);
                }
            } else {
                Log.e(this.getClass(), "AutoRegister flag disabled, skip to auto register...");
            }
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			
			// When the binding is lost, listeners are told that any known call has ended and any
			// known account is unregistered, because the service is no longer there to report it.
			if(mCurrentCallInfo != null) {
				mCurrentCallInfo.setCallState(VellaLixCallState.ES_STATE_ON_CALL_CALL_ENDED);
				mServiceListenerImpl.onCallStateChange(mCurrentCallInfo, mCurrentCallInfo.getCallState().swigValue());
			}
			
			
			if(mCurrenAccountInfo != null) {
				mCurrenAccountInfo.setAccountState(VellaLixAccountState.ES_STATE_ON_ACC_UNREGISTERED);
				mServiceListenerImpl.onAccountStateChange(mCurrenAccountInfo, mCurrenAccountInfo.getAccountState().swigValue());
			}
			
			// Routing these events through the listener impl also overwrites the cached call,
			// account and engine info with the synthetic states.
			if( mCurrentEngineInfo != null) {
				mCurrentEngineInfo.setEngineState(VellaLixEngineState.ES_STATE_ON_ENGINE_DISCONNECTED);
				mServiceListenerImpl.onEngineStateChange(mCurrentEngineInfo);
			}
			
			// Clearing the flag and then waking the hooker makes its loop take the start-and-bind
			// branch, which rebinds the service.
			mIsServiceWorking = false;
			synchronized (mServiceHooker) {
				mServiceHooker.notifyAll();
			}
			Log.e(this.getClass(), "SipService onServiceDisconnected~");
		}
	};
	
	// Receives callbacks from the remote service and forwards them to the registered listeners.
	private class SipServiceListenerImpl extends ISipServiceListener.Stub {

        /**
         * Like every forwarding handler below, this iterates under the mListeners lock and removes
         * collected listeners. It also removes any listener whose callback throws, so a failing
         * listener is unregistered while the others still receive the event.
         */
        @Override
        public void onMessage(int messageId, String msgId, String from, String to,
                String mimeType) {
            // Unlike the state handlers, this handler does not cache messages; it only forwards
            // them.
            Log.e(this.getClass(), "[Phone]received a message! sender:" + from + "; mimeType: " + mimeType
                        + "content:" + to);

            synchronized (mListeners) {
                Iterator<WeakReference<ISipServiceListener>> i = mListeners.iterator();
                while (i.hasNext()) {
                    WeakReference<ISipServiceListener> cur = i.next();
                    if (cur.get() == null) {
                        // The ISipListener is gc'ed.
                        i.remove();
                    } else {
                        try {
                            Log.e(this.getClass(), "[Phone]Message Notifying: " + cur.get());
                            cur.get().onMessage(messageId, msgId, from, to,
                                    mimeType);
                            Log.e(this.getClass(), "[Phone]End Message Notifying: " + cur.get());
                        } catch (Exception e) {
                            Log.e(this.getClass(), "", e);
                            i.remove();
                        }
                    }
                }
            }
        }
        
		@Override
		public void onNetworkQualtiyChange(int indication) {
		}

		@Override
		public void onCallStateChange(CallInfo acc, int infoAndState) {
			Log.e(this.getClass(), "[Phone]Call State Change: " + this.toString() + " : call id: " + acc.getCallConfiguration().getCallToken() + ", state: " + VellaLixCallState.swigToEnum(infoAndState));
			// Cached before notifying, so a listener calling getCurrentCallInfo() from its
			// callback sees this event's info.
			mCurrentCallInfo = acc;

			synchronized (mListeners) {
				Iterator<WeakReference<ISipServiceListener>> i = mListeners.iterator();
				while (i.hasNext()) {
					WeakReference<ISipServiceListener> cur = i.next();
					if (cur.get() == null) {
						// The ISipListener is gc'ed.
						i.remove();
					} else {
						try {
							Log.e(this.getClass(), "[Phone]Call Notifying: " + cur.get());
							cur.get().onCallStateChange(acc, infoAndState);
							Log.e(this.getClass(), "[Phone]Call End Notifying: " + cur.get());
						} catch (Exception e) {
							Log.e(this.getClass(), "", e);
							i.remove();
						}
					}
				}
			}
		}

		@Override
		public void onAccountStateChange(AccountInfo acc, int infoAndState) {
			Log.e(this.getClass(), "[Phone]Account State Change: " + this.toString() + " : account id: " + acc.getAccountConfiguration().getPhoneNumber() + ", state: " + VellaLixAccountState.swigToEnum(infoAndState));
			// Same order as the call handler: the cache is updated first, so
			// getCurrentAccountInfo() inside a listener returns this event's info.
			mCurrenAccountInfo = acc;

			synchronized (mListeners) {
				Iterator<WeakReference<ISipServiceListener>> i = mListeners.iterator();
				while (i.hasNext()) {
					WeakReference<ISipServiceListener> cur = i.next();
					if (cur.get() == null) {
						// The ISipListener is gc'ed.
						i.remove();
					} else {
						try {
							Log.e(this.getClass(), "[Phone]Account Notifying: " + cur.get());
							cur.get().onAccountStateChange(acc, infoAndState);
							Log.e(this.getClass(), "[Phone]End Account Notifying: " + cur.get());
						} catch (Exception e) {
							Log.e(this.getClass(), "", e);
							i.remove();
						}
					}
				}
			}
		}

		@Override
		public void onMessageSentResult(int msgId, String msgGlobalId, String msgSentTime, String remoteNumber,
				boolean isSuccess, String msgContent, String mimeType, String detailInfo) {

			Log.e(this.getClass(), "[Phone]Message sent result! id: " + msgId + "to:" + remoteNumber + "; msgGlobalId: " + msgGlobalId + "; mimeType: " + mimeType + "; reason:" + detailInfo);
			
			synchronized (mListeners) {
				Iterator<WeakReference<ISipServiceListener>> i = mListeners.iterator();
				while (i.hasNext()) {
					WeakReference<ISipServiceListener> cur = i.next();
					if (cur.get() == null) {
						// The ISipListener is gc'ed.
						i.remove();
					} else {
						try {
							Log.e(this.getClass(), "[Phone]Message sent result! id:" + cur.get());
							cur.get().onMessageSentResult(msgId, msgGlobalId, msgSentTime, remoteNumber, isSuccess, msgContent, mimeType, detailInfo);
							Log.e(this.getClass(), "[Phone]End Message sent result! id:" + cur.get());
						} catch (Exception e) {
							Log.e(this.getClass(), "", e);
							i.remove();
						}
					}
				}
			}
		}
		
		@Override
		public void onEngineStateChange(EngineInfo engine) {
			Log.e(this.getClass(), "[Phone]Engine State Change: " + this.toString() + ", state: " + engine.getEngineState());
			// Replacing the engine info swaps the object that init() and onServiceConnected lock
			// on. When this is called from onServiceConnected or onServiceDisconnected, the same
			// object is passed back, so the lock is unchanged there.
			mCurrentEngineInfo = engine;
			
			synchronized (mListeners) {
				Iterator<WeakReference<ISipServiceListener>> i = mListeners.iterator();
				while (i.hasNext()) {
					WeakReference<ISipServiceListener> cur = i.next();
					if(cur.get() == null) {
						i.remove();
					} else {
						try {
							Log.e(this.getClass(), "[Phone]Engine Notifying: " + cur.get());
							cur.get().onEngineStateChange(engine);
							Log.e(this.getClass(), "[Phone]End Engine Notifying: " + cur.get());
						} catch (Exception e) {
							Log.e(this.getClass(), "", e);
							i.remove();
						}
					}
				}
			}
		}
		@Override
		public void onInfo(String info) {}
        @Override
        public void onWaitWakeupTimeout(String srcNumber, String appName, String appInfo) {}
	}
	
	/**
	 * Owns the start-and-bind retry loop. run() has no exit, so the thread alternates between
	 * waiting and retrying for as long as it runs.
	 */
	private class SipServiceHookerThread extends Thread {
		private final Context mContext;
        private final Intent mServiceIntent;
		
		public SipServiceHookerThread(Context context) {
			if (context == null) {
				throw new IllegalArgumentException("Context should not be null！");
			}
			mContext = context;
            // The intent is built once and reused for every start and bind attempt.
            mServiceIntent = new Intent(mContext, SipService.class);
		}
		
		@Override
		public void run() {
			while (true) {
				// While the service is bound, the thread parks on its own monitor until init() or
				// onServiceDisconnected calls notifyAll. An interrupt also ends the wait, after
				// which the loop checks the flag again.
				if (mIsServiceWorking ) {
					synchronized (this) {
						try {
							Log.e(this.getClass(), "SipService hooker->wait()!");
							this.wait();
						} catch (InterruptedException e) {
							Log.e(this.getClass(), "SipService hooker->notify()!");
						}
					}
				} else {
					Log.e(this.getClass(), "SipService hooker->startService()!");

					// startService keeps the service running apart from the binding, and
					// BIND_AUTO_CREATE binds to it. The connection callback later sets
					// mIsServiceWorking.
					mContext.startService(mServiceIntent);
					mContext.bindService(mServiceIntent,
							mServiceConnection, Context.BIND_AUTO_CREATE);
                    
                    try {
                        // Example: if the bind has not connected within 10000 ms, the loop finds
                        // the flag still false and sends another start and bind. Once connected,
                        // the next pass waits instead. An interrupt cuts the pause short and the
                        // flag is checked at once.
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        continue;
                    }
				}
			}
		}
	}
}
