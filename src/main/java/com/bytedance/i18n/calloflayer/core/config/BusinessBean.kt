/*
 * Holds a layer's business section: the JSON "config" key fills the display rules, and "data"
 * stays untyped as Any.
 */
package com.bytedance.i18n.calloflayer.core.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BusinessBean(
        @SerializedName(value = "config")
        var businessShowConfig: BusinessShowConfigModel? = null,
        @SerializedName(value = "data")
        var businessData: Any? = null
) : Serializable
