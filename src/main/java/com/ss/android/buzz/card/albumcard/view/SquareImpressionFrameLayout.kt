/*
 * Impression-tracking frame layout that forces its height to equal its measured width.
 */
package com.ss.android.buzz.card.albumcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.article.common.impression.ImpressionFrameLayout

open class SquareImpressionFrameLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionFrameLayout(context, attributeSet, defStyleAttr) {

    // Uses the measured width for both sides so the layout is always square.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec))
        val measuredWidth = measuredWidth
        // With width spec AT_MOST 360, the width becomes 360 and children get EXACTLY 360 both
        // ways, giving 360x360. An UNSPECIFIED width gives 0x0.
        val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
        super.onMeasure(makeMeasureSpec, makeMeasureSpec)
    }
}
