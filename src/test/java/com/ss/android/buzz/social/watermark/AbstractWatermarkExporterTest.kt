/*
 * Runs ImageTransformer.transform on three kinds of watermark material, a multi-image post, a
 * single-image post and a profile, and checks that each yields a non-empty image file. The share
 * helper does the setup and waiting for every test. It sets up Fresco and an activity and starts
 * the transform on the IO dispatcher. It keeps idling the main looper while it waits, so any work
 * the transform posts there can run.
 */
package com.ss.android.buzz.social.watermark

import android.os.Looper
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.application.article.share.refactor.content.WatermarkShareContent
import com.ss.android.application.article.share.refactor.transformer.ImageTransformer
import com.ss.android.buzz.share.ShareDialogHostActivity
import com.ss.android.buzz.social.watermark.profile.ProfileWatermarkMaterial
import com.ss.android.buzz.watermark.RichTextWatermark
import com.ss.android.buzz.watermark.WatermarkInfo
import com.ss.android.buzz.watermark.refactor.MultiImageWatermarkMaterial
import com.ss.android.buzz.watermark.refactor.SingleImageWatermarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** A card platform shares a post's or a profile's card as the image that its exporter draws. */
@RunWith(RobolectricTestRunner::class)
class AbstractWatermarkExporterTest {
    /**
     * Returns the file at the path of the result's uri, or null if the result, its uri or its path
     * is null; the callers' !! then fail the test.
     */
    private fun share(material: WatermarkMaterial): File? {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(ShareDialogHostActivity::class.java).setup().get()
        // The transform runs on Dispatchers.IO in its own scope, off the test thread, so the loop
        // below can keep idling the main looper.
        val result = CoroutineScope(Dispatchers.IO).async {
            ImageTransformer(mutableMapOf()).transform(activity, WatermarkShareContent(material, null))
        }
        // Polls every 10 ms for up to 10 seconds; if the job has not completed by then,
        // getCompleted throws and the test fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.getCompleted()?.uri?.path?.let { File(it) }
    }

    @Test
    fun aMultiImagePostSharedToACardPlatformBecomesItsWatermarkedImage() {
        val material = MultiImageWatermarkMaterial(
            WatermarkInfo("", "ann", R.drawable.icon, "App", null, null),
            RichTextWatermark("Two pictures", null, null),
            urlImageUrlList = listOf(ImageUrlList(emptyList()), ImageUrlList(emptyList())),
            enabled = true, title = null, subtitle = null, showIcon = true
        )
        // File.length() is 0 for a missing file as well as for an empty one, so this checks that
        // the file exists and has content.
        assertTrue(share(material)!!.length() > 0)
    }

    @Test
    fun aSingleImagePostSharedToACardPlatformBecomesItsWatermarkedImage() {
        val material = SingleImageWatermarkMaterial(
            WatermarkInfo("", "ann", R.drawable.icon, "App", null, null),
            RichTextWatermark("One picture", null, null),
            title = null, showIcon = true, subtitle = null
        )
        assertTrue(share(material)!!.length() > 0)
    }

    @Test
    fun aProfileSharedToACardPlatformBecomesItsCard() {
        val material = ProfileWatermarkMaterial(
            "", "Ann", "1 following · 2 followers", "Hello", R.drawable.icon, "App", null, null, "7", 1, 2, "", ""
        )
        assertTrue(share(material)!!.length() > 0)
    }
}
