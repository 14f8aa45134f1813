package com.ss.android.application.article.video.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import world.social.group.video.share.R

/**
 * The tip over a video that failed or ended: it shows "Retry", and a tap runs the retry (or the
 * replay) that it is given.
 */
class VideoTipLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val tip = TextView(context).apply {
            setText(R.string.nu)
            setTextColor(Color.WHITE)
        }
        addView(
            tip,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
    }

    fun setup() {
        visibility = View.VISIBLE
    }

    fun setRetryData(retry: () -> Unit) {
        setOnClickListener { retry() }
    }
}
