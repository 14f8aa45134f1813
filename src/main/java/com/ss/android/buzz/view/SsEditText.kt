package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * The app's text field, used for the one-digit boxes of the code and passcode inputs.
 */
class SsEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    private var onDeleteAction: (() -> Unit)? = null

    /** Runs the action when delete is pressed in the empty field. */
    fun setOnDeleteAction(action: () -> Unit) {
        onDeleteAction = action
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && text.isNullOrEmpty()) {
            onDeleteAction?.invoke()
        }
        return super.onKeyDown(keyCode, event)
    }
}
