/*
 * Base class that keeps the Android Context the cloud tasks are built with.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;

public abstract class ICloudService<T> {

    protected Context mContext;
    public ICloudService(Context context) {
        mContext = context;
    }
}
