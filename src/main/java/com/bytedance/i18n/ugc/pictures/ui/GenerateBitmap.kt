/*
 * Draws a view into an ARGB_8888 bitmap clipped to another view and saves it as a randomly named
 * JPEG in the session's picture directory. On success it records the file path on the first
 * picture item and calls saveCompleted. Every path that returns normally shows a result code
 * through showSaveResult and then calls setSaving(false).
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.graphics.Bitmap
import android.view.View
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.storage.mediastore.MediaStoreHelper
import com.bytedance.i18n.ugc.pictures.bean.EditedPictureItem
import com.bytedance.i18n.ugc.utils.stackTraceOf
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.util.FileUtils
import com.ss.android.article.ugc.workspace.trace.WorkspacePaths
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UgcPicturesEditActivity.generateBitmap(view: View, clipTo: View) {
  // Drawing runs on the Dispatchers.Main context; any Throwable becomes null so the save step is skipped
  // instead of the coroutine failing.
  val bitmap = withContext(Dispatchers.Main) {
    try {
      DimensionUtils.drawToBitmap(view, Bitmap.Config.ARGB_8888, clipTo)
    } catch (e: Throwable) {
      UgcDependencies.get().logger.e("ugc",
          "picture edit, draw to bmp failed${'\n'}${e.stackTraceOf()}")
      null
    }
  }

  // The code is generate_picture when drawing failed, success when saving worked,
  // save_picture_mkdirs when save returned false, or save_picture_ plus the IOException class
  // name, for example save_picture_FileNotFoundException.
  val finishImageBuilder = StringBuilder()
  if (bitmap == null) {
    finishImageBuilder.append("generate_picture")
  } else {
    val imageFile = FileUtils.subFile(
        WorkspacePaths.pictureDir(editState.sessionId()), "${UUID.randomUUID()}.jpeg")
    try {
      // Only a true result stores the path and calls saveCompleted, which expects pictures() to
      // hold a non-empty list whose first item is an EditedPictureItem; otherwise the !! or the
      // cast throws.
      if (MediaStoreHelper.save(bitmap, imageFile, ThreadPools.get())) {
        (viewModel.pictures().value!![0] as EditedPictureItem).generatedPictureFilePath = imageFile.path
        saveCompleted()
        finishImageBuilder.append("success")
      } else {
        finishImageBuilder.append("save_picture_mkdirs")
      }
    } catch (e: IOException) {
      // Only IOException is caught here, so any other exception leaves the function before
      // showSaveResult and setSaving(false) run.
      UgcDependencies.get().logger.e("ugc", "picture edit, save bmp failed${'\n'}${e.stackTraceOf()}")
      finishImageBuilder.append("save_picture_${e.javaClass.simpleName}")
    }
  }
  showSaveResult(finishImageBuilder.toString())
  setSaving(false)
}
