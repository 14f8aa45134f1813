/*
 * Frame layout that, while it holds two or more children, confines the drawing of every child to
 * the first child's rectangle.
 */
package com.bytedance.i18n.ugc.postedit.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

class UgcPictureTextClipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Clips all children to the bounds of the first child when there is more than one.
    public override fun dispatchDraw(canvas: Canvas) {
        if (childCount > 1) {
            // The save and restoreToCount calls around super keep the clip from affecting drawing
            // after dispatchDraw. Child bounds are in this view's coordinates, which match the
            // canvas at this point.
            val save = canvas.save()
            val imageView = getChildAt(0)
            if (imageView != null) {
                canvas.clipRect(
                    imageView.left,
                    imageView.top,
                    imageView.right,
                    imageView.bottom
                )
            }
            super.dispatchDraw(canvas)
            canvas.restoreToCount(save)
        } else {
            super.dispatchDraw(canvas)
        }
    }
}
