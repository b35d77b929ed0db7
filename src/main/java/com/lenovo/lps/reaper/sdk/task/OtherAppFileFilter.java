/*
 * Filters the files in another app's directory down to candidate event files by name prefix,
 * logging each file it checks. DispatchOtherAppDataTask applies it before picking the newest
 * match.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.util.Logger;

import java.io.File;
import java.io.FileFilter;

final class OtherAppFileFilter implements FileFilter {
    OtherAppFileFilter(DispatchOtherAppDataTask task) {
    }

    @Override
    public final boolean accept(File file) {
        Logger.debug("DispatchOtherAppDataTask", "file under other app dir: " + file.getAbsolutePath());
        // Every reaper prefix listed begins with "lenovo_reaper.db", so in effect this accepts
        // names starting with that prefix or with "lenovo_game.db13". Matching is by prefix only,
        // so a name like "lenovo_reaper.db-journal" is also accepted.
        return file.getName().startsWith("lenovo_reaper.db13") ||
                file.getName().startsWith("lenovo_game.db13") ||
                file.getName().startsWith("lenovo_reaper.db3") ||
                file.getName().startsWith("lenovo_reaper.db6") ||
                file.getName().startsWith("lenovo_reaper.db11") ||
                file.getName().startsWith("lenovo_reaper.db");
    }
}
