/*
 * Builds media info for a cursor row by asking the loader to build image info from a cursor held
 * in a shared, mutable reference.
 */
package com.bytedance.i18n.mediachooser.utils

import android.database.Cursor
import com.bytedance.mediachooser.model.MediaInfo2
import kotlin.jvm.internal.Ref

class CursorItemMapper(
    private val loader: LocalMediaLoader,
    private val cursor: Ref.ObjectRef<Cursor?>
) : (Cursor) -> MediaInfo2? {
    /**
     * The argument is ignored; the shared reference is read instead and must hold a cursor by now,
     * or !! throws.
     */
    override fun invoke(it: Cursor) =
        loader.buildImageInfo(cursor.element!!)
}
