package com.ss.android.buzz.trends

import com.bytedance.dataplatform.Experiment

/**
 * Trend type of the trends widget; 0 is the plain type.
 */
class TrendsWidgetParams : Experiment<Int>() {
    override fun getDefaultValue(): Int = 0
}
