package com.bytedance.i18n.business.helolayer.service.view

import android.view.View
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.notifyReady
import com.ss.android.buzz.view.fragment.BaseDialogFragment

abstract class BaseLayerView : BaseDialogFragment(), CallOfLayerDialog {

    // The names that layers written against the other form of this class give their config,
    // pages, layout, tag and view binding; each stands behind the name the layer manager reads.
    open var callOfLayerConfig: DialogConfig = object : LayerConfig {}
    override val config: DialogConfig get() = callOfLayerConfig
    open val fragmentTags: List<String> get() = emptyList()
    override val fragmentNames: List<String> get() = fragmentTags
    open fun getLayoutId(): Int = 0
    override val layoutRes: Int get() = getLayoutId()
    open fun getLayerName(): String = javaClass.simpleName
    override val dialogTag: String get() = getLayerName()
    open fun initView(view: View) {}
    override fun onViewReady(view: View) = initView(view)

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
