/*
 * Wraps the measure pass of FlexboxLayout in a system trace section named with the view id, so its
 * measure time can be found in traces, and inherits all layout behaviour unchanged.
 */
package com.bytedance.i18n.uilib.viewwrapper

import android.content.Context
import android.util.AttributeSet
import androidx.core.os.TraceCompat
import com.google.android.flexbox.FlexboxLayout

/**
 * 用trace代替掉原本flexbox的
 */
class BuzzFlexBoxLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        TraceCompat.beginSection("BuzzFlexBoxLayout:onMeasure:$id");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        TraceCompat.endSection();
    }


}
