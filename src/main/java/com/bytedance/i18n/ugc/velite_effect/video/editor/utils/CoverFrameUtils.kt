package com.bytedance.i18n.ugc.velite_effect.video.editor.utils

import com.bytedance.i18n.liteedit.editor.LiteEditor
import com.bytedance.i18n.mediaedit.editor.SeekMode
import com.ss.android.article.ugc.util.saveBitmapToTraceDir
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object CoverFrameUtils {
    /**
     * The editor's frame at timeMs, scaled to maxWidth and saved in the post's trace folder; its
     * path, or null when no frame can be taken. quality -1 keeps the default.
     */
    suspend fun generateCoverThumbnail(editor: LiteEditor, timeMs: Int, traceId: String, maxWidth: Int, quality: Int): String? {
        val frame = suspendCancellableCoroutine<android.graphics.Bitmap?> { continuation ->
            editor.seekTo(timeMs.toLong(), SeekMode.LAST_SEEK) {
                if (continuation.isActive) continuation.resume(editor.captureFrame(maxWidth))
            }
        }
        return frame?.saveBitmapToTraceDir(traceId)?.absolutePath
    }
}
