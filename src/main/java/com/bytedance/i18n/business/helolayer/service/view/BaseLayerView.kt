package com.bytedance.i18n.business.helolayer.service.view

import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.notifyReady
import com.ss.android.buzz.view.fragment.BaseDialogFragment

abstract class BaseLayerView : BaseDialogFragment(), CallOfLayerDialog {

    override fun onViewReady() {
        notifyReady()
    }

    /**
     * Unregisters from CallOfLayer after the fragment's own teardown, so any destruction removes
     * the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        CallOfLayer.removeView(this)
    }

    override fun onLayerLoaded() {}
}
