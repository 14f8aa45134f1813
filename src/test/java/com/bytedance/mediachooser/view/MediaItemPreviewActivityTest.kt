/*
 * Starts MediaItemPreviewActivity with the path of a 16-byte file and an image/jpeg media type. It
 * checks that the image view is visible while the video texture and play button are gone, so a
 * picture does not bring up the video player.
 */
package com.bytedance.mediachooser.view

import android.content.Intent
import android.view.View
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaItemPreviewActivityTest {
    @Test
    fun aPictureIsPreviewedWithoutTheVideoPlayer() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val context = RuntimeEnvironment.getApplication()
        // The file's contents are never decoded by the assertions; only view visibility is
        // checked.
        val picture = File(context.cacheDir, "preview.jpg").apply { writeBytes(ByteArray(16)) }
        val intent = Intent(context, MediaItemPreviewActivity::class.java)
            .putExtra("media_item_path", picture.absolutePath)
            .putExtra("media_type", "image/jpeg")

        val activity = Robolectric.buildActivity(MediaItemPreviewActivity::class.java, intent).setup().get()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.previewImageView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.videoTexture).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.playBtn).visibility)
    }
}
