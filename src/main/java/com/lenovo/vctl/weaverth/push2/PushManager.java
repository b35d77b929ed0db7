/*
 * Routes raw push messages to registered handlers on one background thread. processOnlineMessage
 * queues a TaskRunner, which finds the message type, looks up the handler for it, has that handler
 * build an IPushTask, runs doRun and passes the result and version to postHandle. Messages are
 * handled one at a time, in submission order.
 */
package com.lenovo.vctl.weaverth.push2;

import android.util.Log;

import com.lenovo.vctl.weaverth.model.SipNotificationBasic;
import com.lenovo.vctl.weaverth.parse.handler.CompactOnlineNoticeHandler;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushManager {

    private static final String TAG = "PushManager";

    private static PushManager mPushManager = null;

    private final HashMap<String, IPushTaskHandler> handlers = new HashMap<String, IPushTaskHandler>();

    private ExecutorService mTaskExecutor;

    /**
     * Calls doRun directly rather than the task's run, so the task's own handler field and
     * exception logging go unused.
     */
    private class TaskRunner implements Runnable{

        private String original;

        public void run(){
            String type = getMType(original);
            if(type == null){
                Log.d(TAG,"can not find the type for message: "+original);
                return;
            }

            IPushTaskHandler h = handlers.get(type);
            if(h == null){
                Log.d(TAG,"can not find the handler for type: "+type);
                return;
            }

            IPushTask t = h.generateTask(original);
            Object result = t.doRun();
            h.postHandle(result, t.getNewVersion());
        }
    }

    private PushManager(){
        mTaskExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Creates the instance on first call; synchronized so that concurrent first calls share one
     * manager.
     */
    public static synchronized PushManager getManager() {
        if (mPushManager == null) {
            mPushManager = new PushManager();
        }
        return mPushManager;
    }

    public void processOnlineMessage(String pushMessage) {
        Log.d(TAG, "push handling:" + pushMessage);
        TaskRunner r = new TaskRunner();
        r.original = pushMessage;
        mTaskExecutor.execute(r);
    }

    /**
     * The type comes from the first parsed notice; a parse error or an empty list gives null, and
     * TaskRunner then drops the message.
     */
    private String getMType(String message){
        String result = null;
        try {
            CompactOnlineNoticeHandler noticeHandler = new CompactOnlineNoticeHandler();
            List<SipNotificationBasic> notices = noticeHandler.getDataList(message);
            if(notices!=null && !notices.isEmpty()){
                result = notices.get(0).getType();
            }
        }catch(Exception e){
            Log.e(TAG, message + ":" + e.getMessage());
        }
        return result;
    }

    /**
     * Registering a type again replaces its earlier handler.
     */
    public void registerHandler(String type, IPushTaskHandler h){
        handlers.put(type,h);
    }
}
