/*
 * Holds the global limits that apply across layers. As a data class it gets value equality, so two
 * parsed configs with equal fields compare equal.
 */
package com.bytedance.i18n.calloflayer.core.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ControllerConfigModel(

    /**
     * 统一控制最多展示的次数
     */
    @SerializedName(value = "max_show_number")
    var maxShowNumber: Int? = null,

    /**
     * 多个气泡一起展示时，保持间隔
     */
    @SerializedName(value = "delay_show_interval")
    var delayShowInterval: Long? = null,

    /**
     * 一个path最多展示次数
     */
    @SerializedName(value = "max_show_number_in_path")
    var maxShowNumberInPath: Int? = null
) : Serializable
