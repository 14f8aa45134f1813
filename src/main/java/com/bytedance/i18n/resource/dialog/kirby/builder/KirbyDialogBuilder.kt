package com.bytedance.i18n.resource.dialog.kirby.builder

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.resource.dialog.kirby.area.contentarea.ContentArea
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea

/**
 * Collects a Kirby dialog's settings and areas; [build] makes the dialog, which is shown through
 * CallOfLayer. The area blocks run when the dialog creates its view.
 */
open class KirbyDialogBuilder(val context: Context) {

    internal var cancelable = true
    internal var canceledOnTouchOutside = true
    internal var contentArea: (ContentArea.() -> Unit)? = null
    internal var controlArea: (ControlArea.() -> Unit)? = null

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        this.canceledOnTouchOutside = canceledOnTouchOutside
    }

    fun contentArea(block: ContentArea.() -> Unit) {
        contentArea = block
    }

    fun controlArea(block: ControlArea.() -> Unit) {
        controlArea = block
    }

    fun build(
        fragmentManager: FragmentManager,
        tag: String,
        priority: Int,
        config: DialogConfig,
        showPaths: List<String>
    ): KirbyDialog = KirbyDialog().also {
        it.setUp(fragmentManager, tag, priority, config, showPaths, this)
    }
}
