package com.ss.android.bean.download

/** A download failed, posted on the event bus: the path of the file that it was writing. */
class DownloadExceptionEvent(val filePath: String?)
