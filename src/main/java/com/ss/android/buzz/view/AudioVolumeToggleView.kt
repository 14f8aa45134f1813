package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The speaker button of a page's toolbar: a tap flips mute and tells the toggle listener; the
 * picture is the muted or the sound state.
 */
class AudioVolumeToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    private var toggleListener: ((Boolean) -> Unit)? = null

    var mute: Boolean = false
        set(value) {
            field = value
            isSelected = value
        }

    init {
        setOnClickListener {
            mute = !mute
            toggleListener?.invoke(mute)
        }
    }

    fun setToggleListener(listener: (Boolean) -> Unit) {
        toggleListener = listener
    }
}
