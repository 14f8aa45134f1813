/*
 * Gson-mapped layer parameters for a text template, each field read from its snake_case JSON key.
 */
package com.bytedance.i18n.mediaedit.editor.texttemplate

import com.bytedance.i18n.mediaedit.editor.model.SubText
import com.google.gson.annotations.SerializedName

/**
 * When built from Kotlin code, every field may be omitted, and duration then defaults to
 * Int.MAX_VALUE.
 */
class TextLayerParams(
    @SerializedName("text_list") val list : List<SubText>? = null,
    @SerializedName("scale") val scale : List<Float>? = null,
    @SerializedName("rotation") val rotation : Float? = null,
    @SerializedName("position") val position : List<Float>? = null,
    @SerializedName("order_in_layer") val layer : Int? = null,
    @SerializedName("duration") val duration : Int = Int.MAX_VALUE
)
