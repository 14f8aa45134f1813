package com.ss.android.application.app.feedback

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.io.File

/**
 * The picture that goes with a feedback: the page asks the gallery for one, reads the answer, and
 * writes the picked picture to a new file of its own in the app's cache.
 */
class FeedbackPictureHelper private constructor() {
    fun pickPicture(activity: Activity?) {
        try {
            activity?.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK_PICTURE)
        } catch (e: ActivityNotFoundException) {
            // No gallery on this device: nothing is picked.
        }
    }

    /** The picked picture, or null when the answer is not to this helper's request or was cancelled. */
    fun parseResult(requestCode: Int, resultCode: Int, data: Intent): Uri? =
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == Activity.RESULT_OK) data.data else null

    fun createPictureFile(): File {
        val dir = File(AppContextHolder.getInstance().getContext().cacheDir, "feedback")
        dir.mkdirs()
        return File(dir, "feedback_" + System.currentTimeMillis() + ".jpg")
    }

    companion object {
        const val REQUEST_PICK_PICTURE = 2001
        private val instance = FeedbackPictureHelper()

        @JvmStatic
        fun getInstance(): FeedbackPictureHelper = instance
    }
}
