/*
 * Gives Lottie a bitmap for each image asset by decoding the asset's file name inside the
 * directory passed to the constructor; a null asset gets no bitmap.
 */
package com.ss.android.buzz.profile.section.polaris

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset

// Loads the animation's images from a directory on disk
class AnimationImageDelegate(val animationCacheDir: String) : ImageAssetDelegate {
    override fun fetchBitmap(asset: LottieImageAsset?): Bitmap? = if (asset != null) {
        val opt = BitmapFactory.Options()
        // Default options leave the image at full size, with no downsampling.
        BitmapFactory.decodeFile("$animationCacheDir/${asset.getFileName()}", opt)
    } else null
}
