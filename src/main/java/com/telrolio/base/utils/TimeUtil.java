/*
 * Converts timestamps into display strings, mostly chosen by how close the time is to now.
 * QQFormatTime is the main path: it takes or parses a millisecond time, then tests same year, same
 * day, yesterday and same week in that order, each test comparing against the current clock
 * through isEquals or Calendar. Every comparison uses the default time zone, so results depend on
 * when and where they run.
 */
package com.telrolio.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static long String2Long(String time) {
        // Parsing uses the default locale and time zone; a string that does not fit the pattern is
        // logged and gives 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date == null ? 0 : date.getTime();
    }


    //qq 式
    public static String QQFormatTime(String time) {
        return QQFormatTime(String2Long(time));
    }

    /**
     * qq格式的聊天时间显示
     *
     * @param ms milliseconds
     */
    public static String QQFormatTime(long ms) {
        Date d = new Date();
        d.setTime(ms);
        // The year test comes first, so a time from last year always shows the full date even when
        // it was yesterday: just after midnight on January 1, a late-evening time from December 31
        // is shown as "yyyy-MM-dd HH:mm".
        if (isSameYear(d)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
            if (isSameDay(d)) {
                // Example: 30 minutes ago gives "30分钟前", 90 minutes ago gives its clock time in
                // HH:mm; a future time yields a negative count and so "刚刚".
                int m = minutesAgo(ms);
                if (m < 60) {
                    if (m <= 1) {
                        return "刚刚";
                    }
                    return m + "分钟前";
                } else {
                    return format.format(d);
                }
            } else if (isYesterday(d)) {
                return "昨天 " + format.format(d);
            } else if (isSameWeek(d)) {
                String wk = "";
                // Date.getDay numbers Sunday as 0 through Saturday as 6, so each value picks one
                // weekday label.
                if (d.getDay() == 1) {
                    wk = "周一";
                }
                if (d.getDay() == 2) {
                    wk = "周二";
                }
                if (d.getDay() == 3) {
                    wk = "周三";
                }
                if (d.getDay() == 4) {
                    wk = "周四";
                }
                if (d.getDay() == 5) {
                    wk = "周五";
                }
                if (d.getDay() == 6) {
                    wk = "周六";
                }
                if (d.getDay() == 0) {
                    wk = "周日";
                }
                return wk + " " + format.format(d);
            } else {
                SimpleDateFormat format2 = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                return format2.format(d);
            }

        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            return format.format(d);
        }
    }


    /**
     * 获取某个时间点是几分钟前，适合信息「消息」
     */
    public static int minutesAgo(long ms) {
        // Integer division truncates, so 119 seconds ago counts as 1 minute.
        return (int) ((System.currentTimeMillis() - ms) / (1000 * 60));
    }


    /**
     * 判断是否和今天同一周
     */
    public static boolean isSameWeek(Date date) {
        if (isSameYear(date)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Week numbers come from the default Calendar, so whether weeks start on Sunday or
            // Monday follows the device locale.
            int o = calendar.get(Calendar.WEEK_OF_YEAR);
            Date date2 = new Date();
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);
            int u = calendar2.get(Calendar.WEEK_OF_YEAR);
            if (o == u) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断日期是否是昨天
     *
     * @param date
     * @return
     */
    public static boolean isYesterday(Date date) {
        // Moves the date forward one day; if that lands on today, the original was yesterday.
        return isSameDay(getNextDay(date, 1));
    }

    /**
     * 判断日期是否和今天为同一天。
     *
     * @param date1
     * @return
     */
    public static boolean isSameDay(Date date1) {
        return isEquals(date1, "yyyy-MM-dd");
    }


    /**
     * 判断日期是否和今天为同一个月。
     *
     * @param date1
     * @return
     */
    public static boolean isSameMonth(Date date1) {
        return isEquals(date1, "yyyy-MM");
    }

    /**
     * 判断日期是否和今天为同一年。
     *
     * @param date1
     * @return
     */
    public static boolean isSameYear(Date date1) {
        return isEquals(date1, "yyyy");
    }

    private static boolean isEquals(Date date1, String format) {
        // Both dates are formatted with one pattern and compared as text, so "yyyy-MM-dd" matches
        // any two times on the same calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date2 = new Date();
        String dateStr1 = sdf.format(date2);
        String dateStr2 = sdf.format(date1);
        if (dateStr1.equals(dateStr2)) {
            return true;
        }
        return false;
    }

    /**
     * 获取某天后几天的日期
     *
     * @param d
     * @param num 比如传0， 就是d当天
     * @return
     */
    public static Date getNextDay(Date d, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // A negative num moves backward; Calendar carries over month and year ends, so the 31st of
        // January plus 1 gives the 1st of February.
        calendar.add(Calendar.DATE, num);
        return calendar.getTime();
    }

    /**
     * time in milliseconds
     */
    public static String getTime(long time, boolean isShowDate) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
        SimpleDateFormat sdf_date = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        // true returns only the date part, without the HH:mm time of day.
        if (isShowDate) {
            return sdf_date.format(date);
        } else {
            return sdf.format(date);
        }
    }

    /**
     * time in seconds, formatted as mm:ss
     */
    public static String getVideoTime(long time) {
        int minute = 0;
        long second = 0;
        // Example: 125 seconds gives minute 2 and second 5, so "02:05"; 6000 seconds gives
        // "100:00", since minutes are never split into hours.
        minute = (int) (time / 60);
        second = time % 60;
        String m = "00", s = "00";
        if (minute < 10) {
            m = "0" + minute;
        } else {
            m = String.valueOf(minute);
        }
        if (second < 10) {
            s = "0" + second;
        } else {
            s = String.valueOf(second);
        }
        return m + ":" + s;
    }

    public static String formatTimeByYear(long ms) {
        Date d = new Date();
        d.setTime(ms);
        // Within the current year the year is omitted, giving "MM-dd"; any other year gets
        // "yyyy-MM-dd".
        if (isSameYear(d)) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
            return format.format(d);
        } else {
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return format2.format(d);
        }
    }

    //发布话题的时间格式
    public static String formatPostTime(long ms) {
        Date d = new Date();
        d.setTime(ms);
        if (isSameYear(d)) {
            // Same year test as formatTimeByYear, using Chinese month and day suffixes.
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
            return format.format(d);
        } else {
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
            return format2.format(d);
        }
    }

    public static String formatTimeYYMMDD(long ms) {
        Date d = new Date();
        d.setTime(ms);

        // Always includes year and seconds, however recent the time is.
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format2.format(d);

    }

}
