/*
 * Event for a failed copy after a download: it extends the download-result event with save path,
 * entry source and position fields, reports under its own event name and inherits every other
 * field.
 */
package com.ss.android.application.article.video

import com.google.gson.annotations.SerializedName

class CopyMoviesFailedEvent(mediaKey: String, downResult: Boolean,
                            message: String, errorCode: Int, duration: Long, fileSize: Float, downloadId: Int,
                            downloadUrl: String, overtimeSecond: String, customSavePath: String,
                            enterFrom: String, position: String) : DownloadResultEvent(mediaKey, downResult, message, errorCode, duration, fileSize, downloadId, downloadUrl, overtimeSecond){

    override fun getEventName(): String ="rd_download_copy_movies_failed"

    @SerializedName("customSavePath")
    var customSavePath = "-1"

    @SerializedName("enterFrom")
    var enterFrom = "-1"

    @SerializedName("position")
    var position = "-1"

    /**
     * Property initializers run first, so the -1 defaults are always replaced here by the
     * constructor arguments of the same names.
     */
    init {
         this.customSavePath =customSavePath
         this.enterFrom = enterFrom
         this.position = position
    }
}
