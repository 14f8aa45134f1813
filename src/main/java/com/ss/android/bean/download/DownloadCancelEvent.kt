package com.ss.android.bean.download

/** A download was cancelled, posted on the event bus: the path of the file that it was writing. */
class DownloadCancelEvent(val filePath: String?)
