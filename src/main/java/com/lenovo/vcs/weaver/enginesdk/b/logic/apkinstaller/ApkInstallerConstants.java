/*
 * Holds the host, request paths and parameter key for the apk installer logic; ApkInstallerLogic
 * compares a request's URI path with the LogicPath values.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.apkinstaller;

public class ApkInstallerConstants {
    /**
     * Host part of the URI under which the installer logic registers itself.
     */
    public static final String LOGIC_HOST = "apkinstaller";
    
	public static final class LogicParam {

		public static final String CHECK_PERIOD = "checkPeriod";
	}
	/**
	 * Each value is matched against the full path of a request URI.
	 */
	public static final class LogicPath {
		
		/**
         *  启动升级检查
         */
        public static final String START_APK_INSTALLER = "/startApkInstaller";
        
        /**
         *  询问apk安装包是否可用
         */
        public static final String APK_AVAILABLE_CHECK = "/apkAvailableCheck";
        
        /**
         * apk 安装升级命令
         */
        public static final String APK_INSTALL_CMD = "/apkInstallCmd";
        
        /**
         * apk 检查升级通知命令
         */
        public static final String APK_UPDATE_NOTIFY_CMD = "/apkUpdateNotifyCmd";
    }

}
