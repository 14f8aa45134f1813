/*
 * A LinearLayout that enables system-window fitting in its init block and trims the insets it
 * receives before the default LinearLayout handling turns them into padding.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout

class FitSystemWindowLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        fitsSystemWindows = true
    }

    override fun fitSystemWindows(insets: Rect): Boolean {
        // Below KitKat the insets pass through unchanged, so all four sides are padded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // only the bottom inset is applied
            insets.left = 0
            insets.top = 0
            insets.right = 0
        }
        return super.fitSystemWindows(insets)
    }

}
