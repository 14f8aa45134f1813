package com.ss.android.iconfont

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * The share sheet's name for IconFontUtils: the glyph drawable of an icon style.
 */
object IconFontHelper {
    @JvmStatic
    fun getDrawable(context: Context?, styleRes: Int): Drawable = IconFontUtils.getDrawable(context, styleRes)
}
