/*
 * Click-count strategy entry whose clickCount is checked and raised by ClickCountPolicy against
 * its maximum.
 */
package com.ss.android.buzz.highlight.entity

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.HighLight

/**
 * 点击数量策略
 */
class ClickCountStrategyHighLight(id: String, highLight: HighLight, @SerializedName("click_count") var clickCount: Int = 0) : AbsStrategyHighLight(id, highLight) {
    override fun clear() {
        // With the highlight dropped, ClickCountPolicy reports this entry unavailable and refuses
        // further increments.
        clickCount = 0
        this.highLight = null
    }

    override fun toString(): String {
        return """
            {
                id = $id,
                clickCount = $clickCount,
                highLight = $highLight
            }"""
    }
}
