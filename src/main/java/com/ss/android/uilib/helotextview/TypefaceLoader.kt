package com.ss.android.uilib.helotextview

import android.content.Context
import android.graphics.Typeface

/**
 * Loads the Typeface of each FontType from the system's font families, once per type, so that
 * the same type always gives the same Typeface.
 */
object TypefaceLoader {
    private val cache = HashMap<FontType, Typeface>()

    @JvmStatic
    @Synchronized
    fun load(context: Context, fontType: FontType): Typeface = cache.getOrPut(fontType) {
        when (fontType) {
            FontType.SYSTEM -> Typeface.DEFAULT
            FontType.REGULAR, FontType.SANS_SERIF_NORMAL -> Typeface.create("sans-serif", Typeface.NORMAL)
            FontType.SANS_SERIF_BOLD -> Typeface.create("sans-serif", Typeface.BOLD)
            FontType.MEDIUM, FontType.SANS_SERIF_MIDIUM_NORMAL -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
            FontType.SANS_SERIF_MIDIUM_BOLD -> Typeface.create("sans-serif-medium", Typeface.BOLD)
            FontType.DIN_MEDIUM -> Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL)
            FontType.DIN_BLACK -> Typeface.create("sans-serif-black", Typeface.NORMAL)
        }
    }

    @JvmStatic
    fun getTypeface(context: Context, fontType: FontType): Typeface = load(context, fontType)
}
