package com.ss.android.buzz.util

import android.view.View
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.scene.FrescoSceneInfo

object ImageSceneHelper {
    /** The scene of an image that view loads: the page it shows on, and the name of what loads it. */
    fun getScene(view: View, viewName: String?) =
        FrescoSceneInfo.create(ViewReuseHelper.findActivity(view.context)?.javaClass?.simpleName ?: "", viewName)
}
