/*
 * Writes a small PNG into the cache directory and opens the crop page with the intent built by the
 * registered CropIntentProvider. It then presses the complete button and expects RESULT_OK with a
 * file URI that points to a non-empty saved crop, and the activity finishing.
 */
package com.bytedance.i18n.media.crop.common

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.media.crop.CropIntentProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class CommonImageCropActivityTest {
    @Test
    fun theCropPageThatTheProviderOpensSavesTheCropAndHandsItBack() {
        val context = RuntimeEnvironment.getApplication()
        // A 90x90 ARGB bitmap compressed as PNG at quality 100 gives the page a real image to
        // decode.
        val image = File(context.cacheDir, "picked.png")
        image.outputStream().use { Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The provider comes from ClassRegistry; createIntent is asserted non-null, and the extras
        // are added on top of its intent.
        val intent = ClassRegistry.require(CropIntentProvider::class.java).createIntent(context)!!
            .putExtra("ImageUri", Uri.fromFile(image))
            .putExtra("cropShape", "expand_rectangle")
        val activity = Robolectric.buildActivity(CommonImageCropActivity::class.java, intent).setup().get()

        activity.findViewById<android.view.View>(R.id.complete_btn).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result URI is a file URI, so its path names the saved crop on disk.
        val saved = File(shadowOf(activity).resultIntent.data!!.path!!)
        // A saved file of zero length would mean nothing was written.
        assertTrue(saved.length() > 0)
        assertTrue(activity.isFinishing)
    }
}
