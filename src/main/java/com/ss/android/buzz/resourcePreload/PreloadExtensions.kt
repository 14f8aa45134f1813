/*
 * Extension helpers that fetch the registered PreloadResourceProvider on every call and turn an
 * asset path into a preloaded Uri, stream or Drawable. A null result from the provider means the
 * file is not available.
 */
package com.ss.android.buzz.resourcePreload

import android.graphics.drawable.Drawable
import android.net.Uri
import com.bytedance.i18n.di.ClassRegistry
import java.io.InputStream

fun InputStream.toDrawable(): Drawable? = Drawable.createFromStream(this, null)

fun String.isPreloadSuccess(): Boolean {
  return this.toPreloadUri() != null
}

fun String.toPreloadUri(): Uri? {
  return ClassRegistry.requireService(PreloadResourceProvider::class.java, 580, 2).getPreloadFileAsUri(this)
}

fun String.toPreloadInputStream(): InputStream? {
  return ClassRegistry.requireService(PreloadResourceProvider::class.java, 580, 2).getPreloadFileAsStream(this)
}

fun String.toPreloadDrawable(): Drawable? {
  // use closes the stream after decoding, even if decoding throws, and a null stream gives a null
  // Drawable.
  return this.toPreloadInputStream()?.use { it.toDrawable() }
}

/**
 * A present fallbackPath becomes a file Uri or a parsed Uri through String.toUri.
 */
fun PreloadAssetRequest.toPreloadUri() = ClassRegistry.requireService(PreloadResourceProvider::class.java, 580, 2).getPreloadFileAsUri(assetsPath, fallbackPath?.toUri())
