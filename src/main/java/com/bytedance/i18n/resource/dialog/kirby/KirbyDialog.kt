/*
 * A layered dialog whose settings setUp copies from a builder; setUp must run before show, because
 * without a fragment manager show does nothing. onCreateView stacks only the areas the builder
 * supplied. It then links the control area to the first edit text and the first date chooser it
 * finds. Every dismissal ends in CallOfLayer.dismiss.
 */
package com.bytedance.i18n.resource.dialog.kirby

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.resource.dialog.kirby.area.contentarea.ContentArea
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.resource.dialog.kirby.area.viewarea.ViewArea
import com.bytedance.i18n.resource.dialog.kirby.view.datechooser.KirbyDateChooser
import com.bytedance.i18n.resource.dialog.kirby.view.edittext.KirbyEditText

/**
 * The dialog a [KirbyDialogBuilder] builds: its view, content and control areas, top to bottom.
 * It is a layer of [CallOfLayer]; showing it adds it to the given fragment manager, and its
 * dismissal, however it comes, is reported back so the next layer can show.
 */
class KirbyDialog : DialogFragment(), CallOfLayerDialog {

    /**
     * Builder and KirbyDialogBuilder both add nothing to the builder package's KirbyDialogBuilder.
     */
    class Builder(context: Context) :
        com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder(context)

    class KirbyDialogBuilder(context: Context) :
        com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder(context)

    private var hostFragmentManager: FragmentManager? = null
    private var dialogTag: String = "KirbyDialog"
    /**
     * In onCreateView each lambda runs on a new area view; a null lambda leaves that area out.
     */
    private var viewArea: (ViewArea.() -> Unit)? = null
    private var contentArea: (ContentArea.() -> Unit)? = null
    private var controlArea: (ControlArea.() -> Unit)? = null
    private var canceledOnTouchOutside = true
    private var closeIconVisible = false
    private var hasTitle = false
    private var showDivider = false
    private var dismissOnBack = true
    private var typeEvenly = true
    private var onShown: (() -> Unit)? = null
    private var onDismissed: (() -> Unit)? = null
    private var onConfirm: (() -> Unit)? = null

    /**
     * priority, config and showPaths keep these defaults until setUp replaces them: an unmanaged
     * config and no paths.
     */
    override var priority: Int = 0
        private set
    override var config: DialogConfig = object : DialogConfig {
        override val isManaged: Boolean = false
    }
        private set
    override var showPaths: List<String> = emptyList()
        private set

    internal fun setUp(
        fragmentManager: FragmentManager,
        tag: String,
        priority: Int,
        config: DialogConfig,
        showPaths: List<String>,
        builder: com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
    ) {
        this.hostFragmentManager = fragmentManager
        this.dialogTag = tag
        this.priority = priority
        this.config = config
        this.showPaths = showPaths
        this.viewArea = builder.viewArea
        this.contentArea = builder.contentArea
        this.controlArea = builder.controlArea
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside
        this.closeIconVisible = builder.closeIconVisible
        this.hasTitle = builder.hasTitle
        this.showDivider = builder.showDivider
        this.dismissOnBack = builder.dismissOnBack
        this.typeEvenly = builder.typeEvenly
        this.onShown = builder.onShown
        this.onDismissed = builder.onDismiss
        this.onConfirm = builder.onConfirm
        // The builder's cancelable flag is set apart from the touch-outside and back-key settings.
        isCancelable = builder.cancelable
    }

    override fun show() {
        val manager = hostFragmentManager ?: return
        // A fragment transaction commit throws once the state is saved. So the dialog reports
        // itself dismissed instead, and the layer queue moves on.
        if (manager.isStateSaved) {
            CallOfLayer.dismiss(this)
            return
        }
        show(manager, dialogTag)
    }

    override fun getDialogName(): String = dialogTag

    override fun onDestroy() {
        super<DialogFragment>.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The areas are lambdas that do not survive a recreation; such a dialog closes.
        if (viewArea == null && contentArea == null && controlArea == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        // Each area gets dismissDialog, so its buttons can close the dialog without a state-loss
        // error.
        viewArea?.let { block ->
            root.addView(ViewArea(context).apply {
                dismissDialog = { dismissAllowingStateLoss() }
                setCloseIconVisible(closeIconVisible)
                block()
            })
        }
        // A divider is added only when showDivider is set and a view is already above. For
        // example, with no view area the content gets no divider, but the controls do.
        contentArea?.let { block ->
            if (showDivider && root.childCount > 0) root.addView(divider(context))
            root.addView(ContentArea(context).apply {
                dismissDialog = { dismissAllowingStateLoss() }
                hasTitle = this@KirbyDialog.hasTitle
                block()
            })
        }
        controlArea?.let { block ->
            if (showDivider && root.childCount > 0) root.addView(divider(context))
            root.addView(ControlArea(context).apply {
                dismissDialog = { dismissAllowingStateLoss() }
                // The builder's confirm callback is looked up at click time, so when it is null
                // the click does nothing beyond closing the dialog.
                onConfirm = { this@KirbyDialog.onConfirm?.invoke() }
                // When typeEvenly is true the buttons sit side by side and share the width; when
                // it is false they are stacked.
                setButtonUseVerticalOrientation(!typeEvenly)
                block()
            })
        }
        // The search goes depth first and the first match wins, so a second edit text or date
        // chooser is never wired.
        val input = root.findChild(KirbyEditText::class.java)
        // Only direct children are checked here, since the control area is added to root itself.
        val control = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<ControlArea>().firstOrNull()
        val dateChooser = root.findChild(KirbyDateChooser::class.java)
        if (dateChooser != null && control != null) {
            // After this, control.getExtra(key) returns whatever the chooser's extras hold under
            // that key at the moment it is called.
            control.readExtra = { key -> dateChooser.extras[key] }
        }
        if (input != null && control != null) {
            control.readInput = { input.text?.toString() }
            // The confirm button follows the input's validity. validate() runs once now so that
            // the button starts in the right state; if there is no right button, this step is
            // skipped.
            input.onInputValidChanged = { valid -> control.rightButton?.isEnabled = valid }
            input.validate()
        }
        return root
    }

    private fun <T : View> ViewGroup.findChild(type: Class<T>): T? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (type.isInstance(child)) return type.cast(child)
            (child as? ViewGroup)?.findChild(type)?.let { return it }
        }
        return null
    }

    private fun divider(context: Context) = View(context).apply {
        setBackgroundColor(Color.LTGRAY)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // onShown runs when the window is actually shown, not when the fragment is added.
            setOnShowListener { onShown?.invoke() }
            // Without dismissOnBack the back key is consumed, and only the dialog's own buttons close it.
            if (!dismissOnBack) {
                // Returning true swallows both the down and up events of the back key; other keys
                // pass through.
                setOnKeyListener { _, keyCode, _ -> keyCode == android.view.KeyEvent.KEYCODE_BACK }
            }
        }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The builder's dismiss callback runs before the layer is told, whether the dialog closed
        // by a button, by back, by a touch outside or from code.
        onDismissed?.invoke()
        CallOfLayer.dismiss(this)
    }
}
