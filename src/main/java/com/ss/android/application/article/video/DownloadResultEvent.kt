/*
 * Event for the outcome of a video download, sent under its own name; the success flag goes to
 * DownloadEvent as text, and the download id, url and timeout are kept in Gson-named fields.
 */
package com.ss.android.application.article.video

import com.google.gson.annotations.SerializedName

open class DownloadResultEvent(mediaKey: String, crypt_result: Boolean,
                               message: String, crypt_code: Int, duration: Long, file_size: Float,
                               downloadId: Int, downloadUrl: String, overtimeSecond: String) :
        DownloadEvent(mediaKey, crypt_result.toString(), message, crypt_code, duration, file_size){

    override fun getEventName(): String = "rd_newdown_download_result"

    @SerializedName("download_id")
    var downloadID: Int? = -1

    @SerializedName("download_url")
    var downloadUrl = "empty"

    @SerializedName("overtime_second")
    var overtimeSecond = "-1"

    /**
     * Runs after the field defaults, so the -1 and empty placeholders never survive construction.
     */
    init {
        this.downloadID = downloadId
        this.downloadUrl = downloadUrl
        this.overtimeSecond = overtimeSecond
    }
}
