package com.bytedance.i18n.business.helolayer.service

/**
 * The app's layers (dialogs and popups shown one at a time).
 */
interface HelloLayerService {
    /** Gets the layer manager ready to follow the visible pages. */
    fun prepare()

    /** Looks again for a waiting layer that may show, e.g. after the user changed. */
    fun updateLayers()
}
