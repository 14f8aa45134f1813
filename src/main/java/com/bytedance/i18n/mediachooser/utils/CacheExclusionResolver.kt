package com.bytedance.i18n.mediachooser.utils

import com.bytedance.mediachooser.model.MediaInfo2

object CacheExclusionResolver : ((MediaInfo2, Boolean, ((MediaInfo2) -> MediaInfo2?)?) -> MediaInfo2?) {
  override fun invoke(info: MediaInfo2, exclude: Boolean, transform: ((MediaInfo2) -> MediaInfo2?)?): MediaInfo2? {
    // With the exclude flag set, an item under a "/cache/" path is dropped.
    val candidate = if (exclude && info.path.contains("/cache/")) {
      null
    } else {
      info
    }
    return if (candidate != null) {
      // A null transform result keeps the untransformed candidate.
      transform?.invoke(candidate) ?: candidate
    } else null
  }
}
