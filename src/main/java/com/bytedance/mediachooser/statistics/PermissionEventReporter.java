/*
 * Reports a named event with its entrance tab, either alone or together with a result string.
 */
package com.bytedance.mediachooser.statistics;

public interface PermissionEventReporter {
    void reportEvent(String eventName, String publishEntranceTab);

    void reportEventWithResult(String eventName, String publishEntranceTab, String result);
}
