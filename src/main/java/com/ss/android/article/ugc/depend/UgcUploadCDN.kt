package com.ss.android.article.ugc.depend

/**
 * The upload regions, each with the hosts that files and videos are uploaded to.
 */
enum class UgcUploadCDN(private val fileHost: String, private val videoHost: String) {
    SG("YOUR_UPLOAD_FILE_HOST", "YOUR_UPLOAD_VIDEO_HOST");

    fun getFileHost(): String = fileHost

    fun getVideoHost(): String = videoHost
}
