/*
 * Turns notification schedule strings into epoch-millisecond trigger times. A date in yyyy-MM-dd
 * is joined directly to a time in kk:mm:ss with no separator, and the result is parsed in the
 * default time zone. A parse failure is printed and leaves the value at 0. Daily and weekly
 * triggers roll forward by one or seven days once today's time has passed. Weekday triggers shift
 * today's time by the day-of-week difference, using 0 for Sunday through 6 for Saturday.
 */
package com.pelvero.notification;

import com.pelvero.notification.NotificationConfig.IntervalTriggerType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    public static final String DAY_FORMAT = "yyyy-MM-dd";
    /**
     * kk is the 1–24 hour field, so callers pass times such as 08:30:00 in this layout.
     */
    public static final String TIME_FORMAT = "kk:mm:ss";

    /**
     * 获取种植类的发送时间
     */
    public static long getPlantTriggerTime(long serverTime, String startTime, int durTime) {
        SimpleDateFormat dayFormat = new SimpleDateFormat(DAY_FORMAT);
        String today = dayFormat.format(new Date(serverTime));
        // startTime must be kk:mm:ss, because it is appended straight after the date text.
        long startStamp = time2milliSecond(today + startTime);
        // durTime is in hours and multiplied as int, so it must stay below 597 or the product
        // wraps.
        long endStamp = startStamp + durTime * 60 * 60 * 1000;
        // Example: start 08:00:00 and durTime 2 give a window from 08:00 to 10:00. A serverTime of
        // 09:00 returns the 10:00 stamp, while 07:00 or 11:00 returns serverTime unchanged.
        if (serverTime >= startStamp && serverTime <= endStamp) {
            return endStamp;
        }

        // 在外面直接返回现在的时间戳
        return serverTime;
    }

    public static long time2milliSecond(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat(DAY_FORMAT + TIME_FORMAT);
        long millis = 0;
        try {
            millis = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static long time2milliSecond(String time, IntervalTriggerType type) {
        // Uses the device clock, not a server time, to decide whether today's slot has passed.
        long serverTime = System.currentTimeMillis();
        Date date = new Date();
        SimpleDateFormat dayFormat = new SimpleDateFormat(DAY_FORMAT);
        SimpleDateFormat sdf = new SimpleDateFormat(DAY_FORMAT + TIME_FORMAT);

        long millis = 0;
        try {
            millis = sdf.parse(dayFormat.format(date) + time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Strictly earlier only, so a call made exactly at the slot rolls forward. Example: daily
        // 20:00:00 called at 21:00 returns tomorrow 20:00; any type other than kIntervalDay adds
        // seven days.
        if (serverTime < millis) return millis;
        // 否则按间隔类型推到下一次
        if (type == IntervalTriggerType.kIntervalDay) {
            return millis + 24 * 60 * 60 * 1000;
        } else {
            return millis + 7 * 24 * 60 * 60 * 1000;
        }
    }

    /**
     * Gives today's slot, plus seven days when asked, with no comparison against the current time.
     */
    private static long time2milliSecondWeek(String time, boolean getNextWeek) {
        Date date = new Date();
        SimpleDateFormat dayFormat = new SimpleDateFormat(DAY_FORMAT);
        SimpleDateFormat sdf = new SimpleDateFormat(DAY_FORMAT + TIME_FORMAT);
        long millis = 0;
        try {
            millis = sdf.parse(dayFormat.format(date) + time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (getNextWeek) {
            return millis + 7 * 24 * 60 * 60 * 1000;
        } else {
            return millis;
        }
    }

    public static String millisecond2TimeString(long time) {
        // Same fields as the parse pattern but with a space, for readable log output.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        return sdf.format(new Date(time));
    }

    public static long weekDayToMilliSecond(String time, String day) {
        long serverTime = 0;
        // day must use the same 0–6 scale that getDayOfWeek returns, with 0 for Sunday.
        int weekDay = getDayOfWeek();
        try {
            // A non-numeric day throws NumberFormatException, which is caught so the method
            // returns 0.
            int chooseDay = Integer.parseInt(day);
            // Examples: today Tuesday (2) and day 4 give today's slot plus 2 days. Today Friday
            // (5) and day 1 give today's slot plus 7 minus 4, which is 3 days.
            if (weekDay == chooseDay) {
                // 如果没有过这个时间
                serverTime = time2milliSecond(time, IntervalTriggerType.kIntervalWeek);
            } else if (weekDay < chooseDay) {
                // 到这周就可以了
                serverTime = time2milliSecondWeek(time, false) + (chooseDay - weekDay) * 24 * 60 * 60 * 1000;
            } else {
                // 需要到下周
                serverTime = time2milliSecondWeek(time, true) - (weekDay - chooseDay) * 24 * 60 * 60 * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverTime;
    }

    public static int getDayOfWeek() {
        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 yields 0–6.
        Calendar c = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        c.setTime(date);
        // 一周第一天是否为星期天
        // 获取星期
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
