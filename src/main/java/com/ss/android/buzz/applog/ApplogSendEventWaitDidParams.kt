package com.ss.android.buzz.applog

import com.bytedance.dataplatform.Experiment

/**
 * Whether events wait for the device id before they are sent; off by default.
 */
class ApplogSendEventWaitDidParams : Experiment<Boolean>() {
    override fun getDefaultValue(): Boolean = false

    fun getFirstVariant() = false

    fun getSecondVariant() = true

    fun getFirstVariantLayerTwo() = false

    fun getSecondVariantLayerTwo() = true
}
