/*
 * Checks MediaChooserService.chooseMedia from start to end under Robolectric. The call starts
 * MediaChooserActivity for a result. The test then feeds back an OK result that carries a
 * MediaChooserResult under the "data" extra, and the value chooseMedia returned then holds the
 * picked item's path. Reading that value with getCompleted needs the experimental coroutines
 * opt-in.
 */
package com.bytedance.mediachooser

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.view.MediaChooserActivity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaChooserServiceTest {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun aPageThatPicksMediaGetsWhatTheChooserPageHandsBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // One image option allows at most one pick and no view finder.
        val options = MediaChooserOptions(listOf(ImagePickUpOption(maxSelectionCount = 1, vfType = MediaChooserVfType.VF_NONE)))

        // As the comment box asks for a picture.
        val result = ClassRegistry.getService(MediaChooserService::class.java, 367, 2).chooseMedia(activity, options, null)

        // The chooser must have been started for a result, not with a plain start.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaChooserActivity::class.java.name, started.intent.component?.className)
        val picked = MediaChooserResult(listOf(MediaChooserPictureResultItem("/sdcard/DCIM/a.jpg", "image/jpeg", false, 640, 480, 5L)))
        // The chooser page's result is delivered to the host as if that page had finished, with
        // the intent it was started with.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("data", picked))

        // getCompleted throws if the result is not ready yet, so it must be complete as soon as
        // receiveResult returns.
        assertEquals(listOf("/sdcard/DCIM/a.jpg"), result.getCompleted().data?.items?.map { it.filePath })
    }
}
