package com.ss.android.dynamic.chatroom.util

import android.view.View
import com.ss.android.uilib.utils.DimensionUtils

private val largeSize: Int = DimensionUtils.dpToPx(240).toInt()
val mediumSize: Int = DimensionUtils.dpToPx(120).toInt()
val smallSize: Int = DimensionUtils.dpToPx(60).toInt()
val tinySize: Int = DimensionUtils.dpToPx(32).toInt()

/**
 * Sizes the view to the image's aspect ratio: the longer side becomes maxSize,
 * the shorter side is scaled and kept at least minSize.
 */
fun fitImageWithin(
    width: Int,
    height: Int,
    maxSize: Int,
    minSize: Int = mediumSize,
    view: View) {
    // A non-positive dimension is replaced by maxSize, so an unknown size becomes a square and
    // never divides by zero.
    val imageWidth = if (width <= 0) maxSize else width
    val imageHeight = if (height <= 0) maxSize else height
    var targetWidth = maxSize
    var targetHeight = maxSize

    if (imageHeight > imageWidth) {
        // Integer division is used. For a 300x600 image with maxSize 240, the width is 300*240/600
        // = 120 and the height is 240.
        val scaledWidth = imageWidth * maxSize / imageHeight
        if (scaledWidth <= maxSize) {
            targetWidth = if (scaledWidth >= minSize) scaledWidth else minSize
        }
    } else {
        val scaledHeight = imageHeight * maxSize / imageWidth
        targetHeight = if (scaledHeight <= maxSize) {
            if (scaledHeight < minSize) minSize else scaledHeight
        } else {
            maxSize
        }
    }

    val lp = view.layoutParams
    // A view without layout params is left unchanged.
    if (lp != null) {
        lp.width = targetWidth
        lp.height = targetHeight
        view.layoutParams = lp
    }
}

/**
 * Sizes the view to maxSize wide; the height follows a wide image's aspect ratio
 * (at least minHeight), otherwise it is maxSize.
 */
fun fitImageToBounds(
    width: Int,
    height: Int,
    maxSize: Int = largeSize,
    minHeight: Int = mediumSize,
    view: View) {
    val imageWidth = if (width <= 0) maxSize else width
    val imageHeight = if (height <= 0) maxSize else height
    val targetHeight: Int

    if (imageHeight <= imageWidth) {
        // With maxSize 240, an 800x400 image gets height 120. An 800x200 image scales to 60 and is
        // raised to minHeight.
        val scaledHeight = imageHeight * maxSize / imageWidth
        targetHeight = if (scaledHeight <= maxSize) {
            if (scaledHeight >= minHeight) scaledHeight else minHeight
        } else {
            maxSize
        }
    } else {
        // Tall images get a square box of maxSize.
        targetHeight = maxSize
    }

    val lp = view.layoutParams
    if (lp != null) {
        lp.width = maxSize
        lp.height = targetHeight
        view.layoutParams = lp
    }
}
