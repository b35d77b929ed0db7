/*
 * Records start and end timestamps of timed operations such as login, page loads and call display,
 * keeping one list of pairs per operation in twelve static lists shared by every caller. Each
 * public setter passes its list to setStartTime or setEndTime, which either complete the newest
 * pair or append a new one. printPerformanceStatistics later walks every list, keeps only the
 * pairs that PUnit.validate accepts, and writes them as one debug log entry; clear empties all
 * lists.
 */
package com.lenovo.vcs.familycircle.tv.test;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PerformanceStatistics {

    /**
     * Each list holds PUnit pairs in the order the calls arrive; the same holds for the eleven
     * lists below.
     */
    private static List<PUnit> mLoginCost = new ArrayList<PUnit>();

    private static List<PUnit> mHomePageLoadCost = new ArrayList<PUnit>();

    private static List<PUnit> mRCMPageLoadCost = new ArrayList<PUnit>();

    private static List<PUnit> mSettingLoadCost = new ArrayList<PUnit>();

    private static List<PUnit> mMsgLoadCost = new ArrayList<PUnit>();

    private static List<PUnit> mContactListLoadCost = new ArrayList<PUnit>();

    private static List<PUnit> mContactListInCallLoadCost = new ArrayList<PUnit>();

    private static List<PUnit> mContactSearchCost = new ArrayList<PUnit>();

    private static List<PUnit> mRCMDetailLoadCost = new ArrayList<PUnit>();

    private static List<PUnit> mCallOutDisplayCost = new ArrayList<PUnit>();

    private static List<PUnit> mCallInDisplayCost = new ArrayList<PUnit>();

    private static List<PUnit> mAppDisplayCost = new ArrayList<PUnit>();

    /**
     * After clearing, the next setter call on any list starts a fresh pair.
     */
    public static void clear() {
        mLoginCost.clear();
        mHomePageLoadCost.clear();
        mRCMPageLoadCost.clear();
        mSettingLoadCost.clear();
        mMsgLoadCost.clear();
        mContactListLoadCost.clear();
        mContactListInCallLoadCost.clear();
        mContactSearchCost.clear();
        mRCMDetailLoadCost.clear();
        mCallOutDisplayCost.clear();
        mCallInDisplayCost.clear();
        mAppDisplayCost.clear();
    }

    public static void setLoginStartTime(long start) {
        setStartTime(mLoginCost, start);
    }

    public static void setLoginEndTime(long end) {
        setEndTime(mLoginCost, end);
    }

    public static void setHomePageLoadtartTime(long start) {
        setStartTime(mHomePageLoadCost, start);
    }

    public static void setHomePageLoadEndTime(long end) {
        setEndTime(mHomePageLoadCost, end);
    }

    public static void setRCMPageLoadStartTime(long start) {
        setStartTime(mRCMPageLoadCost, start);
    }

    public static void setRCMPageLoadEndTime(long end) {
        setEndTime(mRCMPageLoadCost, end);
    }

    public static void setSettingLoadStartTime(long start) {
        setStartTime(mSettingLoadCost, start);
    }

    public static void setSettingLoadEndTime(long end) {
        setEndTime(mSettingLoadCost, end);
    }

    public static void setMsgLoadStartTime(long start) {
        setStartTime(mMsgLoadCost, start);
    }

    public static void setMsgLoadEndTime(long end) {
        setEndTime(mMsgLoadCost, end);
    }

    public static void setContactListStartTime(long start) {
        setStartTime(mContactListLoadCost, start);
    }

    public static void setContactListEndTime(long end) {
        setEndTime(mContactListLoadCost, end);
    }

    public static void setContactListInCallStartTime(long start) {
        setStartTime(mContactListInCallLoadCost, start);
    }

    public static void setContactListInCallEndTime(long end) {
        setEndTime(mContactListInCallLoadCost, end);
    }

    public static void setContactSearchStartTime(long start) {
        setStartTime(mContactSearchCost, start);
    }

    public static void setContactSearchEndTime(long end) {
        setEndTime(mContactSearchCost, end);
    }

    public static void setRCMDetailStartTime(long start) {
        setStartTime(mRCMDetailLoadCost, start);
    }

    public static void setRCMDetailEndTime(long end) {
        setEndTime(mRCMDetailLoadCost, end);
    }

    public static void setCallOutDisplayStartTime(long start) {
        setStartTime(mCallOutDisplayCost, start);
    }

    public static void setCallOutDisplayEndTime(long end) {
        setEndTime(mCallOutDisplayCost, end);
    }

    public static void setCallInDisplayStartTime(long start) {
        setStartTime(mCallInDisplayCost, start);
    }

    public static void setCallInDisplayEndTime(long end) {
        setEndTime(mCallInDisplayCost, end);
    }

    public static void setAppDisplayStartTime(long start) {
        setStartTime(mAppDisplayCost, start);
    }

    public static void setAppDisplayEndTime(long end) {
        setEndTime(mAppDisplayCost, end);
    }

    /**
     * Fills the newest unit's start only if it is still -1, which happens when an end arrived
     * first; otherwise a new unit is appended. For example, start(300) then start(400) yields
     * [300,-1] and [400,-1], and a later end(500) completes only the second, so the first never
     * passes validate.
     */
    private static void setStartTime(List<PUnit> unitList, long start) {
        int size = unitList.size();
        PUnit unit = null;
        if (size > 0) {
            unit = unitList.get(size - 1);
            if (unit.start == -1) {
                unit.start = start;
                return;
            }
        }
        unit = new PUnit();
        unit.start = start;
        unitList.add(unit);
    }

    /**
     * Mirrors setStartTime for the end side: end(200) on an empty list creates [-1,200], and a
     * following start(100) fills it to [100,200], so the order of one start and one end does not
     * matter.
     */
    private static void setEndTime(List<PUnit> unitList, long end) {
        int size = unitList.size();
        PUnit unit = null;
        if (size > 0) {
            unit = unitList.get(size - 1);
            if (unit.end == -1) {
                unit.end = end;
                return;
            }
        }
        unit = new PUnit();
        unit.end = end;
        unitList.add(unit);
    }

    /**
     * The output is one string: a header, the print time, then each list's valid pairs, with lines
     * ending in CRLF, logged at debug level under the tag "PerformanceStatistics".
     */
    public static void printPerformanceStatistics() {
        String curTime = "print time:" + formatDate(System.currentTimeMillis());
        StringBuilder builder = new StringBuilder();
        builder.append("+++++++++++++++++Performance Statistics++++++++++++++++++++++\r\n");
        builder.append(curTime + "\r\n");
        builder.append(printList(mLoginCost, "Login"));
        builder.append(printList(mHomePageLoadCost, "HomePage load cost"));
        builder.append(printList(mRCMPageLoadCost, "RecommendPage load cost"));
        builder.append(printList(mSettingLoadCost, "SetttingPage load cost"));
        builder.append(printList(mMsgLoadCost, "Message List load cost"));
        builder.append(printList(mContactListLoadCost, "Contact List load cost"));
        builder.append(printList(mContactListInCallLoadCost, "Contact List in call load cost"));
        builder.append(printList(mContactSearchCost, "Contact search cost"));
        builder.append(printList(mRCMDetailLoadCost, "Recommendation details load cost"));
        builder.append(printList(mCallOutDisplayCost, "Callout display cost"));
        builder.append(printList(mCallInDisplayCost, "Callin display cost"));
        builder.append(printList(mAppDisplayCost, "App display cost"));
        Log.d(PerformanceStatistics.class.getSimpleName(), builder.toString());
    }

    /**
     * Units that fail validate are skipped, so an empty or incomplete list adds nothing, not even
     * its label.
     */
    private static String printList(List<PUnit> unitList, String exp) {
        StringBuilder builder = new StringBuilder();
        for (PUnit unit : unitList) {
            if (unit.validate()) {
                builder.append(exp + " start:" + formatDate(unit.start) + " end:" + formatDate(unit.end) + " cost:"
                        + formatPeriod(unit.end - unit.start));
                builder.append("\r\n");
            }
        }
        return builder.toString();
    }

    private static String formatDate(long ticks) {
        // A new formatter is made on each call, using the default time zone and locale.
        DateFormat formatter = new SimpleDateFormat("yy/MM/dd hh:mm:ss:SSS");
        Date date = new Date(ticks);
        return formatter.format(date);
    }

    /**
     * Splits milliseconds into minutes, seconds and a remainder. For 125042, ms = 42, leaving 125
     * s, so second = 5 and minute = 2, printed as "2m5s.42". The millisecond part is not
     * zero-padded, so 7 ms prints as ".7".
     */
    private static String formatPeriod(long ticks) {
        long second = 0;
        long minute = 0;

        long ms = ticks % 1000;
        ticks /= 1000;

        if (ticks > 0) {
            second = ticks % 60;
            ticks /= 60;
        }

        if (ticks > 0) {
            minute = ticks;
        }

        return String.format("%dm%ds.%d", minute, second, ms);
    }

    /**
     * A start/end pair in which -1 means not yet set, so a real timestamp of -1 would be read as
     * unset.
     */
    private static class PUnit {
        long start = -1;

        long end = -1;

        boolean isValidated = false;

        /**
         * True only when both ends are set and end - start is at most 30000 ms, so a cost of 30000
         * passes and 30001 fails. A true result is cached and returned at once afterwards. A false
         * result is recomputed on each call, so a pair completed later can still pass.
         */
        public boolean validate() {
            if (!isValidated) {
                if (start != -1 && end != -1) {
                    long cost = end - start;
                    if (cost > 30 * 1000) {
                        isValidated = false;
                    } else {
                        isValidated = true;
                    }
                } else {
                    isValidated = false;
                }
            }
            return isValidated;
        }
    }
}
