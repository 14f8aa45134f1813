/*
 * Video upload settings that add slicing controls (slice size, socket count, slice retries and
 * slice timeout) to the retry, failure time, network type and HTTPS fields also found in the image
 * and object configs.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat.config

import com.google.gson.annotations.SerializedName

/**
 * The slice size default 512 * 1024 evaluates to 524288, and fileRetryCount defaults to 1 here,
 * not 2 as in the image and object configs.
 */
data class VideoUploaderRemoteConfig(
        @SerializedName("slice_size") val sliceSize: Int = 512 * 1024,
        @SerializedName("socket_num") val socketNum: Int = 1,
        @SerializedName("slice_retry_count") val sliceRetryCount: Int = 1,
        @SerializedName("file_retry_count") val fileRetryCount: Int = 1,
        @SerializedName("slice_timeout") val sliceTimeout: Int = 45,
        @SerializedName("max_fail_time") val maxFailTime: Int = 90,
        @SerializedName("main_network_type") val mainNetworkType: Int = 1,
        @SerializedName("backup_network_type") val backupNetworkType: Int = 0,
        @SerializedName("https_flags") val httpsFlags: Int = 1
) {
    /**
     * Prints all nine fields after a fixed label for logging.
     */
    override fun toString(): String =
            "BDVideoUploaderRemoteConfig(sliceSize=$sliceSize, socketNum=$socketNum, sliceRetryCount=$sliceRetryCount, fileRetryCount=$fileRetryCount, sliceTimeout=$sliceTimeout, maxFailTime=$maxFailTime, mainNetworkType=$mainNetworkType, backupNetworkType=$backupNetworkType, httpsFlags=$httpsFlags)"
}
