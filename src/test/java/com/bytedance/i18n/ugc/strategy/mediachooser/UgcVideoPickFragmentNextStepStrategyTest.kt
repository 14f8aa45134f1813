/*
 * Checks that the media chooser's next-step strategy, given an OK result with one picked video,
 * starts EditorActivity and leaves an editor model for that video in EditorStateStore. The
 * strategy is looked up in StrategyHolder by class name and run on a Robolectric FragmentActivity,
 * with a bundle that carries trace params. The test then polls the main looper until the host
 * records a started intent. It takes the state id from the intent's "params" extra and reads the
 * stored model back, so the check covers both the screen that opens and the data handed to it.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.velite.video.editor.VELiteVideoEditServiceInputParams
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorActivity
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyHolder
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.set
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UgcVideoPickFragmentNextStepStrategyTest {

    @Test
    fun pickedGalleryVideoOpensTheLiteEditorOnTheVideo() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bundle = Bundle()
        // The bundle carries trace params typed VIDEO_GALLERY, the entry this test drives; they
        // are set with the bundle `set` extension under UgcBundleKeys.keys.traceParams.
        bundle[UgcBundleKeys.keys.traceParams] = UgcTraceParams("trace-1", UgcType.VIDEO_GALLERY, "click")
        // Only the path "/sdcard/a.mp4" is checked later, against the stored model's file paths;
        // the other fields are passed as they stand.
        val video = MediaChooserVideoResultItem("/sdcard/a.mp4", "video/mp4", false, "", 3000L, 720, 1280, 0L)

        // The strategy is found only by the class name string, as a caller holding just the name
        // would find it.
        StrategyHolder.findNextStrategy<MediaChooserResult>(UgcMediaChooserNextStepStrategy::class.java.name).execute(
            activity, NextStrategyResult(Activity.RESULT_OK, MediaChooserResult(listOf(video))), EventParamHelper(), bundle
        )

        var started: Intent? = null
        // The test polls for up to 10 seconds. Each round drains the main looper, sleeps 10 ms so
        // work on other threads can go on, and then takes the next started intent. The loop stops
        // as soon as one is found.
        val deadline = System.currentTimeMillis() + 10_000
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            started = shadowOf(activity).nextStartedActivity
        }
        // If nothing started before the deadline, `!!` throws here and the test fails.
        val intent = started!!
        assertEquals(EditorActivity::class.java.name, intent.component?.className)
        // The editor gets only a state id; the model itself has to be read back from
        // EditorStateStore, inside runBlocking so the test waits for the lookup.
        val params = intent.getParcelableExtra<VELiteVideoEditServiceInputParams>("params")!!
        val model = runBlocking { ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(params.stateId) }
        // The stored model's filePaths must hold exactly the picked path and nothing more.
        assertEquals(listOf("/sdcard/a.mp4"), model!!.mediaMeta.filePaths)
    }
}
