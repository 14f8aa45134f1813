/*
 * Makes an SSImageView square, with its measured height setting the side.
 */
package com.ss.android.uilib.link

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.base.SSImageView

class SquareSSImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SSImageView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A measured 120x80 becomes 80x80. The width spec only matters inside super.
        setMeasuredDimension(measuredHeight, measuredHeight)
    }
}
