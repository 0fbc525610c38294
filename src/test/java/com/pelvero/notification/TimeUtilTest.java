/*
 * Plain JUnit tests for TimeUtil. Expected values are built with Calendar from today's date in the
 * default time zone. They cover formatting and parsing, moving a past time one interval later,
 * weekday targets, and the planting trigger window.
 */
package com.pelvero.notification;

import static org.junit.Assert.assertEquals;

import com.pelvero.notification.NotificationConfig.IntervalTriggerType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class TimeUtilTest {
    /**
     * 60 * 60 * 1000 is 3,600,000, and DAY is 86,400,000 ms.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    /** Today at that time in the default time zone. */
    private static long at(int hour, int minute, int second) {
        // Keeps today's date and replaces the time of day, with milliseconds zeroed.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long midnight() {
        return at(0, 0, 0);
    }

    private static String today() {
        // Today's date formatted as year-month-day, the prefix TimeUtil's strings are expected to
        // carry.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(midnight()));
    }

    @Test
    public void dailyNotificationLaterTodayKeepsItsTime() {
        long trigger = TimeUtil.time2milliSecond("23:59:59", IntervalTriggerType.kIntervalDay);
        assertEquals(today() + " 23:59:59", TimeUtil.millisecond2TimeString(trigger));
        // "kk": midnight formats as 24.
        assertEquals(today() + " 24:00:00", TimeUtil.millisecond2TimeString(midnight()));
    }

    @Test
    public void plantTriggerIsWindowEndOnlyInsideWindow() {
        long noon = at(12, 0, 0);
        // The window runs from 10:00 for 4 hours and noon is inside it, so the trigger is 14:00.
        assertEquals(at(10, 0, 0) + 4 * HOUR, TimeUtil.getPlantTriggerTime(noon, "10:00:00", 4));
        // The window opens at 13:00, after noon, so the time is returned unchanged.
        assertEquals(noon, TimeUtil.getPlantTriggerTime(noon, "13:00:00", 4));
        // The window runs from 08:00 to 10:00 and has closed by noon, so noon is kept.
        assertEquals(noon, TimeUtil.getPlantTriggerTime(noon, "08:00:00", 2));
    }

    @Test
    public void parsesTimeOrGivesZero() {
        assertEquals(at(8, 0, 30), TimeUtil.time2milliSecond(today() + "08:00:30"));
        // Text that cannot be parsed gives 0.
        assertEquals(0, TimeUtil.time2milliSecond("not a time"));
    }

    @Test
    public void pastTimeMovesOneIntervalLater() {
        // Today's midnight has passed, so it moves one day or seven days ahead.
        assertEquals(midnight() + DAY, TimeUtil.time2milliSecond("00:00:00", IntervalTriggerType.kIntervalDay));
        assertEquals(midnight() + 7 * DAY, TimeUtil.time2milliSecond("00:00:00", IntervalTriggerType.kIntervalWeek));
    }

    @Test
    public void weekDayIsNextSuchDayOrZero() {
        // The test assumes day numbers 0 to 6 match the digits passed to weekDayToMilliSecond.
        int today = TimeUtil.getDayOfWeek();
        for (int day = 0; day < 7; day++) {
            // Example: today is 3 and day is 1, so (1 - 3 + 7) % 7 = 5 days ahead.
            int ahead = (day - today + 7) % 7;
            // Midnight has passed, so today's weekday goes to next week.
            long expected = midnight() + (ahead == 0 ? 7 : ahead) * DAY;
            assertEquals(expected, TimeUtil.weekDayToMilliSecond("00:00:00", Integer.toString(day)));
        }
        // Today's weekday with a time not yet passed stays today.
        assertEquals(at(23, 59, 59),
                TimeUtil.weekDayToMilliSecond("23:59:59", Integer.toString(today)));
        // A day that is not a number gives 0.
        assertEquals(0, TimeUtil.weekDayToMilliSecond("08:00:00", "monday"));
    }
}
