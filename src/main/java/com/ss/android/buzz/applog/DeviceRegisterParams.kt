package com.ss.android.buzz.applog

import com.bytedance.dataplatform.Experiment

/**
 * Whether the device registers through the new API domain; off by default.
 */
class DeviceRegisterParams : Experiment<Boolean>() {
    override fun getDefaultValue(): Boolean = false

    fun getFirstVariant() = false

    fun getSecondVariant() = true

    fun getFirstVariantLayerTwo() = false

    fun getSecondVariantLayerTwo() = true

    fun getFirstVariantLayerThree() = false

    fun getSecondVariantLayerThree() = true
}
