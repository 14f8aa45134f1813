package com.ss.android.bean.event

/**
 * A video download's permission answer: key is the video's key when its download is cancelled, or
 * "permission_deny" / "4g_deny" when the user refuses storage or mobile data for every download.
 */
class DownloadPermissionEvent(val key: String)
