package com.bytedance.i18n.business.helolayer.impl

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The app log events of the layer manager, under the names its listeners use. */

/** A layer that should show was held back: its config is not the server's. */
class BaseMusicPlayer(
    @SerializedName("layer_name") val layerName: String,
    @SerializedName("layer_type") val layerType: Int,
    @SerializedName("reason") val reason: String
) : AsyncEvent() {
    override fun getTagName(): String = "layer_illegal_config"
}

/** A layer showed. */
class TextShareTransformer(
    @SerializedName("layer_name") val layerName: String,
    @SerializedName("layer_type") val layerType: Int,
    @SerializedName("layer_code") val layerCode: String
) : AsyncEvent() {
    override fun getTagName(): String = "layer_show"
}

/** A layer asked to show while another one showed. */
class FbRelationConfig(
    @SerializedName("layer_name") val layerName: String,
    @SerializedName("cause_layer_name") val causeLayerName: String
) : AsyncEvent() {
    override fun getTagName(): String = "layer_conflict"
}

/** The path changed while a layer showed. */
class ConfigDecoder(
    @SerializedName("layer_name") val layerName: String,
    @SerializedName("layer_type") val layerType: Int,
    @SerializedName("layer_code") val layerCode: String,
    @SerializedName("current_path") val currentPath: String,
    @SerializedName("last_path") val lastPath: String
) : AsyncEvent() {
    override fun getTagName(): String = "layer_path_change"
}

/** A load of the layer configs ended. */
class BufferingRandomAccessFile(
    @SerializedName("source") val source: String,
    @SerializedName("result") val result: String,
    @SerializedName("error") val error: String
) : AsyncEvent() {
    override fun getTagName(): String = "layer_config_load"
}

/** An interceptor kept a layer from showing. */
class LayerRejectedEvent(
    @SerializedName("layer_name") val layerName: String,
    @SerializedName("layer_type") val layerType: Int,
    @SerializedName("reason") val reason: String,
    @SerializedName("current_path") val currentPath: String,
    @SerializedName("last_path") val lastPath: String,
    @SerializedName("activity") val activity: String
) : AsyncEvent() {
    override fun getTagName(): String = "layer_rejected"
}
