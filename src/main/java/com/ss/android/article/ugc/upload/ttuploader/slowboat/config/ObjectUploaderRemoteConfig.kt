/*
 * Object upload settings with the same keys and defaults as the image config; being a separate
 * data class, its generated equals never matches an image config.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat.config

import com.google.gson.annotations.SerializedName

data class ObjectUploaderRemoteConfig(
        @SerializedName("file_retry_count") val fileRetryCount: Int = 2,
        @SerializedName("max_fail_time") val maxFailTime: Int = 90,
        @SerializedName("main_network_type") val mainNetworkType: Int = 1,
        @SerializedName("backup_network_type") val backupNetworkType: Int = 0,
        @SerializedName("https_flags") val httpsFlags: Int = 1
) {
    /**
     * Lists every field after a fixed label, so logs show the full settings.
     */
    override fun toString(): String =
            "BDObjectUploaderRemoteConfig(fileRetryCount=$fileRetryCount, maxFailTime=$maxFailTime, mainNetworkType=$mainNetworkType, backupNetworkType=$backupNetworkType, httpsFlags=$httpsFlags)"
}
