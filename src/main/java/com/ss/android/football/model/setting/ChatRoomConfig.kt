package com.ss.android.football.model.setting

import com.google.gson.annotations.SerializedName

/**
 * Chat room tuning: how many messages the buffer holds, how often and how many it hands on, and
 * the page size, and how often the chat room polls. A null value leaves the loader's default.
 */
class ChatRoomConfig(
    @SerializedName("max_buffer_size")
    private val maxBufferSize: Int? = null,
    @SerializedName("flush_interval")
    private val flushInterval: Long? = null,
    @SerializedName("batch_limit")
    private val batchLimit: Int? = null,
    @SerializedName("page_size")
    private val pageSize: Int? = null,
    @SerializedName("polling_interval")
    val pollingInterval: Long? = null
) {
    fun maxBufferSize(): Int? = maxBufferSize

    fun flushInterval(): Long? = flushInterval

    fun batchLimit(): Int? = batchLimit

    fun pageSize(): Int? = pageSize
}
