/*
 * Handles apk installer requests and forwards them to ApkInstallManager. The constructor registers
 * the instance with WeaverService under a URI built from the weaver scheme and the apkinstaller
 * host. doHandleRequest then compares the request path with each LogicPath constant in turn. Only
 * the start path calls ApkInstallManager.initialize with the stored context.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.apkinstaller;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lenovo.vcs.apk.installer.ApkInstallManager;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverConstants;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.WeaverAbstractLogic;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.common.StringUtility;

import java.net.URI;

public class ApkInstallerLogic extends WeaverAbstractLogic {
    
    /**
     * Kept for ApkInstallManager.initialize on the start path.
     */
    private Context mContext = null;
    /**
     * Built with scheme weaver, host apkinstaller and no path; the constructor registers this
     * handler under it.
     */
    private URI mApkInstallerLogicUri = StringUtility.generateUri(
    		"weaver", ApkInstallerConstants.LOGIC_HOST, null);
    
    public ApkInstallerLogic(Context context) {
        super(context);
        mContext = context;
        
        // Registering in the constructor makes the handler reachable as soon as it is built.
        WeaverService.getInstance().registerLogicHandler(mApkInstallerLogicUri, this);        
    }

    
    /**
     * handle apkInstaller request 
     */
    @Override
    public void doHandleRequest(WeaverRequest req) {
        Log.e(this.getClass(), "ApkInstallerLogic handle request:" + req.toString());
        String path = req.getURI().getPath();
        // The four checks are separate ifs, but a path equals at most one constant, so only one
        // branch runs; an unmatched path does nothing and sets no response.
        if (ApkInstallerConstants.LogicPath.START_APK_INSTALLER.equals(path)) {
            ApkInstallManager.initialize(mContext);
            // A flag is true only for the exact string "true". All three parameters must be
            // present as strings, because a missing one is null and the equals call throws.
            boolean isUpdateWeaver  =  ((String) req.getParameter("isUpdateWeaver")).equals("true");
            boolean isUpdateManGirlPapa  =  ((String) req.getParameter("isUpdateManGirlPapa")).equals("true");
            boolean isUpdateMagicShow = ((String) req.getParameter("isUpdateMagicShow")).equals("true");
            
            if(isUpdateWeaver)
                ApkInstallManager.addPackageApp(ApkInstallManager.AppPackage.WEAVERONLINE);
            if(isUpdateManGirlPapa)
                ApkInstallManager.addPackageApp(ApkInstallManager.AppPackage.MANGIRLPAPAVIDEO);
            if(isUpdateMagicShow)
                ApkInstallManager.addPackageApp(ApkInstallManager.AppPackage.MAGICSHOW);
            
            // Runs after the addPackageApp calls, so the packages chosen above are already added
            // when the check starts.
            ApkInstallManager.checkUpdate();
        		Log.e(this.getClass(), "ApkInstallerLogic processed request:" + req.toString());
        }
        
        
        
        // Replies OK with the package name when ApkInstallManager reports it available, and
        // FATAL_ERROR otherwise; a null packageName leaves the request without a response.
        if (ApkInstallerConstants.LogicPath.APK_AVAILABLE_CHECK.equals(path)) {
            String packageName = (String) req.getParameter("packageName");
        		Log.e(this.getClass(), "ApkInstallerLogic processed request:" + req.toString() + "packageName:" + packageName);
            if(packageName != null)
            {
                if(ApkInstallManager.isAvailable(packageName))
                {
                    Log.e(this.getClass(), "ApkInstallerLogic processed request:" + packageName);
                    req.setResponse(WeaverConstants.RequestReturnCode.OK, packageName);
                }
                else
                    req.setResponse(WeaverConstants.RequestReturnCode.FATAL_ERROR, packageName);
            }
        }
        // Starts installing the named package; no response is set in either case.
        if (ApkInstallerConstants.LogicPath.APK_INSTALL_CMD.equals(path)) {
            String packageName = (String) req.getParameter("packageName");
    		Log.e(this.getClass(), "ApkInstallerLogic processed request:" + req.toString() + "packageName:" + packageName);
            if(packageName != null)
            {
                ApkInstallManager.startInstall(packageName);
            }
        }
        
        if (ApkInstallerConstants.LogicPath.APK_UPDATE_NOTIFY_CMD.equals(path)) {
            // Each parameter is cast to its expected type, so a value of another type throws
            // ClassCastException; a missing one comes through as null.
            String packageName = (String) req.getParameter("packageName");
            String notifyAsUpdated = (String) req.getParameter("notifyAsUpdated");
            String notifyAsNoUpdated = (String) req.getParameter("notifyAsNoUpdated");
            AlertDialog notifyDialog = (AlertDialog) req.getParameter("notifyDialog");
            DialogInterface.OnClickListener notificationPostiveButton = (DialogInterface.OnClickListener) req.getParameter("notificationPostiveButton");
            DialogInterface.OnClickListener notificationNegativeButton = (DialogInterface.OnClickListener) req.getParameter("notificationNegativeButton");
            ProgressDialog checkingProgressDialog = (ProgressDialog) req.getParameter("checkingProgressDialog");
            // The period stays 0 when the string does not parse. Long.decode also accepts hex such
            // as "0x3E8", which gives 1000. A missing string also leaves the period at 0.
            long notifyPeriodMs = 0;
            String notifyPeriodMsString = (String) req.getParameter("notifyPeriodMs");
            try {
                if (notifyPeriodMsString != null)
                    notifyPeriodMs = Long.decode(notifyPeriodMsString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            
            Log.e(this.getClass(), "ApkInstallerLogic processed request:" + req.toString() + "packageName:" + packageName
                + " notifyPeriodMsString: " + notifyPeriodMsString + " notifyPeriodMs: " + notifyPeriodMs);
            if(packageName != null)
            {
                // Each flag is true only when its parameter equals its own name, so
                // notifyAsUpdated="notifyAsUpdated" gives true, while any other value or a missing
                // one gives false.
                ApkInstallManager.triggerNotify(packageName, 
                    notifyAsUpdated != null && notifyAsUpdated.equals("notifyAsUpdated"), 
                        notifyAsNoUpdated != null && notifyAsNoUpdated.equals("notifyAsNoUpdated"), 
                            null,
                                checkingProgressDialog, 
                                    notificationPostiveButton, 
                                        notificationNegativeButton,
                                            notifyPeriodMs);
                // OK is set once triggerNotify returns, whatever the notify outcome.
                req.setResponse(WeaverConstants.RequestReturnCode.OK, packageName);
            }
        }
        
    }
}
