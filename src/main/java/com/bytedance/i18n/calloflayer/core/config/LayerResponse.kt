/*
 * Wraps a server reply. data carries the parsed layer configuration, while "status_code" lands in
 * errorCode next to the two text fields.
 */
package com.bytedance.i18n.calloflayer.core.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All fields are read-only and nullable, so a reply that lacks data leaves data as null.
 */
class LayerResponse(
    /**
     * 成功的数据
     */
    @SerializedName(value = "data")
    val data: LayerManagerConfigModel? = null,

    /**
     * 错误码
     */
    @SerializedName(value = "status_code")
    val errorCode: Long? = null,

    /**
     * 错误信息
     */
    @SerializedName(value = "error_message")
    val errorMsg: String? = null,

    /**
     * 信息
     */
    @SerializedName(value = "message")
    val message: String? = null

) : Serializable
