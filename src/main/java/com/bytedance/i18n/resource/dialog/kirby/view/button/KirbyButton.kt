package com.bytedance.i18n.resource.dialog.kirby.view.button

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import com.ss.android.uilib.base.SSTextView

/**
 * A text button of a Kirby dialog's control area. Its text color is the enable color while it is
 * enabled and the same color at half alpha while disabled.
 */
class KirbyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SSTextView(context, attrs, defStyleAttr) {

    private var enableTextColor: Int = currentTextColor

    init {
        gravity = Gravity.CENTER
        isClickable = true
    }

    fun setEnableTextColor(color: Int) {
        enableTextColor = color
        applyTextColor()
    }

    /**
     * The emphasized style, for the button that confirms, is bold.
     */
    fun setButtonStyle(emphasized: Boolean) {
        setTypeface(null, if (emphasized) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        applyTextColor()
    }

    private fun applyTextColor() {
        setTextColor(if (isEnabled) enableTextColor else (enableTextColor and 0x00FFFFFF) or (0x80 shl 24))
    }
}
