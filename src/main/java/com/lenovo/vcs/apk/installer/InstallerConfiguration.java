/*
 * Looks up, from an app's configuration server, the URL at which its update availability can be
 * checked, and stores that URL on the app's record.
 */
package com.lenovo.vcs.apk.installer;

import com.lenovo.vcs.apk.installer.c.http.MiscUtility;
import com.lenovo.vcs.apk.installer.c.http.WeaverHttpConnection;
import com.lenovo.vcs.apk.installer.c.http.WeaverHttpRequest;
import com.lenovo.vcs.apk.installer.c.http.model.DownloadUrlJsonObject;
import com.lenovo.vcs.weaver.enginesdk.common.Log;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class InstallerConfiguration{
    private static Class<?> TAG = InstallerConfiguration.class;
    
    public InstallerConfiguration() {
        // TAG is static, so building any instance resets the shared tag to that instance's runtime
        // class.
        TAG = this.getClass(); 
    }
    
    /**
     * Sends a POST with one "key" parameter, built from "http-server," plus the app's upgrade
     * JSON. On HTTP 200 it builds the check URL from the two config values in the reply; any other
     * response leaves it null.
     */
    public static void obtainApkCheckUrl(AppOverallInfor appInfor) {
        String downloadUrl = null;
        WeaverHttpRequest req = new WeaverHttpRequest();
        req.setUrl(appInfor.mAppPackage.getConfigServerUrl());
        req.setMethod("POST");
        HashMap<String, String> params = new HashMap<String, String>();
        String keyValue = "http-server,"+appInfor.mAppPackage.getUpgradeJSON();
        params.put("key", keyValue);
        
        req.setBody(MiscUtility.hashmapToParamStringByte(params));

        WeaverHttpConnection.sendHttp(req);
        if (req.getResponseCode() == HttpURLConnection.HTTP_OK) {
            DownloadUrlJsonObject obj = MiscUtility.bytesToJsonObject(req.getResponseData(), DownloadUrlJsonObject.class);
            Log.i(TAG, "http-server:" + obj.getConfig().getHttpServer() + "\nWeaverUpdateJson: " +  obj.getConfig().getWeaverUpdateJson());
            if (obj.getConfig().getHttpServer() != null && obj.getConfig().getWeaverUpdateJson() != null) {
                downloadUrl = "http://" + obj.getConfig().getHttpServer().getValue() + obj.getConfig().getWeaverUpdateJson().getValue();
                Log.i(TAG, "http-server:" + obj.getConfig().getHttpServer().getValue() + "\nWeaverUpdateJson: " +  obj.getConfig().getWeaverUpdateJson().getValue());
            }
        }
        else {
            Log.i(TAG, "response: null ");
            
        }

        // Always overwritten, so a failed lookup replaces an earlier URL with null.
        appInfor.mApkAvailableCheckUrl = downloadUrl;
    }
}
