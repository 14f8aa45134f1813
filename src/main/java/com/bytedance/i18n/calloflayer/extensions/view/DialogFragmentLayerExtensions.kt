package com.bytedance.i18n.calloflayer.extensions.view

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.sdk.activitystack.ActivityStack

/**
 * Shows a layer that is a dialog fragment over the top activity, under its dialog name; with no
 * activity that holds fragments on top, nothing shows.
 */
fun <T> T.showAsLayerDialog() where T : DialogFragment, T : CallOfLayerDialog {
    val activity = ActivityStack.getTopActivity() as? FragmentActivity ?: return
    show(activity.supportFragmentManager, getDialogName())
}

/** Closes a layer that is a dialog fragment and takes it off the layer manager. */
fun <T> T.removeCallOfLayerView() where T : DialogFragment, T : CallOfLayerDialog {
    dismissAllowingStateLoss()
    CallOfLayer.unregister(this)
}

/** The same, under the name the topic guides use. */
fun <T> T.showOnLayer() where T : DialogFragment, T : CallOfLayerDialog = showAsLayerDialog()

/** The same, under the name the voice comment guide uses. */
fun <T> T.showDialogLayer() where T : DialogFragment, T : CallOfLayerDialog = showAsLayerDialog()

/** Makes a guide's content fully shown again when the guide comes back to the front. */
fun DialogFragment.resetViewState() {
    view?.let {
        it.alpha = 1f
        it.visibility = android.view.View.VISIBLE
    }
}

/**
 * Shows a layer dialog over the top activity under its fragment tag when it may show now, reports
 * the show, then runs the block.
 */
fun <T> T.handleLayerShow(block: () -> Unit) where T : DialogFragment, T : CallOfLayerDialog {
    if (!canShowLayer()) {
        return
    }
    val activity = ActivityStack.getTopActivity() as? FragmentActivity ?: return
    show(activity.supportFragmentManager, getFragmentTag())
    sendShowLog()
    block()
}
