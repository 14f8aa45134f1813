/*
 * Top-level payload that holds the layer list, the limits read from the "global" key, and a count.
 */
package com.bytedance.i18n.calloflayer.core.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * layerCount defaults to 0 but is declared nullable, so readers still need a null check.
 */
class LayerManagerConfigModel(

    /**
     * item的列表
     */
    @SerializedName(value = "items")
    val items: List<LayerConfigModel>? = null,

    /**
     * 控制的气泡的具体逻辑
     */
    @SerializedName(value = "global")
    val controllerConfig: ControllerConfigModel? = null,

    /**
     * 需要显示的气泡数量
     */
    @SerializedName(value = "count")
    val layerCount: Int? = 0

) : Serializable
