/*
 * Filters a media list for a pick-up option on the IO dispatcher. loadFilteredMediaList re-checks
 * images that are not yet showable by MIME type, runs getFilteredSequence for the cache and title
 * rules, drops invalid files and invalid sizes, and returns the survivors with three counts.
 */
package com.bytedance.i18n.mediachooser.utils

import android.os.SystemClock
import android.webkit.MimeTypeMap
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.mediachooser.ChooserTitleProvider
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.PickUpOption
import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaInfo2
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.utils.mime.MimeTypeUtils
import java.io.File
import kotlinx.coroutines.withContext

/**
 * Returns an already showable item as it is and drops one without a uri; otherwise the MIME type
 * comes from MimeTypeUtils, or else from the file extension.
 */
fun ImageInfo2.checkWithMimeType(): ImageInfo2? {
  val uri = this.uri ?: return null

  fun checkMime(mime: String?): ImageInfo2? {
    val mimeType = mime ?: File(imagePath).extension.let { ext -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) }
    mimeType ?: return null
    // A match with the stored type marks the file as checked; another image type, say image/png
    // over a stored image/jpeg, replaces the stored type without that mark.
    return if (mimeType == this.mimeType) {
      copy(canShow = true, hasCheckTypeFromFile = true)
    } else if (mimeType.startsWith("image/")) {
      copy(canShow = true, mimeType = mimeType)
    } else {
      null
    }
  }

  return if (!canShow) {
    val mimeResult = MimeTypeUtils.getMimeType(UgcDependencies.get().appContext, uri, path)
    checkMime(mimeResult.first)
  } else {
    this
  }
}

suspend fun loadFilteredMediaList(
  mediaList: List<MediaInfo2>,
  option: ImagePickUpOption?,
): FilteredMediaResult = withContext(ThreadPools.ioDispatcher()) {
  if (mediaList.isEmpty() || option == null) {
    return@withContext FilteredMediaResult(
      medias = mediaList,
      notCheckMimeTypeCountBeforeResult = 0,
      invalidImageSizeInResult = 0,
      notCheckMimeTypeCountInResult = 0,
    )
  }
  var notCheckMimeTypeCountInResult = 0
  // The sequence is lazy, so this counter fills during toList, and it also counts unshowable items
  // that the MIME check then drops.
  val result = mediaList.asSequence().mapNotNull {
    if (it.canShow) it else {
      notCheckMimeTypeCountInResult++
      (it as? ImageInfo2)?.checkWithMimeType()
    }
  }.getFilteredSequence(option).filter { it.isFileValid }.toList()

  val invalidSize = result.count { !it.isValid }

  val filteredList = if (invalidSize == 0) {
    result
  } else {
    result.filter { it.isValid }
  }

  val notCheckSize = filteredList.count { !it.hasCheckTypeFromFile }
  FilteredMediaResult(
    medias = filteredList,
    notCheckMimeTypeCountBeforeResult = notCheckMimeTypeCountInResult,
    invalidImageSizeInResult = invalidSize,
    notCheckMimeTypeCountInResult = notCheckSize,
  )
}

/**
 * Filters lazily: cache paths are removed unless includeCacheMedia is set, then items map through
 * the titleTransform of the first registered provider whose title equals mediaViewFilter; with no
 * option or no match, items pass through unchanged.
 */
fun Sequence<MediaInfo2>.getFilteredSequence(option: PickUpOption?): Sequence<MediaInfo2> {
  SystemClock.elapsedRealtime()
  if (option == null) {
    return this
  }
  var result = this
  if (!option.includeCacheMedia) {
    result = result.filter { !it.path.contains("/cache/") }
  }
  option.mediaViewFilter?.also { mediaViewFilter ->
    ClassRegistry.allInstancesOfType(ChooserTitleProvider::class.java, 7, 8).asSequence().find { it.title == mediaViewFilter }?.titleTransform?.also {
      result = result.map(it)
    }
  }
  return result
}
