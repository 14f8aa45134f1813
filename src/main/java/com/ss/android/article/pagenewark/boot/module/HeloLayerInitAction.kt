package com.ss.android.article.pagenewark.boot.module

import com.bytedance.i18n.business.helolayer.impl.CallOfLayerInitializer
import com.bytedance.lego.init.model.InitTask

/**
 * Sets up the call-of-layer manager of the app's layers (dialogs and popups).
 */
class HeloLayerInitAction : InitTask() {
    override fun run() {
        CallOfLayerInitializer().init()
    }
}
