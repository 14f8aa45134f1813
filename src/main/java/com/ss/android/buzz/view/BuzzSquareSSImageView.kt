package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.base.SSImageView

/**
 * A square image view. [onMeasure] passes widthMeasureSpec for both width and height.
 */
class BuzzSquareSSImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : SSImageView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height spec makes the height follow the width, so the view
        // measures square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
