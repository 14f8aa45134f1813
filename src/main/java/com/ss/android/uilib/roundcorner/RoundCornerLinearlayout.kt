/*
 * Routes the layout's drawing through its RoundCornerHelper. draw hands the canvas to the helper,
 * which clips it and calls back drawContent, which runs LinearLayout's own draw. onSizeChanged
 * passes the new size on, so the helper's clip path follows the layout's bounds.
 */
package com.ss.android.uilib.roundcorner

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout whose corners a [RoundCornerHelper] rounds, like [RoundCornerFrameLayout]. */
open class RoundCornerLinearlayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), RoundCornerView {

    val roundCornerHelper = RoundCornerHelper(this).apply { initAttributes(context, attrs, defStyleAttr) }

    override fun draw(canvas: Canvas) {
        roundCornerHelper.draw(canvas)
    }

    override fun drawContent(canvas: Canvas) {
        super.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        roundCornerHelper.onSizeChanged(width, height)
    }
}
