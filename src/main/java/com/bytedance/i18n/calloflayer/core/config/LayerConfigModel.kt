/*
 * Describes one layer entry from the server list. It holds identity and version numbers, the
 * dialog-ranking config and the business payload, and each field is nullable.
 */
package com.bytedance.i18n.calloflayer.core.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both this class and BusinessBean read a JSON key named "config". Here it fills
 * controllerCareConfig, while one level down it holds the business display rules.
 */
class LayerConfigModel(

    @SerializedName(value = "layer_id")
    var layerId: Int? = null,

    @SerializedName(value = "activity_name")
    var activityName: String? = null,

    /**
     * 具体版本
     */
    @SerializedName(value = "layer_version")
    var layerVersion: Int? = null,

    /**
     * 类型
     */
    @SerializedName(value = "layer_type")
    var layerType: Int? = null,

    /**
     * 展示的版本号
     */
    @SerializedName(value = "show_version")
    var showVersion: Int? = null,

    /**
     * 具体气泡需要用到的配置
     */
    @SerializedName(value = "config")
    var controllerCareConfig: ControllerCareConfigModel? = null,

    /**
     * 每个业务具体的配置
     */
    @SerializedName(value = "business")
    var business: BusinessBean? = null

) : Serializable
