/*
 * Runs the server's call-history operations: listing history entries, deleting or marking one
 * entry read, marking all entries read, and clearing missed calls. Each method returns null or
 * false without a request when the token is null, or the id where one is needed. Otherwise it
 * builds a task with the inherited context and runs it. WeaverException from a task is rethrown
 * unchanged, and any other exception is wrapped in one. Delete, read and read-all report success
 * only when the first element of the task's result equals the string "200".
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.HistoryInfo;
import com.lenovo.vctl.weaverth.parse.task.HistoryListTask;
import com.lenovo.vctl.weaverth.parse.task.HistoryOperateTask;
import com.lenovo.vctl.weaverth.parse.task.RecordClearTask;

import java.util.List;

public class IHistoryCloudService extends ICloudService<HistoryInfo> {
    private static final String TAG = "IHistoryCloudService";

    public IHistoryCloudService(Context context) {
        super(context);
    }


    /**
     * begin and num are forwarded unchecked to HistoryListTask; a null token gives null rather
     * than an empty list.
     */
    public List<HistoryInfo> getList(String token,int begin, int num) throws WeaverException{
        List<HistoryInfo> infoList = null;
        if (token != null) {
            Logger.i(TAG, "Get history list from server!");
            try {
                infoList = new HistoryListTask(mContext,token,begin,num).run();
            } catch (WeaverException e) {
                Logger.e(TAG, "Get history list failed from server!!! ERROR:" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Get history list failed!!!", e);
                throw new WeaverException(e);
            }
        }

        return infoList;
    }

    public boolean delete(String token, String id) throws WeaverException {
        boolean isDeleted = false;
        if (token != null && id != null) {
            Logger.i(TAG, "Start to delete contact history. " + id);
            List<String> result = null;
            try {
                result = new HistoryOperateTask(mContext,token,id,HTTP_CHOICE.HISTORY_DELETE).run();
            } catch (WeaverException e) {
                Logger.e(TAG, "Delete contact history failed!!!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Delete contact history failed!!!", e);
                throw new WeaverException(e);
            }

            // A null result counts as failure. A non-null result must hold at least one element,
            // because this get(0) sits outside the try and its exception would not be wrapped.
            String status = (result == null) ? null : result.get(0);

            if ("200".equals(status)) {
                isDeleted = true;
            }
        }

        return isDeleted;
    }

    public boolean read(String token, String id) throws WeaverException {
        boolean isRead = false;
        if (token != null && id != null) {
            Logger.i(TAG, "Start to read contact history. " + id);
            List<String> result = null;
            try {
                result = new HistoryOperateTask(mContext,token,id,HTTP_CHOICE.HISTORY_READ).run();
            } catch (WeaverException e) {
                Logger.e(TAG, "Read contact history failed!!!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Read contact history failed!!!", e);
                throw new WeaverException(e);
            }

            String status = (result == null) ? null : result.get(0);

            if ("200".equals(status)) {
                isRead = true;
            }
        }

        return isRead;
    }



    /**
     * Unlike the other methods, the boolean comes straight from RecordClearTask.execute() rather
     * than from a "200" status check, and no id is passed.
     */
    public boolean clearMissCall(String token) throws WeaverException {
        boolean res = false;
        if (token==null) {
            return res;
        }
        try {
            Logger.i(TAG, "Start to clear misscalled...");
            res = new RecordClearTask(mContext, token, null, HTTP_CHOICE.RECORD_CLEAR_MISSCALL).execute();
        } catch (WeaverException e) {
            Logger.e(TAG, "Clear miss called from server failed!!!ERROR:" + e.getMessage());
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "Clear miss called failed!!!", e);
            throw new WeaverException(e);
        }

        return res;
    }

    public boolean readAll(String token) throws WeaverException {
        boolean isRead = false;
        if (token != null) {
            Logger.i(TAG, "Start to read contact history. ");
            List<String> result = null;
            try {
                // No id is passed, so the HISTORY_READ_ALL choice alone distinguishes this request
                // from the one built in read.
                result = new HistoryOperateTask(mContext,token,null,HTTP_CHOICE.HISTORY_READ_ALL).run();
            } catch (WeaverException e) {
                Logger.e(TAG, "Read contact history failed!!!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Read contact history failed!!!", e);
                throw new WeaverException(e);
            }


            // Same status rule as delete and read: only a first element of "200" means success.
            String status = (result == null) ? null : result.get(0);

            if ("200".equals(status)) {
                isRead = true;
            }
        }

        return isRead;
    }


}
