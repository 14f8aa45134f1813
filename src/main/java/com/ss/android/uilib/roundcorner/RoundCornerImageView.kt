/*
 * Draws an SSImageView with rounded corners by routing draw through a RoundCornerHelper, which
 * calls back into drawContent for the normal image drawing.
 */
package com.ss.android.uilib.roundcorner

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.ss.android.uilib.base.SSImageView

/**
 *
 * 支持设置圆角的[SSImageView]
 *
 **/

open class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SSImageView(context, attrs, defStyleAttr), RoundCornerView {

    /**
     * Configured during construction from the view's own XML attributes and style.
     */
    val roundCornerHelper = RoundCornerHelper(this).apply { initAttributes(context, attrs, defStyleAttr) }

    override fun draw(canvas: Canvas?) {
        // super.draw is not called here. Base drawing happens only through drawContent.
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
