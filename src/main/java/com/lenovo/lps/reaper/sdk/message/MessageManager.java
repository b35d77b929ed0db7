/*
 * Singleton that coordinates pushed messages, locally stored entries and background sync tasks.
 * init loads saved entries from the "Msg" preferences into messageQueue and sets the context and
 * preferences the other methods use, and saveMessage writes each new entry to both stores.
 * onPushMessage parses pushed strings, drops ids already seen, and either shows a notification or
 * delivers to the listener. requestSync and requestDownloadAll submit tasks depending on network
 * state, server flags and elapsed time, paced by backoff, and the notify methods forward results
 * to OnMsgListenerExt listeners.
 */
package com.lenovo.lps.reaper.sdk.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.lenovo.lps.reaper.sdk.app.NetworkState;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.task.TaskExecutor;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 消息管理类
 *
 */
public final class MessageManager {

	/**
	 * Indexed by retryCount in requestSync and at 0 in isIntervalElapsed; the values are compared
	 * against seconds, since elapsed milliseconds are divided by 1000.
	 */
	private static final long[] retryIntervals = {};
	
	private static MessageManager instance = new MessageManager();

	private Context context;
	/**
	 * 已接受的消息
	 */
	private ConcurrentLinkedQueue receivedIds = new ConcurrentLinkedQueue();
	/**
	 * Pending entries awaiting sync, mirrored in preferences with the entry id as key.
	 */
	private ConcurrentLinkedQueue messageQueue = new ConcurrentLinkedQueue();
	private OnMsgListener listener;
	/**
	 * Index into retryIntervals; saveMessage and onPushMessage set it to 1, and backoff raises it
	 * but clamps it to the last index.
	 */
	private int retryCount = 0;
	/**
	 * elapsedRealtime taken at init or at the last backoff; both interval checks measure from
	 * here.
	 */
	private long lastTime;
	private SharedPreferences preferences;

    public static MessageManager getInstance() {
        return instance;
    }

