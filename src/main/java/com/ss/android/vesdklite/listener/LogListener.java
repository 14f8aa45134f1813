/*
 * Callback interface that receives a numeric log level and a message text.
 */
package com.ss.android.vesdklite.listener;

public interface LogListener {
    void onLog(int level, String message);
}
