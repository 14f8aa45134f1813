/*
 * Client experiment whose value defaults to false and which matches only when the device region
 * code, uppercased with the default locale, equals "BR".
 */
package com.ss.android.buzz.regiongate

import android.content.Context
import com.bytedance.dataplatform.ClientExperiment
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.util.Locale

class BrazilRegionGate : ClientExperiment<Boolean>() {
    override fun defaultValue() = false

    override fun isEnable() = true

    override fun isMatched(): Boolean {
        // A missing region code stays null through the safe call, so the comparison below is
        // false.
        val countryCode = RegionHelper.getRegionCode(AppContextHolder.getInstance().context as Context)?.uppercase(Locale.getDefault())
        return countryCode == "BR".uppercase(Locale.getDefault())
    }

    fun isOff() = false

    fun isOn() = true
}
