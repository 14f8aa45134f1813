/*
 * Gson settings model holding a single enable_horae flag that defaults to false.
 */
package com.bytedance.i18n.foundation.init.horae

import com.google.gson.annotations.SerializedName

class HoraeConfig(
    @SerializedName("enable_horae")
    val enableHorae: Boolean = false
)