    public final void init(Context context) {
    	lastTime = SystemClock.elapsedRealtime();
    	retryCount = 0;
    	preferences = context.getSharedPreferences("Msg", Context.MODE_PRIVATE);
        try {
			// Cleared first so a repeated init does not duplicate entries loaded earlier.
			messageQueue.clear();
			Iterator<? extends Map.Entry<String,?>> iterator = preferences.getAll().entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String,?> entry = iterator.next();
				// A non-numeric key or a value with fewer than two parts throws and ends the whole
				// reload there, keeping the entries already added.
				int id = Integer.valueOf(entry.getKey());
				String[] array = entry.getValue().toString().split("");
				String head = array[0];
				String body = array[1];
				if (head != null && body != null) {
					messageQueue.add(new MessageEntry(id,head,body));
				}
			}
		} catch (Exception e) {
			Logger.warn("MsgManager", e.getMessage());
		}
        this.context = context;
    }

	public final void setListener(OnMsgListener listener) {
        this.listener = listener;
    }

	public final void notifyMessageTaskFail(final String error) {
		if(listener instanceof OnMsgListenerExt) {
			((OnMsgListenerExt)listener).onMessageTaskFail(error);
		}
	}
    
	public final void onPushMessage(String category, String value) {
    	
    	// Only these two categories are handled; any other category or a null argument is ignored
    	// without logging.
    	final boolean isValid = category != null && value != null
		&& ("PushGlobalMessage".equals(category) || "PushAppMessage".equals(category));
    	
		if (isValid) {
			// Set before parsing, so even a duplicate or malformed push resets the retry step.
			retryCount = 1;
			Logger.debug("MsgManager", "category: " + category);
            Logger.debug("MsgManager", "value: " + value);

			try {
				String[] array = value.split("");
				int id = Integer.parseInt(array[0]);
				// The id is recorded before the rest is parsed, so a later push with the same id
				// is dropped even if this one failed below.
				if (!receivedIds.contains(id)) {
	                receivedIds.add(id);
	                if ("PushGlobalMessage".equals(category)) {
	                    String[] a = value.split("");
	                    int _id = Integer.parseInt(a[0]);
	                    String title = a[1];
	                    String content = a[2];
	                    String action = (a.length > 3 ? a[3] : "");
	                    String url = (a.length > 4 ? a[4] : "");
	                    MessageNotification msgNotification = new MessageNotification(context, _id, title, content, action, url);
	                    msgNotification.show();
	                } else {
	                	String[] a = value.split("");
	                    // App messages need id, head, body and type, so at least four parts.
	                    if (a.length <= 3) {
	                    	Logger.warn("MsgManager", "message is invalid.");
	                    	return;
	                    }
	                    AppMessageDelivery msgDelivery = null;
	                    int _id = Integer.parseInt(a[0]);
	                    String head = a[1];
	                    String body = a[2];
	                    String type = a[3];
	                    // Only exactly five parts supply a timestamp; if it is not a number, the
	                    // message is still delivered through the constructor without a time.
	                    if (a.length == 5) {
	                        try {
	                            long time = Long.parseLong(a[4]);
	                            msgDelivery = new AppMessageDelivery(this.listener, _id, head, body, type, time);
	                        } catch (Exception ex) {
	                            Logger.warn("MsgManager", "time of message is invalid.");
	                        }
	                    }
	                    if (msgDelivery == null) {
	                        msgDelivery = new AppMessageDelivery(this.listener, _id, head, body, type);
	                    }
	                    msgDelivery.deliver();
	                }
	            }
			} catch (Exception e) {
				Logger.warn("MsgManager", "message parse error. " + e.getMessage());
			}
		}
	}

	public final void removeMessages(final List entries) {
		try {
			for (int i = 0; i < entries.size(); ++i) {
				messageQueue.remove(entries.get(i));
				// Each removal commits separately; an exception stops the loop and leaves the
				// later entries in place.
				preferences.edit().remove(String
						.valueOf(((MessageEntry) entries.get(i)).getId()))
						.commit();
			}
		} catch (Exception e) {
			Logger.warn("MsgManager", e.getMessage());
		}
	}
	
	public final void notifyDownloadAllMessages(List uploadMessages, List downloadMessages) {
		if(listener instanceof OnMsgListenerExt) {
			((OnMsgListenerExt)listener).onDownloadAllMessages(uploadMessages, downloadMessages);
		}
	}
	
	public final void requestSync(boolean ignoreRequest) {
        if (NetworkState.isNetworkAvailable() && ServerConfigStorage.getInstance().isMsgEnabled()) {
        	boolean isListenerExist = listener!=null?true:false;
        	// With ignoreRequest false, only pending messages or the retry schedule can start a
        	// sync.
        	boolean intervalElapsed = ignoreRequest && isIntervalElapsed();
        	// The retry path needs a listener, the server-set minimum elapsedRealtime, and more
        	// whole seconds since lastTime than the current retryIntervals step.
        	boolean retryDue = isListenerExist
				&& SystemClock.elapsedRealtime() >= ServerConfigStorage.getInstance().getMsgNeedElapsed()
				&& (SystemClock.elapsedRealtime() - lastTime) / 1000 > retryIntervals[retryCount];

			if (hasMessages() || intervalElapsed || retryDue)
				TaskExecutor.getInstance().submit(2, new MessageSyncTask(isListenerExist));
        }
    }
	
	public final void requestDownloadAll() {
        if (NetworkState.isNetworkAvailable() && ServerConfigStorage.getInstance().isMsgEnabled()) {
        	// Download-all results go only to OnMsgListenerExt, so no task is started for other
        	// listeners.
        	if (!(listener instanceof OnMsgListenerExt)) {
        		Logger.warn("MsgManager", "not implements interface OnMsgListenerExt");
        	}
        	else if (isIntervalElapsed()) {
            	TaskExecutor.getInstance().submit(2, new DownloadAllMessagesTask());
            }
        }
    }
	
	public final void notifyDownloadAllMessagesTaskFail(final String error) {
		if(listener instanceof OnMsgListenerExt) {
			((OnMsgListenerExt)listener).onDownloadAllMessagesTaskFail(error);
		}
	}
	
	public final void saveMessage(final String category, final String message) {
        // An invalid category or message gives an entry with id 0 and null fields, which is still
        // queued and stored under key 0.
        MessageEntry entry = new MessageEntry(category, message);
        messageQueue.add(entry);
        try {
            String value = entry.getHead() + "" + entry.getBody();
            this.preferences.edit().putString(String.valueOf(entry.getId()), value).commit();
        }
        catch (Exception e) {
            Logger.error("MsgManager", e.getMessage(), e);
        }
        retryCount = 1;
    }

    public final ConcurrentLinkedQueue getMessageQueue() {
        return messageQueue;
    }
    
    /**
     * Example: with retryCount already at the last index, the increment is undone by the clamp, so
     * later checks keep using the last interval.
     */
    public final void backoff() {
		lastTime = SystemClock.elapsedRealtime();
		retryCount = retryCount + 1;
		if (retryCount >= retryIntervals.length) {
			retryCount = retryIntervals.length - 1;
		}
	}

	private boolean isIntervalElapsed() {
		return (SystemClock.elapsedRealtime() - lastTime) / 1000 > retryIntervals[0];
	}

    public final boolean hasMessages() {
        return !this.messageQueue.isEmpty();
    }
}
