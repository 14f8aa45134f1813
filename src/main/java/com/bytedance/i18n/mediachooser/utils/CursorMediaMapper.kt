/*
 * Wraps LocalMediaLoader.parseVideoCursor as a plain function, so cursor-to-video mapping can be
 * passed where a lambda is expected.
 */
package com.bytedance.i18n.mediachooser.utils

import android.database.Cursor
import com.bytedance.mediachooser.model.VideoInfo2

class CursorMediaMapper(private val loader: LocalMediaLoader) : kotlin.jvm.functions.Function1<Cursor, List<VideoInfo2>> {
  override fun invoke(cursor: Cursor): List<VideoInfo2> = loader.parseVideoCursor(cursor)
}
