package com.ss.android.application.app.core.util.slardar.alog;

/** What the crash collector is handed along with the log folder when it collects the logs. */
public class FbRelationConfig {
}
