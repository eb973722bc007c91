// Stand-in for Blankj utilcode 1.9 (not served on Maven Central): a small working replacement with
// only the members this app calls. Times are strings in the pattern "yyyy-MM-dd HH:mm:ss".
package com.blankj.utilcode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static String millis2String(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Returns -1 if the time cannot be parsed.
     */
    public static long string2Millis(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static String getNowString() {
        return millis2String(System.currentTimeMillis());
    }

    /**
     * The time that lies timeSpan units after the given time; unit is the length of one unit in
     * milliseconds (1000 for seconds).
     */
    public static String getString(String time, long timeSpan, int unit) {
        return millis2String(string2Millis(time) + timeSpan * unit);
    }

    /**
     * The distance between two times as days, hours, minutes, seconds and milliseconds, using the
     * first precision units of that list, e.g. "1天2小时3分钟" for precision 3.
     */
    public static String getFitTimeSpan(String time0, String time1, int precision) {
        long span = Math.abs(string2Millis(time0) - string2Millis(time1));
        String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
        long[] lengths = {86400000L, 3600000L, 60000L, 1000L, 1L};
        precision = Math.min(precision, units.length);
        if (precision <= 0) return null;
        if (span == 0) return 0 + units[precision - 1];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < precision; i++) {
            if (span >= lengths[i]) {
                sb.append(span / lengths[i]).append(units[i]);
                span %= lengths[i];
            }
        }
        return sb.toString();
    }
}
