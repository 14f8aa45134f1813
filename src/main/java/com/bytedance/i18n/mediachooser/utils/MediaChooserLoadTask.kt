/*
 * Keeps type, loader and context together so the bucket query runs later through one no-argument
 * load call.
 */
package com.bytedance.i18n.mediachooser.utils

import android.content.Context
import com.bytedance.mediachooser.MediaChooserType

internal class MediaChooserLoadTask(
  private val type: MediaChooserType,
  private val loader: LocalMediaLoader,
  private val context: Context,
) {
  fun load() = loader.queryBuckets(context, type)
}
