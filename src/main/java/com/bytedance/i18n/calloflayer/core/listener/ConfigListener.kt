package com.bytedance.i18n.calloflayer.core.listener

/** Hears how a load of the layer configs ended: from the local copy or the server, and whether it worked. */
interface ConfigListener {
    fun onConfigLoaded(isLocal: Boolean, isSuccess: Boolean, error: String?)
}
