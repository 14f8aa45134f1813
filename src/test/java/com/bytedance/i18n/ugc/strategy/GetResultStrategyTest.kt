/*
 * Follows a picked picture from the image chooser's next-step strategy into the picture editor,
 * through the crop page and back. The test writes a real 40 by 30 JPEG to the cache dir and runs
 * the strategy with it. It builds each started activity from the intent its parent recorded, taps
 * crop and then done, and passes the crop page's result back to the editor. It then waits for the
 * editor's view model to swap the picture for a different file that exists and keeps the JPEG mime
 * type.
 */
package com.bytedance.i18n.ugc.strategy

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.media.crop.ImageCropActivity
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.postedit.pictures.ui.UgcPicturesEditActivity
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.UgcPicturesViewModel
import com.bytedance.i18n.ugc.strategy.mediachooser.HeloUgcImageChooserNextStepStrategy
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.set
import com.ss.android.framework.statistic.params.EventParamHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class GetResultStrategyTest {

    /**
     * Checks done while draining the main looper in 10 ms steps and gives up silently after 10
     * seconds, leaving the failure to the next assertion.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun croppedPictureGoesBackToThePictureEditor() {
        val chooser = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picture = File(chooser.cacheDir, "a.jpg")
        // Writes a 40 by 30 bitmap as JPEG at quality 90, matching the width and height given to
        // the result item below.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val bundle = Bundle()
        bundle[UgcBundleKeys.keys.traceParams] = UgcTraceParams("trace-1", UgcType.IMAGE_GALLERY, "click")
        // Looks the strategy up in StrategyHolder by its class name and runs it with a successful
        // chooser result holding the one picture.
        StrategyHolder.findNextStrategy<MediaChooserResult>(HeloUgcImageChooserNextStepStrategy::class.java.name).execute(
            chooser, NextStrategyResult(Activity.RESULT_OK, MediaChooserResult(listOf(
                MediaChooserPictureResultItem(picture.path, "image/jpeg", false, 40, 30, 0L)))), EventParamHelper(), bundle
        )
        // The strategy records a start on the chooser, and the test builds the editor from that
        // intent.
        val editor = Robolectric.buildActivity(UgcPicturesEditActivity::class.java, shadowOf(chooser).nextStartedActivity).setup().get()

        // Takes every start-for-result the editor recorded before the tap, so the crop start found
        // below is the only one left.
        while (shadowOf(editor).nextStartedActivityForResult != null) Unit // the chooser's start of the editor
        editor.findViewById<View>(R.id.ugc_pictures_edit_crop_btn).performClick()
        // The crop start may come after work posted to the looper; peek leaves it in place for the
        // next line to take.
        waitUntil { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val cropIntent = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(ImageCropActivity::class.java.name, cropIntent.component?.className)
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup().get()
        // Done is tapped only once the crop view group is visible.
        waitUntil { crop.findViewById<View>(R.id.crop_view_group).visibility == View.VISIBLE }
        crop.findViewById<View>(R.id.btn_done).performClick()
        waitUntil { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)

        // Hands the crop page's result code and intent to the editor, keyed by the intent the crop
        // page was started with.
        shadowOf(editor).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        val pictures = ViewModelProvider(editor)[UgcPicturesViewModel::class.java].pictures
        // The list updates after the result is handled; the wait ends once its single item points
        // at a path other than the original.
        waitUntil { pictures.value?.single()?.mediaItem?.filePath != picture.path }
        val cropped = pictures.value!!.single().mediaItem
        assertNotEquals(picture.path, cropped.filePath)
        assertEquals("image/jpeg", cropped.mimeType)
        assertEquals(true, File(cropped.filePath).exists())
    }
}
