/*
 * Maps between FontType values and two other forms: the integer from the font_type XML attribute,
 * and a Typeface that has already been loaded.
 */
package com.ss.android.uilib.helotextview

import android.content.Context
import android.graphics.Typeface

/**
 * Checks each listed FontType's fontTypeValue in order and returns the first match. Any integer
 * that matches none of them falls back to FontType.SYSTEM.
 */
fun fromValue(fontType: Int) = when {
    fontType == FontType.MEDIUM.fontTypeValue -> FontType.MEDIUM
    fontType == FontType.REGULAR.fontTypeValue -> FontType.REGULAR
    fontType == FontType.SANS_SERIF_MIDIUM_NORMAL.fontTypeValue -> FontType.SANS_SERIF_MIDIUM_NORMAL
    fontType == FontType.SANS_SERIF_NORMAL.fontTypeValue -> FontType.SANS_SERIF_NORMAL
    fontType == FontType.SANS_SERIF_MIDIUM_BOLD.fontTypeValue -> FontType.SANS_SERIF_MIDIUM_BOLD
    fontType == FontType.SANS_SERIF_BOLD.fontTypeValue -> FontType.SANS_SERIF_BOLD
    fontType == FontType.DIN_MEDIUM.fontTypeValue -> FontType.DIN_MEDIUM
    fontType == FontType.DIN_BLACK.fontTypeValue -> FontType.DIN_BLACK
    else -> FontType.SYSTEM
}

/**
 * Loads each candidate through TypefaceLoader and compares it with ==. A match therefore needs the
 * loader to return an equal Typeface for the same FontType. A single call may load up to eight
 * typefaces in turn before it falls back to SYSTEM.
 */
fun fromTypeface(typeface: Typeface?, context: Context) = when {
    typeface == TypefaceLoader.load(context, FontType.MEDIUM) -> FontType.MEDIUM
    typeface == TypefaceLoader.load(context, FontType.REGULAR) -> FontType.REGULAR
    typeface == TypefaceLoader.load(context, FontType.SANS_SERIF_MIDIUM_NORMAL) -> FontType.SANS_SERIF_MIDIUM_NORMAL
    typeface == TypefaceLoader.load(context, FontType.SANS_SERIF_NORMAL) -> FontType.SANS_SERIF_NORMAL
    typeface == TypefaceLoader.load(context, FontType.SANS_SERIF_MIDIUM_BOLD) -> FontType.SANS_SERIF_MIDIUM_BOLD
    typeface == TypefaceLoader.load(context, FontType.SANS_SERIF_BOLD) -> FontType.SANS_SERIF_BOLD
    typeface == TypefaceLoader.load(context, FontType.DIN_MEDIUM) -> FontType.DIN_MEDIUM
    typeface == TypefaceLoader.load(context, FontType.DIN_BLACK) -> FontType.DIN_BLACK
    else -> FontType.SYSTEM
}
