package com.ss.android.buzz.resourcePreload

import android.net.Uri
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.io.IOException
import java.io.InputStream

/**
 * Preloaded files are the ones the app ships in its assets, under their assets path.
 */
@ServiceBinding(PreloadResourceProvider::class)
class PreloadResourceProviderImpl : PreloadResourceProvider {
  override fun getPreloadFileAsUri(assetsPath: String, fallbackUri: Uri?): Uri? {
    // A path that is not in the assets gives the caller's fallback.
    val stream = getPreloadFileAsStream(assetsPath) ?: return fallbackUri
    stream.close()
    return Uri.parse("file:///android_asset/$assetsPath")
  }

  override fun getPreloadFileAsStream(assetsPath: String): InputStream? = try {
    AppContextHolder.getInstance().getContext().assets.open(assetsPath)
  } catch (e: IOException) {
    null
  }

  /**
   * Nothing is held between lookups.
   */
  override fun reset() {
  }
}
