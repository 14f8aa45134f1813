package com.bytedance.i18n.calloflayer.core.callback

/** Told when a layer (a guide or dialog) that the layer manager shows appears or goes; pages keep the defaults they don't need. */
interface ILayerCallback {
    fun onLayerShow() {}

    fun onLayerDismiss() {}
}
