package com.bytedance.i18n.calloflayer.extensions.view

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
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
