package com.ss.android.uilib.textview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A single-line text that scrolls endlessly while showMarque is on and speed is not 0, and is cut
 * with an ellipsis while showMarque is off.
 */
open class SimpleMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var marquee = false

    var showMarque: Boolean
        get() = marquee
        @JvmName("updateShowMarque")
        set(value) = setShowMarque(value)

    /** Scroll speed; 0 holds the text still. */
    var speed: Int = DEFAULT_SPEED
        set(value) {
            field = value
            updateMarquee()
        }

    init {
        setSingleLine()
        marqueeRepeatLimit = -1
        setShowMarque(false)
    }

    fun setShowMarque(show: Boolean) {
        marquee = show
        ellipsize = if (show) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
        updateMarquee()
    }

    // The framework runs a marquee only for a selected (or focused) view.
    private fun updateMarquee() {
        isSelected = marquee && speed != 0
    }

    companion object {
        private const val DEFAULT_SPEED = 1
    }
}
