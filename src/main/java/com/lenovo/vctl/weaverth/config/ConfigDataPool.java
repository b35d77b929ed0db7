/*
 * Collects the result of one configuration sync, guarded by a check code. initSync clears the
 * previous result and arms a code, setConfigData accepts only a result carrying that same code,
 * and isSyncFinish then reports whether a domain arrived.
 */
package com.lenovo.vctl.weaverth.config;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ConfigCloud;

import java.util.List;

public class ConfigDataPool {
    private static final String TAG = "Config-Pool";
    private List<ConfigCloud> mConfigValueList;
    private String mCurrentDomain;
    
    private long mCheckCode = -1;
    
    private String mErrorCode;

    /**
     * Must run before setConfigData for the same code; otherwise results carrying that code are
     * discarded.
     */
    protected synchronized void initSync(long checkCode) {
        mConfigValueList = null;
        mCurrentDomain = null;
        mErrorCode = null;
        mCheckCode = checkCode;
    }

    protected synchronized void setConfigData(List<ConfigCloud> configValueList, String currentDomain,
            long checkCode, String errorCode) {

        //discard result for incorrect checkcode
        if (checkCode <= 0 || checkCode != mCheckCode) {
            return;
        }

        // A time-mismatch error is recorded but the data is still stored; any other error is
        // recorded and the data stays null.
        if (WeaverException.ERROR_TIMEMISMATCH_CODE.equals(errorCode)) { //for time mismatch
            mErrorCode = errorCode;
        } else if (errorCode != null) { //for error occur
            mErrorCode = errorCode;
            return;
        }

        Logger.i(TAG, "------ Current Domain ------ " + currentDomain);
        mConfigValueList = configValueList;
        mCurrentDomain = currentDomain;
        
        //place at tail for avoid partial change
        mCheckCode = -1;
    }

    protected List<ConfigCloud> getConfigData() {
        return mConfigValueList;
    }
    
    protected boolean isSyncFinish() {
        // Returns true only after an accepted result with a non-null domain; error results leave
        // it false.
        return mCurrentDomain != null;
    }
    
    protected String getErrorCode() {
        return mErrorCode;
    }
}
