/*
 * Contract for looking up a preloaded file by asset path, as a Uri or a stream, where null means
 * unavailable. The nested no-op version reports every file as missing, even when a fallbackUri is
 * given.
 */
package com.ss.android.buzz.resourcePreload

import android.net.Uri
import java.io.InputStream

interface PreloadResourceProvider {
  fun getPreloadFileAsUri(assetsPath: String, fallbackUri: Uri? = null): Uri?
  fun getPreloadFileAsStream(assetsPath: String): InputStream?
  fun reset()

  class NoopPreloadResourceProvider : PreloadResourceProvider {
    override fun getPreloadFileAsUri(assetsPath: String, fallbackUri: Uri?): Uri? = null
    override fun getPreloadFileAsStream(assetsPath: String): InputStream? = null
    override fun reset() {
    }
  }
}
