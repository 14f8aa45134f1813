/*
 * Image upload settings that Gson reads from JSON, binding each property to the snake_case key in
 * its annotation; the Kotlin defaults apply when an instance is built directly.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat.config

import com.google.gson.annotations.SerializedName

data class ImageUploaderRemoteConfig(
        @SerializedName("file_retry_count") val fileRetryCount: Int = 2,
        @SerializedName("max_fail_time") val maxFailTime: Int = 90,
        @SerializedName("main_network_type") val mainNetworkType: Int = 1,
        @SerializedName("backup_network_type") val backupNetworkType: Int = 0,
        @SerializedName("https_flags") val httpsFlags: Int = 1
) {
    /**
     * Gives a fixed label followed by all five fields for logging.
     */
    override fun toString(): String =
            "BDImageUploaderRemoteConfig(fileRetryCount=$fileRetryCount, maxFailTime=$maxFailTime, mainNetworkType=$mainNetworkType, backupNetworkType=$backupNetworkType, httpsFlags=$httpsFlags)"
}
