/*
 * Holds the tip flag and show count that Gson fills from tip_enable and tip_show_count; both are
 * mutable and start off and at zero.
 */
package com.ss.android.buzz.settings

import com.google.gson.annotations.SerializedName

class TipSettings {

    @SerializedName("tip_enable")
    var tipEnable = false

    @SerializedName("tip_show_count")
    var tipShowCount = 0

    companion object

}
