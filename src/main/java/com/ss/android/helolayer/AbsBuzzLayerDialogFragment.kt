package com.ss.android.helolayer

import android.view.View
import com.bytedance.i18n.calloflayer.core.CallOfLayerManager
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.closeLayer
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import java.util.HashMap

abstract class AbsBuzzLayerDialogFragment : BuzzDialogFragment(), CallOfLayerDialog {

    override fun dismissLayer() {
        closeLayer()
    }

    /**
     * Empty override: a back press does nothing here.
     */
    override fun onBackPressed() {}

    override fun onDestroy() {
        super.onDestroy()
        CallOfLayerManager.removeLayer(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied after super.onDestroyView(), so later lookups search the views again.
        clearViewCache()
    }

    // 按 id 缓存已查找到的 View
    private var viewCache: HashMap<Int, View>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Lookups are cached by id. A null result is cached too, but it reads back as null, so a
     * missing view is searched again on every call. Nothing is cached while getView() is null.
     */
    override fun findViewById(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            val iView = getView() ?: return null
            view = iView.findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }
}
