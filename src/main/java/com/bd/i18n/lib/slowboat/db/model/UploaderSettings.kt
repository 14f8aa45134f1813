package com.bd.i18n.lib.slowboat.db.model

/**
 * The settings that one upload's TTVideoUploader is given: the hosts, retries, slices, sockets,
 * timeouts and user key of the uploader config's section for the media.
 */
data class UploaderSettings(
    val fileUploadDomain: String?,
    val videoUploadDomain: String?,
    val fileRetryCount: Int,
    val sliceRetryCount: Int,
    val sliceSize: Int,
    val socketNum: Int,
    val sliceTimeout: Int,
    val userKey: String?,
    val maxFailTime: Int,
    val poster: Float,
    val authorization: String?,
    val enableExternDns: Boolean,
    val openResume: Boolean,
    val serverParameter: String?,
    val enableExternNet: Int,
    val enableQuic: Int,
    val enableHttps: Int
)
