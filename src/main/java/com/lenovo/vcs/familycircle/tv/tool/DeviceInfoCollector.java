/*
 * Gathers device and app facts (version name, channel meta-data, MAC addresses, screen size, CPU
 * cores and maximum frequency) and keeps a persistent device serial. getDeviceSN first reads a
 * stored number from a hidden ".deviceNumber" file on external storage, then from shared
 * preferences. If neither holds one, it builds "WD" plus a Wi-Fi MAC, an Ethernet MAC read from
 * sysfs, or 12 random characters, and stores it through saveDeviceSN, which tries the external
 * file before preferences. The external-file helpers create files only while storage is mounted
 * read-write. Every member is static, and TAG is the only field.
 */
package com.lenovo.vcs.familycircle.tv.tool;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class DeviceInfoCollector {

    public static final String TAG = DeviceInfoCollector.class.getName();

    /**
     * Returns "" instead of null when the package lookup fails or the package has no versionName,
     * so callers can concatenate the result without a null check.
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (NameNotFoundException e) {
            Log.w(TAG, "Have't version name!");
        } catch (RuntimeException e) {
            Log.w(TAG, "exception when get version name.");
        }
        Log.d(TAG, "version name:" + versionName);
        if (versionName == null) {
            versionName = "";
        }
        return versionName;
    }

    public static String getOemTag(Context context) {
        String oem = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the app declares no meta-data, metaData is null and the NullPointerException is
            // caught below, leaving oem as "". If meta-data exists but lacks this key, getString
            // returns null and that null is what the method returns.
            oem = appInfo.metaData.getString("lenovo:channel");
        } catch (NameNotFoundException e) {
            Log.e(TAG, "Get OEM fial!", e);
        } catch (RuntimeException e) {
            Log.e(TAG, "Get OEM fial!", e);
        }
        return oem;
    }

    public static String getMacAddr(Context context) {
        String macAddress = null;
        try {
            WifiManager wimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // getMacAddress may return null, for example with Wi-Fi disabled. That case and any
            // runtime failure both make the method return null.
            macAddress = wimanager.getConnectionInfo().getMacAddress();
            if (macAddress == null) {
                Log.w(TAG, "Device don't have mac address or wifi is disabled!");
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "exception when get mac addr.");
        }
        return macAddress;
    }

    public static int getScreenWidth(Activity context) {
        int width;
        Display display = context.getWindowManager().getDefaultDisplay();
        // Display.getSize exists from API 13. Older releases fall back to the deprecated getWidth,
        // which is why the class suppresses deprecation warnings. getScreenHeight makes the same
        // choice.
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            width = display.getWidth();
        }
        return width;
    }

    public static int getScreenHeight(Activity context) {
        int height;
        Display display = context.getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        } else {
            height = display.getHeight();
        }
        return height;
    }

    /**
     * Returns the text after the last '/': "a/b/c.txt" gives "c.txt", a path without '/' comes
     * back unchanged, and a trailing '/' gives "". A null path throws.
     */
    public static String getLastName(String path) {
        String name = path;
        int pos = path.lastIndexOf('/');
        if (pos >= 0) {
            name = path.substring(pos + 1);
        }
        return name;
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWriteable() {
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            // to know is we can neither read nor write
            mExternalStorageWriteable = false;
        }

        return mExternalStorageWriteable;
    }

    /**
     * Nothing happens unless external storage is writable. Because mkdirs builds missing parents,
     * dir may hold several levels, such as "x/y/z". Callers get no result back.
     */
    public static void createExternalStorageDir(String dir) {
        if (DeviceInfoCollector.isExternalStorageWriteable()) {
            File sdCard = Environment.getExternalStorageDirectory();
            String folder = sdCard.getAbsolutePath() + File.separator + dir;
            File storageDir = new File(folder);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
        }
    }

    /**
     * Creates an empty file when none exists, so a later exists() check succeeds. Returns null
     * when storage is not writable or creation fails.
     */
    public static File getExternalStorageFile(String fileName) {
        File storageFile = null;

        if (DeviceInfoCollector.isExternalStorageWriteable()) {
            File sdCard = Environment.getExternalStorageDirectory();
            String filePath = sdCard.getAbsolutePath() + File.separator + fileName;
            storageFile = new File(filePath);
            if (!storageFile.exists()) {
                try {
                    storageFile.createNewFile();
                } catch (IOException e) {
                    storageFile = null;
                    Log.e(TAG, "fail to create new file:" + filePath, e);
                }
            }
        }
        return storageFile;
    }

    public static int getNumCores() {
        // Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Check if filename is "cpu", followed by a single digit number
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        // Counts entries named "cpu" plus exactly one digit, so cpu0 to cpu9 are counted and
        // cpufreq or cpuidle are skipped. Any exception, including listFiles returning null,
        // yields 1.
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            // Default to return 1 core
            return 1;
        }
    }

    /**
     * Reads cpu0's cpuinfo_max_freq in 24-byte chunks, using the platform charset, and trims the
     * trailing newline. Open or read failures give "N/A". An IOException from close() still
     * reaches the caller, as the signature declares.
     */
    public static String getMaxCpuFreq() throws IOException {
        StringBuilder result = new StringBuilder();
        FileInputStream inStream = null;
        try {
            File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/" + "cpuinfo_max_freq");
            inStream = new FileInputStream(file);
            byte[] re = new byte[24];
            while (true) {
                int r = inStream.read(re);
                if (r != -1) {
                    result.append(new String(re, 0, r));
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new StringBuilder("N/A");
        } finally {
            if (inStream != null) {
                inStream.close();
            }
        }
        return result.toString().trim();
    }

    /**
     * A stored number always wins, so once a serial is saved every later call returns the same
     * value. Otherwise, for example, Wi-Fi MAC "AA:BB:CC:DD:EE:FF" becomes "WDAABBCCDDEEFF" and is
     * saved before it is returned.
     */
    public static String getDeviceSN(Context context) {
        String deviceSN = getDefaultDeviceNumber(context);
        if (TextUtils.isEmpty(deviceSN)) {
            deviceSN = getWIFIMacAddress(context);
            // This fixed address is handled exactly like a missing Wi-Fi MAC, so the code falls
            // through to the Ethernet MAC.
            if (!TextUtils.isEmpty(deviceSN) && !"02:00:00:00:00:00".equals(deviceSN)) {
                Log.d(TAG, "wifi mac address:" + deviceSN);
                deviceSN = "WD" + deviceSN.replaceAll(":", "");
                saveDeviceSN(context, deviceSN);
            } else {
                deviceSN = getMacAddress();
                if (!TextUtils.isEmpty(deviceSN)) {
                    Log.d(TAG, "eth mac address:" + deviceSN);
                    deviceSN = "WD" + deviceSN.replaceAll(":", "");
                    saveDeviceSN(context, deviceSN);
                } else {
                    // With no usable MAC the serial is "WD" plus 12 random alphanumerics, 14
                    // characters in all. Only the save keeps it stable across calls.
                    deviceSN = "WD" + generateDeviceNumber(context);
                    saveDeviceSN(context, deviceSN);
                    Log.d(TAG, "default device number:" + deviceSN);
                }
            }
        }
        return deviceSN;
    }

    /**
     * The number goes to one place: preferences are written only when the external-file write
     * reports failure. getDefaultDeviceNumber reads back in the same order.
     */
    public static void saveDeviceSN(Context context, String deviceNumber) {
        if (!saveDefaultDeviceNumberToExternalStorage(deviceNumber)) {
            saveDefaultDeviceNumberToInternalStorage(context, deviceNumber);
        }
    }

    /**
     * Returns the whole file as text in the platform charset, without trimming, so a trailing
     * newline is kept.
     */
    public static String loadFileAsString(String filePath) throws java.io.IOException {
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[1024];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1) {
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
        }
        reader.close();
        return fileData.toString();
    }

    /**
     * Tries each source in order and keeps the first whose contents reach 17 characters, the
     * length of "XX:XX:XX:XX:XX:XX". For example "00:1a:2b:3c:4d:5e\n" becomes
     * "00:1A:2B:3C:4D:5E". Returns null when no source qualifies.
     */
    public static String getMacAddress() {
        // when interface is ethernet port "eth0", MAC address is in /sys/class/net/eth0/address
        // otherwise it may be found in /sys/class/efuse/mac
        String[] strSrc = new String[] { "/sys/class/net/eth0/address", "/sys/class/efuse/mac" };
        String value = null;
        for (int i = 0; i < strSrc.length; i++) {
            try {
                value = loadFileAsString(strSrc[i]);
                // Shorter contents, and files that fail to read, move on to the next path rather
                // than ending the loop.
                if (value.length() >= 17) {
                    return value.toUpperCase().substring(0, 17);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same lookup as getMacAddr, but it catches every Exception and logs nothing when the address
     * is null.
     */
    public static String getWIFIMacAddress(Context context) {
        String macAddress = null;
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            macAddress = wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            Log.e(TAG, "fail to get wifi mac address", e);
        }
        return macAddress;
    }

    /**
     * An empty string from the external file counts as missing, the same as null, so preferences
     * are consulted in both cases.
     */
    public static String getDefaultDeviceNumber(Context context) {
        String deviceNumber = getDefaultDeviceNumberFromExternalStorage();
        if (TextUtils.isEmpty(deviceNumber)) {
            deviceNumber = getDefaultDeviceNumberFromInternalStorage(context);
        }
        return deviceNumber;

    }

    public static String generateDeviceNumber(Context context) {
        return generateRandomString(12);
    }

    /**
     * getExternalStorageFile creates the file when it is absent, so the first call on a device
     * leaves an empty ".deviceNumber" and returns "". getDefaultDeviceNumber then falls back to
     * preferences.
     */
    public static String getDefaultDeviceNumberFromExternalStorage() {
        String deviceNumber = null;
        File f = DeviceInfoCollector.getExternalStorageFile(".deviceNumber");
        if (f != null && f.exists()) {
            try {
                deviceNumber = DeviceInfoCollector.loadFileAsString(f.getAbsolutePath());
            } catch (IOException e) {
                Log.e(TAG, "fail to read file:" + f.getAbsolutePath(), e);
            }
        }
        return deviceNumber;

    }

    /**
     * Overwrites the file (append is false). Returns true only after both write and close succeed,
     * and false when storage is not writable, the file cannot be created, or writing fails.
     */
    public static boolean saveDefaultDeviceNumberToExternalStorage(String deviceNumber) {
        boolean result = false;
        File f = DeviceInfoCollector.getExternalStorageFile(".deviceNumber");
        if (f != null && f.exists()) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(f, false);
                writer.write(deviceNumber);
                writer.close();
                result = true;
            } catch (IOException e) {
                Log.e(TAG, "fail to write file:" + f.getAbsolutePath(), e);
            }
        }
        return result;
    }

    /**
     * Reads key "defaultDeviceNumber" from the private "deviceNumber" preferences, and returns
     * null when it was never stored.
     */
    public static String getDefaultDeviceNumberFromInternalStorage(Context context) {
        String deviceNumber = null;
        SharedPreferences mDeviceNumberCache = context.getSharedPreferences("deviceNumber", Context.MODE_PRIVATE);
        if (mDeviceNumberCache != null) {
            deviceNumber = mDeviceNumberCache.getString("defaultDeviceNumber", null);
        }
        return deviceNumber;
    }

    /**
     * commit() writes synchronously, so the value is persisted before the method returns true.
     */
    public static boolean saveDefaultDeviceNumberToInternalStorage(Context context, String deviceNumber) {
        boolean result = false;
        SharedPreferences mDeviceNumberCache = context.getSharedPreferences("deviceNumber", Context.MODE_PRIVATE);
        if (mDeviceNumberCache != null) {
            Editor editor = mDeviceNumberCache.edit();
            editor.putString("defaultDeviceNumber", deviceNumber);
            editor.commit();
            result = true;
        }
        return result;
    }

    /**
     * Builds a 62-character alphabet, digits then letters paired by case ("0…9aAbB…zZ"), and picks
     * len characters uniformly from it. The Random is seeded with the current millisecond time, so
     * two calls within the same millisecond produce the same string.
     */
    public static String generateRandomString(int len) {
        StringBuilder strBuf = new StringBuilder();
        for (char ch = '0'; ch <= '9'; ch++) {
            strBuf.append(ch);
        }
        for (char ch = 'a'; ch <= 'z'; ch++) {
            strBuf.append(ch);
            strBuf.append(Character.toUpperCase(ch));
        }
        Random random = new Random(System.currentTimeMillis());
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            buf[i] = strBuf.charAt(random.nextInt(strBuf.length()));
        }
        return new String(buf);
    }

    /**
     * Resolves <external storage>/Android/data/<package>/media without checking storage state.
     * ".nomedia" is created only when the directory is newly made, and null is returned when
     * mkdirs fails. An existing directory is returned as is.
     */
    public static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "media");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Log.w(TAG, "Unable to create external cache directory");
                appCacheDir = null;
            } else {
                try {
                    new File(appCacheDir, ".nomedia").createNewFile();
                } catch (IOException e) {
                    Log.w(TAG, "Can't create \".nomedia\" file in application external cache directory");
                }
            }
        }
        return appCacheDir;
    }

    public static boolean checkFileExists(String path) {
        File f = new File(path);
        return f.exists();
    }

    public static boolean deleteFile(String path) {
        File f = new File(path);
        // A path that does not exist counts as deleted and returns true. Otherwise the result is
        // delete()'s outcome.
        return f.exists() ? f.delete() : true;
    }

    public static String generateFileNameFromUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getLastPathSegment();
    }

    public static String generateTempFileNameFromUrl(String url) {
        Uri uri = Uri.parse(url);
        // A URL with no path segment yields "null_temp", because the null segment is concatenated.
        return uri.getLastPathSegment() + "_temp";
    }

    public static String getDeviceName() {
        // The class "[' ']+" matches runs of apostrophes and spaces, so they collapse to one
        // space, and the spaces then become underscores. For example brand "Acme" with model "TV
        // X" gives "Acme_TV_X".
        String model = (android.os.Build.BRAND + "_" + android.os.Build.MODEL).replaceAll("[' ']+", " ").replaceAll(" ", "_");
        Log.d(TAG, "device Name:" + model);
        return model;
    }

    public static boolean canAppStayInBackground() {
        // Returns false for every device; no condition is checked.
        return false;
    }
}
