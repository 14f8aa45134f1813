package com.bytedance.i18n.resource.dialog.kirby.builder

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.resource.dialog.kirby.area.contentarea.ContentArea
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.resource.dialog.kirby.area.viewarea.ViewArea

/**
 * Collects a Kirby dialog's settings and areas; [build] makes the dialog, which is shown through
 * CallOfLayer. The area blocks run when the dialog creates its view, top to bottom: view area,
 * content area, control area.
 */
open class KirbyDialogBuilder(val context: Context) {

    var cancelable = true
        @JvmName("updateCancelable") set
    internal var canceledOnTouchOutside = true
    internal var closeIconVisible = false
    internal var hasTitle = false
    internal var showDivider = false
    internal var dismissOnBack = true
    internal var typeEvenly = true
    internal var keepPlayNotPass = false
    internal var viewArea: (ViewArea.() -> Unit)? = null
    internal var contentArea: (ContentArea.() -> Unit)? = null
    internal var controlArea: (ControlArea.() -> Unit)? = null
    internal var onShown: (() -> Unit)? = null
    internal var onDismiss: (() -> Unit)? = null
    internal var onConfirm: (() -> Unit)? = null

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun cancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        this.canceledOnTouchOutside = canceledOnTouchOutside
    }

    fun canceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        this.canceledOnTouchOutside = canceledOnTouchOutside
    }

    /**
     * Shows a close icon on the view area; tapping it closes the dialog.
     */
    fun setCloseIconVisible(visible: Boolean) {
        closeIconVisible = visible
    }

    /**
     * Tells the content area that it starts with a title, for the spacing of its text.
     */
    fun setHasTitle(hasTitle: Boolean) {
        this.hasTitle = hasTitle
    }

    /** The close icon, under the name some dialogs set it by. */
    fun setShowCloseButton(visible: Boolean) = setCloseIconVisible(visible)

    /** A thin line between the areas. */
    fun setShowDivider(showDivider: Boolean) {
        this.showDivider = showDivider
    }

    /** Whether the back key closes the dialog. */
    fun setDismissOnBack(dismissOnBack: Boolean) {
        this.dismissOnBack = dismissOnBack
    }

    /** Buttons share the control row evenly (the default); false stacks them, each the full width. */
    fun setTypeEvenly(typeEvenly: Boolean) {
        this.typeEvenly = typeEvenly
    }

    /** Whether playback under the dialog keeps going; this dialog pauses none, so it is only kept. */
    fun setKeepPlayNotPass(keepPlayNotPass: Boolean) {
        this.keepPlayNotPass = keepPlayNotPass
    }

    fun viewArea(block: ViewArea.() -> Unit) {
        viewArea = block
    }

    fun setViewArea(block: ViewArea.() -> Unit) {
        viewArea = block
    }

    fun contentArea(block: ContentArea.() -> Unit) {
        contentArea = block
    }

    fun setContentArea(block: ContentArea.() -> Unit) {
        contentArea = block
    }

    fun controlArea(block: ControlArea.() -> Unit) {
        controlArea = block
    }

    fun setControlArea(block: ControlArea.() -> Unit) {
        controlArea = block
    }

    /**
     * Runs when a button of the control area that has no click action of its own is tapped; such
     * a button then closes the dialog.
     */
    fun setOnConfirm(block: () -> Unit) {
        onConfirm = block
    }

    /**
     * Runs each time the dialog comes on screen.
     */
    fun onShown(block: () -> Unit) {
        onShown = block
    }

    /**
     * Runs when the dialog goes, however it is closed.
     */
    fun onDismiss(block: () -> Unit) {
        onDismiss = block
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

    /**
     * The dialog as a layer, for [com.bytedance.i18n.calloflayer.core.CallOfLayer.show].
     */
    fun buildLayer(
        fragmentManager: FragmentManager,
        tag: String,
        priority: Int,
        config: DialogConfig,
        showPaths: List<String>
    ): KirbyDialog = build(fragmentManager, tag, priority, config, showPaths)
}
