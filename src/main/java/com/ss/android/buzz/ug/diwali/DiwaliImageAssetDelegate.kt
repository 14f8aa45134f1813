/*
 * Supplies Lottie with bitmaps decoded from files named by each image asset under a fixed
 * directory; a null asset yields no bitmap.
 */
package com.ss.android.buzz.ug.diwali

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset

class DiwaliImageAssetDelegate(private val animationCacheDir: String) : ImageAssetDelegate {
    override fun fetchBitmap(asset: LottieImageAsset?): Bitmap? =
        asset?.let {
            val options = BitmapFactory.Options()
            BitmapFactory.decodeFile("$animationCacheDir/" + asset.getFileName(), options)
        }
}
