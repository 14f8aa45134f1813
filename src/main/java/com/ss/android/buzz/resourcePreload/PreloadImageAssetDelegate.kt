/*
 * Lottie image delegate that decodes each image from the preloaded stream at
 * imageAssetsDir/fileName and closes the stream. It returns null when nothing is preloaded.
 */
package com.ss.android.buzz.resourcePreload

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset

class PreloadImageAssetDelegate(val imageAssetsDir: String) : ImageAssetDelegate{
  override fun fetchBitmap(asset: LottieImageAsset): Bitmap? {
    val options = BitmapFactory.Options()
    return ("$imageAssetsDir/${asset.fileName}").toPreloadInputStream()?.use {
      return BitmapFactory.decodeStream(it, null, options)
    }
  }
}
