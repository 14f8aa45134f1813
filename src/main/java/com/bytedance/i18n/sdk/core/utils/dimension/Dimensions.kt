/*
 * Converts dp to display pixels under many names: most functions return DimensionUtils.dpToPx of
 * their value, the Int forms truncate that result, and px2dip divides pixels by the system display
 * density.
 */
package com.bytedance.i18n.sdk.core.utils.dimension

import android.content.Context
import android.content.res.Resources
import com.ss.android.uilib.utils.DimensionUtils

/** This many dp, in pixels of the display. */
fun Number.dpToPx(): Float = DimensionUtils.dpToPx(this)

fun Number.toPx(): Float = DimensionUtils.dpToPx(this)

fun Number.dp(): Float = DimensionUtils.dpToPx(this)

// The same conversion under the other names that callers use.
fun Number.dpToPxInt(): Int = DimensionUtils.dpToPx(this).toInt()
fun Number.dpToPxDefault(): Float = DimensionUtils.dpToPx(this)
fun Number.dpToPxValue(): Float = DimensionUtils.dpToPx(this)
fun Number.dpToPxFloat(): Float = DimensionUtils.dpToPx(this)
fun Number.floatDpToPx(): Float = DimensionUtils.dpToPx(this)
fun Number.dp2px(): Float = DimensionUtils.dpToPx(this)
fun Number.dip2Px(): Float = DimensionUtils.dpToPx(this)
fun Number.dpi(): Float = DimensionUtils.dpToPx(this)
fun Number.getDp(): Float = DimensionUtils.dpToPx(this)
/**
 * Like toDpF, this returns pixels: 3.toDp() equals 3.dpToPx().
 */
fun Number.toDp(): Float = DimensionUtils.dpToPx(this)
fun Number.toDpF(): Float = DimensionUtils.dpToPx(this)

/**
 * The only function here that passes a context on (null unless given), using the two-argument
 * dpToPx.
 */
fun dpToPx(dp: Number, context: Context? = null): Float = DimensionUtils.dpToPx(context, dp)

/**
 * The extension of the same name also compiles to a static method taking one Number, so the JVM
 * names must differ.
 */
@JvmName("dpToPxIntOf")
fun dpToPxInt(dp: Number): Int = DimensionUtils.dpToPx(dp).toInt()

@JvmName("dpToPxFloatOf")
fun dpToPxFloat(dp: Number): Float = DimensionUtils.dpToPx(dp)

@JvmName("floatDpToPxOf")
fun floatDpToPx(dp: Number): Float = DimensionUtils.dpToPx(dp)

@JvmName("dip2PxOf")
fun dip2Px(dp: Number): Float = DimensionUtils.dpToPx(dp)

@JvmName("dp2pxOf")
fun dp2px(dp: Number): Float = DimensionUtils.dpToPx(dp)

@JvmName("toPxOf")
fun toPx(dp: Number): Float = DimensionUtils.dpToPx(dp)

/** This many pixels of the display, in dp. */
fun px2dip(px: Number): Float = px.toFloat() / Resources.getSystem().displayMetrics.density
