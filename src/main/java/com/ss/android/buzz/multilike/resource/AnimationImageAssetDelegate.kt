/*
 * Gives Lottie its images by decoding the file named by each asset from a fixed cache directory. A
 * null asset, or a file that cannot be decoded, yields null.
 */
package com.ss.android.buzz.multilike.resource

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset

/**
 * 从缓存目录读取动画图片资源
 */
class AnimationImageAssetDelegate(val animationCacheDir: String): ImageAssetDelegate {
    override fun fetchBitmap(asset: LottieImageAsset?): Bitmap? {
        asset ?: return null
        return BitmapFactory.decodeFile(animationCacheDir + "/" + asset.fileName, BitmapFactory.Options())
    }
}
