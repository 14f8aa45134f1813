package com.ss.android.buzz.trends

import com.bytedance.dataplatform.Experiment

/**
 * Trend type of the trends widget for the second region; 0 is the plain type.
 */
class TrendsWidgetAltParams : Experiment<Int>() {
    override fun getDefaultValue(): Int = 0
}
