/*
 * Sizes the view to its offered width and a height that keeps the drawable's aspect ratio, using
 * the normal measure when no drawable is set.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.uilib.base.SSImageView
import kotlin.math.ceil

/**
 * An image view which fit its container width but keep original image ratio
 */
class ResizableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SSImageView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val drawable = drawable
        if (drawable != null) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            // The height spec is ignored and the height is the width scaled by the drawable's
            // height-to-width ratio, rounded up: width 1080 with a 400x300 drawable gives
            // ceil(810.0) = 810.
            val height = ceil(width.toFloat() * drawable.intrinsicHeight / drawable.intrinsicWidth).toInt()
            setMeasuredDimension(width, height)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
