/*
 * Builds MediaPreviewActivity from an Intent carrying a MediaItem for a file in the cache
 * directory, after starting Fresco. One test deletes the picture through the action bar and a
 * confirmation dialog, then checks the result handed back. The other pauses and resumes the
 * activity and checks the picture is still shown.
 */
package com.bytedance.i18n.ugc.publish.preview

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.article.ugc.upload.service.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import world.social.group.video.share.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaPreviewActivityTest {
    @Test
    fun aPreviewedPictureIsDeletedAfterConfirming() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val context = RuntimeEnvironment.getApplication()
        // Writes 16 bytes so the path names a file that exists; the tests don't check what it
        // shows.
        val picture = File(context.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(16)) }
        val item = MediaItem(0L, null, null, picture.absolutePath, "image/jpeg", "", "{}")
        // The item travels in the media_item extra.
        val intent = Intent(context, MediaPreviewActivity::class.java).putExtra("media_item", item)
        val activity = Robolectric.buildActivity(MediaPreviewActivity::class.java, intent).setup().get()

        // An image type shows the picture view and hides the video texture.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.previewImageView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.videoTexture).visibility)
        // Delete opens a confirmation dialog; its positive button, found through the latest
        // dialog, confirms.
        activity.findViewById<View>(R.id.actionBarDeleteView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // After confirming, the activity finishes with RESULT_OK and image_deleted true. The
        // getBooleanExtra default of false makes a missing extra fail the test.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("image_deleted", false))
    }

    // Leaving the app and coming back (pause, resume) keeps a previewed picture on screen.
    @Test
    fun aPreviewedPictureStaysShownAfterLeavingAndComingBack() {
        InitFrescoTask().run()
        val context = RuntimeEnvironment.getApplication()
        val picture = File(context.cacheDir, "shown.jpg").apply { writeBytes(ByteArray(16)) }
        val item = MediaItem(0L, null, null, picture.absolutePath, "image/jpeg", "", "{}")
        val intent = Intent(context, MediaPreviewActivity::class.java).putExtra("media_item", item)
        // The controller is kept, not just the activity, so the lifecycle can be driven
        // afterwards.
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, intent).setup()

        // Pausing then resuming stands for leaving the app and coming back.
        preview.pause().resume()

        assertEquals(View.VISIBLE, preview.get().findViewById<View>(R.id.previewImageView).visibility)
    }
}
