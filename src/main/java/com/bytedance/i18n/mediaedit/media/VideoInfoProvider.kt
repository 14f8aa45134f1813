package com.bytedance.i18n.mediaedit.media

import android.graphics.Bitmap
import com.bytedance.i18n.mediaedit.editor.model.RecordVideoModel
import com.bytedance.i18n.mediaedit.media.model.VideoInfo

/**
 * Reads video files: their info, frames at given times, and the joined file of a recording's
 * segments.
 */
interface VideoInfoProvider {
    fun getVideoInfo(path: String): VideoInfo?

    /**
     * Joins the segments of a recording into one video file and one audio file, or null when that
     * fails.
     */
    fun concat(model: RecordVideoModel): ConcatResult?

    /**
     * Writes the frames at timestamps (ms) as "$outputDir$prefix$index.jpg", scaled to fit
     * width x height, and returns the files written.
     */
    fun extractFrames(
        path: String,
        timestamps: IntArray,
        width: Int,
        height: Int,
        exact: Boolean,
        outputDir: String,
        prefix: String,
        startIndex: Int,
        quality: Int
    ): List<String>

    fun getFrameBitmap(path: String, timeMs: Int, width: Int, height: Int, exact: Boolean, onReady: (Bitmap) -> Unit)

    data class ConcatResult(val videoPath: String, val audioPath: String?)
}
