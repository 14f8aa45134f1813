/*
 * Gathers dialog settings in a builder and applies them to a new CommonDialog only when create is
 * called. Buttons are stored under their AlertDialog button constant, so each of the three slots
 * holds at most one label and listener.
 */
package com.ss.android.uilib.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * The app's plain dialog: a title, a message and up to three buttons, made with its Builder.
 */
class CommonDialog(context: Context) : AlertDialog(context) {

    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var cancelable = true
        /**
         * Keyed by the button constant, so setting the same button twice keeps only the last text
         * and listener. The linked map adds buttons in the order they were first set.
         */
        private val buttons = LinkedHashMap<Int, Pair<CharSequence, DialogInterface.OnClickListener?>>()

        fun setTitle(title: CharSequence?): Builder = apply { this.title = title }

        fun setMessage(message: CharSequence?): Builder = apply { this.message = message }

        fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?): Builder =
            apply { buttons[BUTTON_POSITIVE] = text to listener }

        fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?): Builder =
            apply { buttons[BUTTON_NEGATIVE] = text to listener }

        fun setNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener?): Builder =
            apply { buttons[BUTTON_NEUTRAL] = text to listener }

        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        fun create(): CommonDialog = CommonDialog(context).also { dialog ->
            dialog.setTitle(title)
            dialog.setMessage(message)
            dialog.setCancelable(cancelable)
            // Each stored pair becomes a button through setButton, with a null listener passed on
            // as it is; buttons never set are not added.
            buttons.forEach { (which, button) -> dialog.setButton(which, button.first, button.second) }
        }
    }
}
