/*
 * Forwards log lines to one static, replaceable LogListener and prefixes each message with
 * "[VESDK]".
 */
package com.ss.android.vesdklite.log;

import com.ss.android.vesdklite.listener.LogListener;

public class LogDispatcher {
    public static LogListener listener;

    public static void dispatch(int level, String message) {
        // When no listener is set, the message is dropped silently.
        if (listener != null) {
            listener.onLog(level, "[VESDK]" + message);
        }
    }
}
