/*
 * Holds the interval at which a repeating notification recurs; the TimeUtil tests expect a past
 * time to move one day or seven days later.
 */
package com.pelvero.notification;

public class NotificationConfig {
    public enum IntervalTriggerType {
        kIntervalDay,
        kIntervalWeek
    }
}
