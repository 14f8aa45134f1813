/*
 * Turns a view, optionally clipped to clipTo, into an ARGB_8888 bitmap and writes it to a uniquely
 * named .jpeg file in the session's output workspace. On success, the first picture is pointed at
 * the new file and the activity finishes with its result. Each outcome becomes a result string
 * that is reported before isSaving is cleared.
 */
package com.bytedance.i18n.ugc.simple.editor

import android.graphics.Bitmap
import android.view.View
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.view.drawToBitmap
import com.bytedance.i18n.sdk.storage.mediastore.MediaStoreHelper
import com.bytedance.i18n.ugc.utils.StackTraceUtils
import com.ss.android.article.ugc.depend.Diagnostics
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.util.subFile
import com.ss.android.article.ugc.workspace.trace.WorkspacePaths
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SimpleEditorActivity.generateBitmap(view: View, clipTo: View?) {
    val success = "success"
    // Drawing reads the view, so it runs on the main dispatcher. Any Throwable is logged and
    // becomes a null bitmap.
    val bitmap = withContext(Dispatchers.Main) {
        try {
            view.drawToBitmap(Bitmap.Config.ARGB_8888, clipTo)
        } catch (e: Throwable) {
            Diagnostics.logError(
                UgcDependencies.provide().logContext(), "ugc",
                "picture edit, draw to bmp failed\n${StackTraceUtils.getStackTraceString(e)}"
            )
            null
        }
    }
    // The possible results are generate_picture when drawing failed, success, save_picture_mkdirs
    // when saveBitmap returns false, or save_picture_ followed by the IOException class name, such
    // as save_picture_FileNotFoundException.
    val result = if (bitmap == null) {
        "generate_picture"
    } else {
        val saveDir = WorkspacePaths.outputDir(session.id)
        val saveFile = saveDir.subFile("${UUID.randomUUID()}.jpeg")

        try {
            // saveBitmap gets a background context to do the write.
            if (MediaStoreHelper.saveBitmap(
                    bitmap,
                    saveFile,
                    ThreadPools.backgroundContext()
                )
            ) {
                // Requires pictures to hold at least one item. Item 0's path is replaced before
                // finishWithResult runs.
                viewModel.pictures.value!![0].updatePath(saveFile.path)
                finishWithResult()
                success
            } else {
                "save_picture_mkdirs"
            }
        } catch (e: IOException) {
            Diagnostics.logError(
                UgcDependencies.provide().logContext(), "ugc",
                "picture edit, save bmp failed\n${StackTraceUtils.getStackTraceString(e)}"
            )
            "save_picture_${e.javaClass.simpleName}"
        }
    }
    // Reporting comes before isSaving is cleared.
    reportSaveResult(result)
    isSaving = false
}
