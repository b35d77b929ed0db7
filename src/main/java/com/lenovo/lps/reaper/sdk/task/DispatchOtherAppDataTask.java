/*
 * Collects event data files left by other installed apps, stages each one under the configured
 * app-data path, reports it to the server and deletes it once no events remain. run builds a list
 * of TrackRecord entries and keeps those whose installed package matches. For each match, the
 * newest data file is copied or moved into a fresh timestamped directory, with the record's fields
 * joined into the new file name by "__". Every staged file is then passed to a report method
 * chosen by its name prefix. parseOtherAppInfo splits that name back into a TrackRecord, so the
 * field order written in run must match the indexes it reads. copyMode picks the source of the
 * list: directories under external storage "/reaper", or the server configuration's other-app
 * list.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.api.EventStore;
import com.lenovo.lps.reaper.sdk.app.NetworkState;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.cache.EventDbManager;
import com.lenovo.lps.reaper.sdk.listener.FileStorage;
import com.lenovo.lps.reaper.sdk.listener.LegacyReportSession;
import com.lenovo.lps.reaper.sdk.listener.SequenceStore;
import com.lenovo.lps.reaper.sdk.f.events.FileEventFetcher;
import com.lenovo.lps.reaper.sdk.f.params.ParamMapParser;
import com.lenovo.lps.reaper.sdk.listener.reader.Db6Reader;
import com.lenovo.lps.reaper.sdk.listener.reader.EventBatch;
import com.lenovo.lps.reaper.sdk.model.TrackRecord;
import com.lenovo.lps.reaper.sdk.report.ApiEventReportHandler;
import com.lenovo.lps.reaper.sdk.report.EventReportHandler;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.DataUtil;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DispatchOtherAppDataTask implements Runnable {
    /**
     * Switches both the source of the app list and the way files are staged: copy followed by
     * delete or clear, or a rename that moves the file.
     */
    private boolean copyMode;
    private Context appContext;

    public DispatchOtherAppDataTask(Context context, boolean copyMode) {
        this.appContext = context;
        this.copyMode = copyMode;
    }

    /**
     * Flushes the legacy store with the data file as its event listener, then posts its LV0 events
     * and its LV1 events. Each level's posted count is handed back to the store through enqueue.
     * Returns true only when both levels count zero afterwards. Any exception is logged and yields
     * false, so the file stays on disk and is tried again on a later run.
     */
    private boolean reportLevelData(String prefFile, EventStore eventStore) {
        boolean bRet = false;
        try {
            FileStorage fileStorage = new FileStorage(prefFile);

            SequenceStore resultListener = new SequenceStore();
            eventStore.setResultListener(resultListener);
            eventStore.setEventListener(fileStorage);
            eventStore.flush();

            ApiEventReportHandler apiEventSender = new ApiEventReportHandler();
            // Null when the staged name does not split into nine valid fields; it is passed to
            // postEvents as is.
            TrackRecord r = parseOtherAppInfo(prefFile);
            int reportNum0 = apiEventSender.postEvents(eventStore.queryEvents(EventLevel.LV0), r);
            eventStore.enqueue(reportNum0, EventLevel.LV0);
            Logger.debug("DispatchOtherAppDataTask", "report data of lv0: " + reportNum0);
            int reportNum1 = apiEventSender.postEvents(eventStore.queryEvents(EventLevel.LV1), r);
            eventStore.enqueue(reportNum1, EventLevel.LV1);
            Logger.debug("DispatchOtherAppDataTask", "report data of lv1: " + reportNum1);
            int leftNum = eventStore.countEvents(EventLevel.LV0) + eventStore.countEvents(EventLevel.LV1);
            if (leftNum <= 0) {
                bRet = true;
            }
        } catch (Exception e) {
            Logger.exception("DispatchOtherAppDataTask", e.getMessage(), e);
        }

        return bRet;
    }

    /**
     * Loads the file through the reader with an EventBatch of 1000 and posts the loaded events. It
     * then removes as many as were reported, and returns true only when the reader then counts no
     * events. Failures are logged and return false.
     */
    private boolean reportQueuedEvents(String prefFile, Db6Reader reader) {
        boolean bRet = false;
        try {
            FileStorage fileStorage = new FileStorage(prefFile);
            reader.setBatch(new EventBatch(1000));
            reader.setEventListener(fileStorage);
            reader.load();
            Logger.debug("DispatchOtherAppDataTask", "events num: " + reader.countEvents());

            ApiEventReportHandler apiEventSender = new ApiEventReportHandler();
            TrackRecord r = parseOtherAppInfo(prefFile);
            int reportNum = apiEventSender.postEvents(reader.getEvents(), r);
            Logger.debug("DispatchOtherAppDataTask", "report events num: " + reportNum);
            reader.removeReported(reportNum);

            int leftNum = reader.countEvents();
            if (leftNum <= 0) {
                bRet = true;
            }
        } catch (Exception e) {
            Logger.exception("DispatchOtherAppDataTask", e.getMessage(), e);
        }
        return bRet;
    }

    /**
     * Opens the file as an event database, posts all loaded events and deletes exactly that array
     * only when the post reported a nonzero count. Returns true only if the database then counts
     * no events.
     */
    private boolean reportEventsFromDb(String dbPath) {
        boolean bRet = false;
        try {
            EventDbManager eventDbManager = new EventDbManager(this.appContext, dbPath);
            eventDbManager.open();
            Logger.debug("DispatchOtherAppDataTask", "events num: " + eventDbManager.countAllEvents());

            EventReportHandler eventSender = new EventReportHandler();
            TrackRecord r = parseOtherAppInfo(dbPath);
            Event[] eventArray = eventDbManager.loadEvents();
            int reportNum = eventSender.postEvents(eventArray, r);
            Logger.debug("DispatchOtherAppDataTask", "report events num: " + reportNum);
            if (reportNum == 0) {
                Logger.warn("DispatchOtherAppDataTask", "send file error!");
            } else {
                eventDbManager.deleteEvents(eventArray);
            }
            int leftNum = eventDbManager.countAllEvents();
            if (leftNum <= 0) {
                bRet = true;
            }
        } catch (Exception e) {
            Logger.exception("DispatchOtherAppDataTask", e.getMessage(), e);
        }
        return bRet;
    }

    /**
     * Splits with a limit of 9, so any further "__" stays inside the last field. The fields map as
     * 0 path and original name, 1 tag, 2 token, 3 name, 4 source, 5 channel, 6 priority, 7
     * duration, 8 enabled. A "__" anywhere in the directory path or original name shifts these
     * indexes. Example: ".../lenovo_reaper.db6__t__com.x__X__s__1.0__5__10__true" gives token
     * "com.x", channel "1.0", priority 5, duration 10 and enabled true. Returns null on the wrong
     * count or a non-integer priority or duration.
     */
    private static TrackRecord parseOtherAppInfo(String fileName) {
        TrackRecord r = null;
        String[] dataFileInfos = fileName.split("__", 9);
        if (dataFileInfos.length != 9) {
            Logger.error("DispatchOtherAppDataTask", "invalid file name: " + fileName);
        } else {
            int priority;
            int duration;
            try {
                priority = Integer.parseInt(dataFileInfos[6]);
                duration = Integer.parseInt(dataFileInfos[7]);
            } catch (Exception e) {
                Logger.error("DispatchOtherAppDataTask", "invalid file name: " + fileName);
                return r;
            }
            r = new TrackRecord();
            r.setName(dataFileInfos[3]);
            r.setToken(dataFileInfos[2]);
            r.setChannel(dataFileInfos[5]);
            r.setPriority(priority);
            r.setDuration(duration);
            r.setSource(dataFileInfos[4]);
            r.setTag(dataFileInfos[1]);
            // Boolean.valueOf yields true only for "true" in any case; any other text, including
            // "", gives false.
            r.setEnabled(Boolean.valueOf(dataFileInfos[8]).booleanValue());
            Logger.debug("DispatchOtherAppDataTask", "otherAppInfo: " + r.toString());
        }
        return r;
    }

    @Override
    public final void run() {
        // drop is reset for every package examined, and found marks whether any installed package
        // matched the current record.
        boolean drop = true;
        boolean found = false;
        // Needs both a network and a configured staging path; otherwise nothing is staged or sent,
        // and the task only logs.
        if (NetworkState.isNetworkAvailable() && ServerConfigStorage.getInstance().getAppDataFilePath() != null) {
            try {
                ConcurrentLinkedQueue arrayList;
                if (this.copyMode) {
                    // standalone apps keep their data under external storage
                    arrayList = DispatchOtherAppDataTask.loadStandaloneAppData();
                } else {
                    arrayList = ServerConfigStorage.getInstance().getOtherApps();
                }

                if (arrayList != null) {
                    for (TrackRecord latestVersion : (ConcurrentLinkedQueue<TrackRecord>) arrayList) {
                        found = false;
                        // The installed package list is fetched again for every record.
                        Iterator<PackageInfo> pkgIt = appContext.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS).iterator();
                        while (pkgIt.hasNext()) {
                            PackageInfo inPkg = pkgIt.next();
                            // A package with a different name sets drop to true, and the scan
                            // moves on to the next package.
                            if (!inPkg.packageName.equals(latestVersion.getToken())) {
                                drop = true;
                            } else {
                                // An empty channel with priority -1 accepts any installed version.
                                // A channel alone must equal versionName, and a priority alone
                                // must equal versionCode. With both set, both must match. Example:
                                // channel "2.1" and priority -1 match versionName "2.1" but drop
                                // "2.2".
                                if (((latestVersion.getChannel().length() == 0) && (latestVersion.getPriority() == -1))) {
                                    drop = false;
                                } else if ((latestVersion.getChannel().length() > 0) && (latestVersion.getPriority() == -1)) {
                                    drop = (latestVersion.getChannel().equals(inPkg.versionName) == false);
                                } else if ((latestVersion.getChannel().length() == 0) && (latestVersion.getPriority() != -1)) {
                                    drop = (latestVersion.getPriority() != inPkg.versionCode);
                                } else {
                                    drop = ((latestVersion.getChannel().equals(inPkg.versionName) == false)
                                            || (latestVersion.getPriority() != inPkg.versionCode));
                                }
                            }

                            if (!drop) {
                                if (!this.copyMode) {
                                    // In copy mode the label already holds the external "/reaper"
                                    // subdirectory, so only the non-copy path points it at the
                                    // app's private files directory.
                                    latestVersion.setLabel(inPkg.applicationInfo.dataDir + "/files/");
                                }
                                found = true;
                                // Replaces the record's channel and priority with the installed
                                // versionName and versionCode, so the staged name carries the
                                // actual installed version.
                                latestVersion.setChannel(inPkg.versionName);
                                latestVersion.setPriority(inPkg.versionCode);
                                break;
                            }
                        }

                        if (found) {
                            File versionDirectory = new File(latestVersion.getLabel());
                            Logger.debug("DispatchOtherAppDataTask", "other app dir: " + versionDirectory.getAbsolutePath());
                            // listFiles returns null for a missing or unreadable directory; the
                            // check below treats that the same as finding no files.
                            File[] dataFiles = versionDirectory.listFiles(new OtherAppFileFilter(this));
                            if ((dataFiles != null) && (dataFiles.length != 0)) {
                                // Only one file per app is staged per run: the greatest by name,
                                // not by modification time. For example, "lenovo_reaper.db6" beats
                                // "lenovo_reaper.db13" because '6' sorts after '1'.
                                File latestDataFile = findLatestFile(dataFiles);
                                if (latestDataFile.canRead() && latestDataFile.canWrite()) {
                                    // The millisecond timestamp is appended straight onto the
                                    // configured path, so it names a child directory only if that
                                    // path ends with a separator.
                                    StringBuilder dataFilePathBuilder = new StringBuilder(ServerConfigStorage.getInstance().getAppDataFilePath());
                                    dataFilePathBuilder.append(System.currentTimeMillis());
                                    File dir = new File(dataFilePathBuilder.toString());

                                    String newDataFilePath;
                                    // If mkdir fails, for example because the directory already
                                    // exists, the data file is left where it is.
                                    if (!dir.mkdir()) {
                                        Logger.error("DispatchOtherAppDataTask", "mkdir local dir fail.");
                                        newDataFilePath = null;
                                    } else {
                                        // The field order here must stay in step with the indexes
                                        // read by parseOtherAppInfo. A null tag or source is
                                        // written as an empty string, so the field count stays at
                                        // nine.
                                        newDataFilePath = dataFilePathBuilder.append(File.separator).append(latestDataFile.getName())
                                                .append("__")
                                                .append(latestVersion.getTag() == null ? "" : latestVersion.getTag())
                                                .append("__")
                                                .append(latestVersion.getToken())
                                                .append("__")
                                                .append(latestVersion.getName())
                                                .append("__")
                                                .append(latestVersion.getSource() == null ? "" : latestVersion.getSource())
                                                .append("__")
                                                .append(latestVersion.getChannel())
                                                .append("__")
                                                .append(latestVersion.getPriority())
                                                .append("__")
                                                .append(latestVersion.getDuration())
                                                .append("__")
                                                .append(latestVersion.isEnabled())
                                                .toString();
                                    }
                                    Logger.debug("DispatchOtherAppDataTask",
                                            "app data file path: " + latestDataFile.getAbsolutePath().toString());
                                    Logger.debug("DispatchOtherAppDataTask", "new data file path: " + newDataFilePath);
                                    if (newDataFilePath != null) {
                                        if (this.copyMode) {
                                            // In copy mode the source is emptied after a
                                            // successful copy. The main "lenovo_reaper.db" is
                                            // cleared through EventDbManager and keeps its file,
                                            // while any other file is deleted.
                                            boolean copyResult = DataUtil.copyFile(latestDataFile.getAbsolutePath(), newDataFilePath);
                                            if (copyResult) {
                                                if ("lenovo_reaper.db".equals(latestDataFile.getName())) {
                                                    EventDbManager eventDbManager = new EventDbManager(this.appContext, latestDataFile.getAbsolutePath());
                                                    eventDbManager.open();
                                                    eventDbManager.clearAll();
                                                } else if (!latestDataFile.delete()) {
                                                    Logger.error("DispatchOtherAppDataTask", "delete data file fail.");
                                                }
                                            } else {
                                                Logger.error("DispatchOtherAppDataTask", "copy data file fail.");
                                            }
                                        } else if (!latestDataFile.renameTo(new File(newDataFilePath))) {
                                            Logger.error("DispatchOtherAppDataTask", "move data file fail.");
                                        }
                                    }
                                } else {
                                    Logger.error("DispatchOtherAppDataTask", "dataFile can't read or write. ");
                                }
                            } else {
                                Logger.error("DispatchOtherAppDataTask", "no data file.");
                            }
                        } else {
                            Logger.debug("DispatchOtherAppDataTask", "not find this app: " + latestVersion.toString());
                        }
                    }

                    // send file
                    File appDataFilePath = new File(ServerConfigStorage.getInstance().getAppDataFilePath());
                    // Walks every staging directory, not just the ones made in this run. Files
                    // whose earlier reports left events behind are retried here.
                    for (File dir : appDataFilePath.listFiles()) {
                        if (dir.isDirectory()) {
                            File[] dataFiles = dir.listFiles();
                            // Only a directory that is already empty is removed. A directory
                            // emptied by the loop below is removed on a later run.
                            if ((dataFiles.length == 0) && !dir.delete()) {
                                Logger.error("DispatchOtherAppDataTask", "delete dir fail: " + dir.getAbsolutePath());
                            }

                            for (File dataFile : dataFiles) {
                                String dataFilePath = dataFile.getAbsolutePath();
                                String dbName = dataFile.getName();
                                Logger.debug("DispatchOtherAppDataTask", "start to report data of this file: " + dataFilePath);
                                // "lenovo_reaper.db" is a prefix of every other reaper name, so it
                                // must be tested last. Example: "lenovo_reaper.db11__..." goes to
                                // ParamMapParser, while a name starting with "lenovo_reaper.db__"
                                // falls through to reportEventsFromDb. Names matching no prefix
                                // give false and are kept.
                                boolean send = (dbName.startsWith("lenovo_reaper.db13") || dbName.startsWith("lenovo_game.db13")) ? reportLevelData(dataFilePath, new LegacyReportSession())
                                        : dbName.startsWith("lenovo_reaper.db11") ? reportLevelData(dataFilePath, new ParamMapParser())
                                        : dbName.startsWith("lenovo_reaper.db6") ? reportQueuedEvents(dataFilePath, new Db6Reader())
                                        : dbName.startsWith("lenovo_reaper.db3") ? reportLevelData(dataFilePath, new FileEventFetcher())
                                        : dbName.startsWith("lenovo_reaper.db") ? reportEventsFromDb(dataFilePath)
                                        : false;
                                // The file is deleted only when its report method says no events
                                // remain.
                                if (send && !dataFile.delete()) {
                                    Logger.error("DispatchOtherAppDataTask", "delete file fail: " + dataFile.getAbsolutePath());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.exception("DispatchOtherAppDataTask", e.getMessage(), e);
            }
        } else {
            Log.e("DispatchOtherAppDataTask", "network not ready or local file path not ready");
        }

    }

    /**
     * Returns the file whose name is greatest by String.compareTo. It returns null for a null or
     * empty array, and on equal names the earlier entry wins.
     */
    private static File findLatestFile(File[] files) {
        File latestFile = null;
        if ((files != null) && (files.length != 0)) {
            latestFile = files[0];
            if (files.length != 1) {
                for (int i = 1; i < files.length; i++)
                    if (files[i].getName().compareTo(latestFile.getName()) > 0)
                        latestFile = files[i];
            }
        }
        return latestFile;
    }

    /**
     * Builds records from directories under external storage "/reaper", whose names must split by
     * "__" into tag, token, name and source. The limit of 4 leaves any further "__" in source.
     * Each record gets an empty channel and priority -1, so any installed version matches, plus
     * duration 10 and the directory as its label. Returns null when storage is not mounted or
     * "/reaper" is missing or empty. On an exception it returns the queue as filled so far.
     */
    private static ConcurrentLinkedQueue loadStandaloneAppData() {
        ConcurrentLinkedQueue otherApps = null;
        String mediaState = Environment.getExternalStorageState();
        if (!"mounted".equals(mediaState)) {
            Logger.debug("DispatchOtherAppDataTask", "external storage is not mounted: " + mediaState);
        } else {
            otherApps = new ConcurrentLinkedQueue();
            try {
                File reaperDir = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/reaper").toString());
                Logger.debug("DispatchOtherAppDataTask", "stand alone app data file path: " + reaperDir.getAbsolutePath());
                if (!reaperDir.exists()) {
                    Logger.debug("DispatchOtherAppDataTask", "stand alone app data file not exist.");
                    return null;
                }
                File[] appDirs = reaperDir.listFiles();
                if ((appDirs == null) || (appDirs.length == 0)) {
                    Logger.debug("DispatchOtherAppDataTask", "not found stand alone app data file.");
                    return null;
                }
                for (File appDir : appDirs) {
                    String dirName = appDir.getName();
                    String[] parts = dirName.split("__", 4);
                    if ((parts == null) || (parts.length != 4)) {
                        Log.e("DispatchOtherAppDataTask", "directory name is invalid: " + dirName);
                    } else {
                        TrackRecord r = new TrackRecord();
                        r.setTag(parts[0]);
                        r.setToken(parts[1]);
                        r.setName(parts[2]);
                        r.setSource(parts[3]);
                        r.setChannel("");
                        r.setPriority(-1);
                        r.setDuration(10);
                        r.setLabel(appDir.getAbsolutePath());
                        r.setEnabled(true);
                        otherApps.add(r);
                    }
                }
            } catch (Exception e) {
                Logger.exception("DispatchOtherAppDataTask", "", e);
            }
        }
        return otherApps;
    }
}
