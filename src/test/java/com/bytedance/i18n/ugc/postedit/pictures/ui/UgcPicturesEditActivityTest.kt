/*
 * Drives the picture post path through the image chooser's next-step strategy, which is looked up
 * by class name in StrategyHolder. The strategy receives one picked picture and must start
 * UgcPicturesEditActivity, which is then built from that very intent. The first test follows the
 * editor's next button on to UgcPublishActivity. The second opens the add text panel and waits for
 * the poem categories served by a local server. A bare FragmentActivity acts as the caller, and
 * its started intents are read back through its shadow.
 */
package com.bytedance.i18n.ugc.postedit.pictures.ui

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.postedit.pictures.deprecated.pic.view.PoemCategoryAdapter
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyHolder
import com.bytedance.i18n.ugc.strategy.mediachooser.HeloUgcImageChooserNextStepStrategy
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.set
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class UgcPicturesEditActivityTest {

    @Test
    fun pickedPictureGoesThroughThePictureEditorToPublish() {
        val chooser = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bundle = Bundle()
        // Stores the trace params under UgcBundleKeys.keys.traceParams in the bundle that execute
        // receives alongside the result.
        bundle[UgcBundleKeys.keys.traceParams] = UgcTraceParams("trace-1", UgcType.IMAGE_GALLERY, "click")
        val picture = MediaChooserPictureResultItem("/sdcard/a.jpg", "image/jpeg", false, 10, 10, 0L)

        // execute gets RESULT_OK and a result holding one picture item. The strategy is expected
        // to answer by starting an activity from chooser, which the next line reads back.
        StrategyHolder.findNextStrategy<MediaChooserResult>(HeloUgcImageChooserNextStepStrategy::class.java.name).execute(
            chooser, NextStrategyResult(Activity.RESULT_OK, MediaChooserResult(listOf(picture))), EventParamHelper(), bundle
        )

        // nextStartedActivity takes the latest intent the chooser started, so it is read once here
        // and reused to build the editor.
        val started = shadowOf(chooser).nextStartedActivity
        assertEquals(UgcPicturesEditActivity::class.java.name, started.component?.className)
        val editor = Robolectric.buildActivity(UgcPicturesEditActivity::class.java, started).setup().get()
        // One picture was passed in, so the editor's picture list holds exactly one item.
        assertEquals(1, editor.findViewById<RecyclerView>(R.id.ugc_pictures_edit_pictures_rv).adapter?.itemCount)

        // Clicking next should start the publish screen; the check reads the editor's own started
        // intents, not the chooser's.
        editor.findViewById<View>(R.id.ugc_pictures_edit_next_btn).performClick()
        assertEquals(UgcPublishActivity::class.java.name, shadowOf(editor).nextStartedActivity.component?.className)
    }

    @Test
    fun theAddTextPanelListsThePoemCategoriesTheServerServes() {
        // Only this test needs the category list, so it starts its own server here. The server is
        // stopped in the finally block, even when an assertion fails.
        val server = LocalServer().answer("/api/2/publish_tools/category_list") {
            """{"message":"success","data":{"items":[{"category_id":7,"name":"Rain","type":1,"items":[{"text":"After the rain"}]},{"category_id":8,"name":"Sun","type":1,"items":[{"text":"Morning sun"}]}],"has_more":false,"cursor":2}}"""
        }.start()
        try {
            val chooser = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val bundle = Bundle()
            bundle[UgcBundleKeys.keys.traceParams] = UgcTraceParams("trace-2", UgcType.IMAGE_GALLERY, "click")
            val picture = MediaChooserPictureResultItem("/sdcard/b.jpg", "image/jpeg", false, 10, 10, 0L)
            StrategyHolder.findNextStrategy<MediaChooserResult>(HeloUgcImageChooserNextStepStrategy::class.java.name).execute(
                chooser, NextStrategyResult(Activity.RESULT_OK, MediaChooserResult(listOf(picture))), EventParamHelper(), bundle
            )
            val editor = Robolectric.buildActivity(UgcPicturesEditActivity::class.java, shadowOf(chooser).nextStartedActivity).setup().get()

            editor.findViewById<View>(R.id.ugc_pictures_edit_add_text_btn).performClick()
            // A local helper that re-reads the panel on each call. A missing list or adapter gives
            // null; otherwise the adapter is cast to PoemCategoryAdapter so its items can be
            // turned into names.
            fun categories() = editor.findViewById<RecyclerView>(R.id.ugc_pictures_edit_add_text_category_rv)
                ?.adapter?.let { it as PoemCategoryAdapter }?.items?.map { it.name }
            // Polls for up to ten seconds, running main looper work and sleeping 20 ms between
            // checks, since the categories come from a server reply. If the deadline passes, the
            // final assertEquals reports what the panel shows.
            val deadline = System.currentTimeMillis() + 10_000
            while (categories() != listOf("Rain", "Sun") && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(listOf("Rain", "Sun"), categories())
        } finally {
            server.stop()
        }
    }
}
