/*
 * Formats millisecond timestamps as date and time strings, and classifies them as today, yesterday
 * or this year. Each check formats both the timestamp and the current time with the same pattern
 * in the default time zone and compares the strings. isToday formats the current date with a
 * shared per-thread formatter, while the other methods build a new SimpleDateFormat on every call.
 */
package com.lenovo.vcs.familycircle.tv.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DayUtils {

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance, created lazily
     * by initialValue on that thread's first get().
     */
    private final static ThreadLocal<SimpleDateFormat> dateFormater =
            new ThreadLocal<SimpleDateFormat>() {

                @Override
                protected SimpleDateFormat initialValue() {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
            };

    private final static ThreadLocal<SimpleDateFormat> dateFormaterYMD =
            new ThreadLocal<SimpleDateFormat>() {

                @Override
                protected SimpleDateFormat initialValue() {
                    return new SimpleDateFormat("yyyy-MM-dd");
                }
            };
    private final static ThreadLocal<SimpleDateFormat> dateFormaterHm =
            new ThreadLocal<SimpleDateFormat>() {

                @Override
                protected SimpleDateFormat initialValue() {
                    return new SimpleDateFormat("HH:mm");
                }
            };

    // 判断是否同一天的
    public static boolean isToday(long sdate) {
        boolean b = false;
        // Only the yyyy-MM-dd text is compared, so the hour does not matter. A timestamp from just
        // after midnight and the current time late in the evening still match if they fall on the
        // same calendar day.
        String time = toDateOnlyYMD(sdate);
        Date today = new Date();
        if (time != null) {
            String nowDate = dateFormaterYMD.get().format(today);
            if (time.equals(nowDate)) {
                b = true;
            }
        }
        return b;
    }

    // 判断是否是前一天的
    public static boolean isYestoday(long sdate) {
        boolean b = false;
        Calendar cal = Calendar.getInstance();
        // Calendar subtraction rolls across month and year boundaries. On the first of a month, it
        // gives the last day of the previous month.
        cal.add(Calendar.DATE, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String yday = sdf.format(cal.getTime());

        String time = toDateOnlyYMD(sdate);

        if (time != null) {
            if (time.equals(yday)) {
                b = true;
            }
        }
        return b;
    }

    // 判断是否是今年的数据
    public static boolean isThisYear(long sdate) {
        boolean b = false;
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String yday = sdf.format(cal.getTime());

        // Compares four-digit year strings, so any timestamp in the current calendar year matches,
        // whatever its month.
        String time = toDateOnlyYear(sdate);
        if (time != null) {
            if (time.equals(yday)) {
                b = true;
            }
        }
        return b;
    }

    public static String toDate(long sdate) {
        String s = null;
        // Any formatting failure prints the stack trace and returns null. The is* checks treat a
        // null result as a non-match.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            s = sdf.format(new Date(sdate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    // 按照 yyyy 格式输出
    public static String toDateOnlyYear(long sdate) {
        String s = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            s = sdf.format(new Date(sdate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    // 按照 MM 格式输出
    public static String toDateOnlyM(long sdate) {
        String s = null;
        try {
            // Gives a two-digit, zero-padded month, such as "03".
            SimpleDateFormat sdf = new SimpleDateFormat("MM");
            s = sdf.format(new Date(sdate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    // 按照 dd 格式输出
    public static String toDateOnlyD(long sdate) {
        String s = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd");
            s = sdf.format(new Date(sdate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    // 按照yyyy-MM-dd 格式输出
    public static String toDateOnlyYMD(long sdate) {

        String s = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            s = sdf.format(new Date(sdate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }
    // 按照HH:mm:ss 格式输出
    public static String toDateOnlyHM(long sdate) {

        String s = null;
        try {
            // Outputs hours, minutes and seconds, for example "14:05:09", not just hours and
            // minutes.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            s = sdf.format(new Date(sdate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }
}
