/*
 * Declares the contract for upload tuning values and the JSON shapes they are read from. Gson
 * fills UploadConfigData by the @SerializedName keys; it holds hosts, user keys, HTTPS flags, the
 * DNS choice and four TransferConfig blocks. TransferConfig carries the per-media numbers that the
 * netType-taking getters return, such as retries, slice size and timeout, sockets, QUIC and resume
 * switches. UploaderConfigManager implements the interface by layering a fetched UploadConfigData
 * over built-in defaults, and UploaderConfigDelegate forwards to it.
 */
package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context
import com.google.gson.annotations.SerializedName

interface UploaderConfig {

    
    /**
     * UploaderConfigManager never returns null here; it throws IllegalStateException when no
     * source supplies a host.
     */
    fun getFileHost(context: Context): String?

    
    fun getVideoHost(context: Context): String?

    
    fun getFileRetryCount(context: Context, netType: Int): Int

    
    /**
     * Like every netType getter, this goes through UploaderConfigManager's block choice: 0 image,
     * 1 video, 2 audio, 3 file, and any other value throws RuntimeException.
     */
    fun getSliceRetryCount(context: Context, netType: Int): Int

    
    fun getSocketCount(context: Context, netType: Int): Int

    
    fun getSliceSize(context: Context, netType: Int): Int

    
    fun isExternDnsEnabled(context: Context): Boolean

    
    /**
     * Read from the whole config object, where UploadConfigData defaults the flag to 1.
     */
    fun getVideoHttpsFlags(context: Context): Int

    
    fun getImageHttpsFlags(context: Context): Int

    
    fun getSliceTimeout(context: Context, netType: Int): Int

    
    fun getMaxTcpFailTime(context: Context, netType: Int): Int

    fun isOpenResume(context: Context, netType: Int): Boolean

    fun getEnableQuic(context: Context, netType: Int): Int

    fun getExternNet(context: Context, netType: Int): Int

    /**
     * Takes no Context; the manager answers with a query string rather than a bare key, unless the
     * override service supplies one.
     */
    fun getUserKey(): String?

    fun getUserKeyForRegion(context: Context): String?

    fun getBufferingUploadTimeout(): Long

    /**
     * Every field has a default, so keys missing from the JSON keep it; the manager reads
     * userKeyVa and videoHostVa when the resolved region is not primary.
     */
    class UploadConfigData(
        @SerializedName("user_key")
        var userKey: String? = null,
        @SerializedName("user_key_va")
        var userKeyVa: String? = null,
        @SerializedName("file_host")
        var fileHost: String? = null,
        @SerializedName("video_host")
        var videoHost: String? = null,
        @SerializedName("video_host_va")
        var videoHostVa: String? = null,
        @SerializedName("image_config")
        var image_config: TransferConfig? = null,
        @SerializedName("video_config")
        var video_config: TransferConfig? = null,
        @SerializedName("audio_config")
        var audio_config: TransferConfig? = null,
        @SerializedName("file_config")
        var file_config: TransferConfig? = null,
        @SerializedName("video_https_flags")
        var videoHttpsFlags: Int = 1,
        @SerializedName("image_https_flags")
        var imageHttpsFlags: Int = 1,
        @SerializedName("enable_extern_dns")
        var enable_extern_dns: Boolean = false,
        @SerializedName("dns_type")
        var dns_type: Int = 0) {
    }

    /**
     * Mutable holder whose Int fields default to 0; the last four are nullable, and the manager's
     * getters read a null as false or 0.
     */
    class TransferConfig {
        @SerializedName("file_retry_count")
        var file_retry_count: Int = 0

        @SerializedName("slice_retry_count")
        var slice_retry_count: Int = 0

        @SerializedName("socket_count")
        var socket_count: Int = 0

        @SerializedName("slice_size")
        var slice_size: Int = 0

        @SerializedName("slice_timeout")
        var slice_timeout: Int = 0

        @SerializedName("enable_cache_control")
        var enable_cache_control: Boolean = false

        @SerializedName("max_tcp_fail_time")
        var max_tcp_fail_time: Int = 0

        @SerializedName("open_resume_strategy")
        var open_resume: Boolean? = false

        @SerializedName("extern_net_mask")
        var extern_net: Int? = 0

        @SerializedName("enable_quic")
        var enable_quic: Int? = 0

        @SerializedName("buffering_upload_timeout_in_s")
        var buffering_upload_timeout_in_s: Long? = 0

        /**
         * Folds all eleven fields with the multiply-by-31 scheme, treating null as 0, so objects
         * equal under equals get the same hash.
         */
        override fun hashCode(): Int {
            var result = file_retry_count
            result = result * 31 + slice_retry_count
            result = result * 31 + socket_count
            result = result * 31 + slice_size
            result = result * 31 + slice_timeout
            result = result * 31 + enable_cache_control.hashCode()
            result = result * 31 + max_tcp_fail_time
            result = result * 31 + (open_resume?.hashCode() ?: 0)
            result = result * 31 + (extern_net ?: 0)
            result = result * 31 + (enable_quic ?: 0)
            result = result * 31 + (buffering_upload_timeout_in_s?.hashCode() ?: 0)

            return result
        }

        /**
         * Field-by-field value equality over the same eleven fields that hashCode uses.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TransferConfig) return false

            if (file_retry_count != other.file_retry_count) return false
            if (slice_retry_count != other.slice_retry_count) return false
            if (socket_count != other.socket_count) return false
            if (slice_size != other.slice_size) return false
            if (slice_timeout != other.slice_timeout) return false
            if (enable_cache_control != other.enable_cache_control) return false
            if (max_tcp_fail_time != other.max_tcp_fail_time) return false
            if (open_resume != other.open_resume) return false
            if (extern_net != other.extern_net) return false
            if (enable_quic != other.enable_quic) return false
            if (buffering_upload_timeout_in_s != other.buffering_upload_timeout_in_s) return false

            return true
        }


    }

    /**
     * Named empty companion, giving the interface a UploaderConfig.Holder object with no members.
     */
    companion object Holder
}
