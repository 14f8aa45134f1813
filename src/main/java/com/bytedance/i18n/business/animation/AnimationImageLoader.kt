/*
 * Gives Lottie image bitmaps by decoding each asset's file from a fixed directory on disk.
 */
package com.bytedance.i18n.business.animation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset

class AnimationImageLoader(private val animationCacheDir: String) : ImageAssetDelegate {


    override fun fetchBitmap(lottieImageAsset: LottieImageAsset?): Bitmap? {
        // A null asset gives null, and so does a file that BitmapFactory cannot decode, using
        // default decode options.
        return lottieImageAsset?.let {
            val options = BitmapFactory.Options()
            // Joins animationCacheDir and it.getFileName() with a slash.
            val filePath = "$animationCacheDir/${it.getFileName()}"
            val bitmap = BitmapFactory.decodeFile(filePath, options)
            bitmap
        }
    }


}
