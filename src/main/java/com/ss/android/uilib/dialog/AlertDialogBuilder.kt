/*
 * Collects a message, a button label and a click action, then hands itself to a dialog fragment.
 * The fragment's onCreateDialog builds a platform AlertDialog from those values. The fragment
 * keeps the builder by reference, so the builder must be set up before the dialog is created.
 */
package com.ss.android.uilib.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Builds a message dialog with one positive button, shown as a dialog fragment. */
class AlertDialogBuilder {
    private var message: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var positiveAction: (() -> Unit)? = null

    fun setMessage(message: CharSequence?): AlertDialogBuilder = apply { this.message = message }

    fun setPositiveText(text: CharSequence?): AlertDialogBuilder = apply { positiveText = text }

    fun setPositiveAction(action: () -> Unit): AlertDialogBuilder = apply { positiveAction = action }

    fun show(fragmentManager: FragmentManager, tag: String) {
        AlertDialogFragment().also { it.builder = this }.show(fragmentManager, tag)
    }

    class AlertDialogFragment : DialogFragment() {
        internal var builder: AlertDialogBuilder? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The builder is set only in show and is not kept in the arguments. A fragment
            // recreated by the system therefore falls back to an empty builder, which gives a
            // dialog with no message and no button action.
            val builder = builder ?: AlertDialogBuilder()
            return AlertDialog.Builder(requireContext())
                .setMessage(builder.message)
                .setPositiveButton(builder.positiveText) { _, _ -> builder.positiveAction?.invoke() }
                .create()
        }
    }
}
