package com.bytedance.i18n.mediachooser.utils

import android.database.Cursor
import com.bytedance.mediachooser.model.ImageInfo2

class CursorMediaMapper(private val loader: LocalMediaLoader) : kotlin.jvm.functions.Function1<Cursor, ImageInfo2> {
  /**
   * Every cursor row is passed to the loader's parseVideoCursor.
   */
  override fun invoke(cursor: Cursor): ImageInfo2 = loader.parseVideoCursor(cursor)
}
