package com.ss.android.iconfont

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * The drawable of the icon-font glyph that an icon style gives (its text, colour and size).
 */
object IconFontUtils {
    @JvmStatic
    fun getDrawable(context: Context?, styleRes: Int): Drawable = FontIconBuilder.build(context, styleRes)
}
