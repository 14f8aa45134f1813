package com.ss.android.iconfont

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that shows an icon described by an icon style. The style's text colour gives the
 * icon's colour; the glyph itself is drawn as a plain round placeholder.
 */
open class IconFontImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setImageViewIcSrc(styleRes: Int) {
        val array = context.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.textColor))
        val color = try {
            array.getColor(0, 0xFF888888.toInt())
        } finally {
            array.recycle()
        }
        setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            setSize(48, 48)
        })
    }
}
