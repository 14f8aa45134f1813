package com.ss.android.bean.event

/**
 * Posted on the EventBus when the user acts on a video download, e.g. "4g_deny" when they refuse
 * to download on mobile data.
 */
class DownloadActionEvent(val action: String)
