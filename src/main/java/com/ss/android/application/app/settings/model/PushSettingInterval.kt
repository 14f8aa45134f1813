/*
 * Pairs an on/off flag (default false) with an interval in hours (default 24), which Gson reads
 * from "enable" and "interval_hours". equals, hashCode and toString all cover both fields.
 */
package com.ss.android.application.app.settings.model

import com.google.gson.annotations.SerializedName

class PushSettingInterval(
    @SerializedName("enable")
    private val enable: Boolean = false,

    @SerializedName("interval_hours")
    private val intervalHours: Int = 24
    ) {
    fun getEnable() = enable
    fun getIntervalHours()=intervalHours

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushSettingInterval) return false

        if (enable != other.enable) return false
        if (intervalHours != other.intervalHours) return false

        return true
    }

    /**
     * For enable true and 24 hours, the result is 31*1 + 24 = 55.
     */
    override fun hashCode(): Int {
        var result = if (enable) 1 else 0
        result = 31 * result + intervalHours
        return result
    }

    override fun toString(): String {
        return "PushSettingInterval(enable=$enable, intervalHours=$intervalHours)"
    }


}
