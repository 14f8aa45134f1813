/*
 * Gates a click-count highlight: it is available only while it holds a highlight whose start time
 * has passed and fewer clicks than maxClickCount, and each accepted increment uses up one of those
 * clicks.
 */
package com.ss.android.buzz.highlight.clickcount

import com.ss.android.buzz.highlight.entity.ClickCountStrategyHighLight

object ClickCountPolicy {

    @JvmField
    var maxClickCount = 1

    fun isHighLightAvailable(strategyHighLight: ClickCountStrategyHighLight): Boolean {
        if (!strategyHighLight.hasHighLight()) return false
        val highLight = strategyHighLight.highLight
        val started = highLight != null && highLight.startTime <= System.currentTimeMillis()
        return strategyHighLight.clickCount < maxClickCount && started
    }

    fun incrementClickCount(strategyHighLight: ClickCountStrategyHighLight): Boolean {
        if (!strategyHighLight.hasHighLight()) return false
        return if (strategyHighLight.clickCount < maxClickCount) {
            strategyHighLight.clickCount++
            true
        } else false
    }


    private fun ClickCountStrategyHighLight.hasHighLight() = this.highLight != null
}
