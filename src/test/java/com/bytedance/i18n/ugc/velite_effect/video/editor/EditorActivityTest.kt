/*
 * Runs the video lite editor from a stored model through to the publish page. The test inserts a
 * video editor model into EditorStateStore and asks VeLiteEditor to open the editor with that
 * state id. It builds EditorActivity from the resulting intent, waits for the effect panel
 * fragment's view and presses the panel's next button. It then checks that the publish intent
 * carries the same file path. waitFor polls the main looper until a lookup gives a non-null value.
 */
package com.bytedance.i18n.ugc.velite_effect.video.editor

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.createFromVideo
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.bytedance.i18n.ugc.strategy.edit.veedit.UgcLiteEditGoToPostStrategy
import com.bytedance.i18n.ugc.velite.video.editor.VELiteVideoEditServiceInputParams
import com.bytedance.i18n.ugc.velite.video.editor.VeLiteEditor
import com.bytedance.i18n.ugc.velite_effect.video.editor.panel.VeliteEffectPanelFragment
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.set
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.runBlocking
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
class EditorActivityTest {

    /**
     * Returns the first non-null value found within 10 seconds. On timeout, found is still null
     * and `!!` throws, which fails the test.
     */
    private fun <T> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        var found: T? = null
        while (found == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            found = what()
        }
        return found!!
    }

    @Test
    fun liteVideoEditShowsThePreviewAndPanelAndNextGoesToThePublishPage() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The id returned by insertModel is the state id the editor input refers to below.
        val id = runBlocking { ClassRegistry.require(EditorStateStore::class.java, 453, 2).insertModel(createFromVideo("/sdcard/a.mp4", 3000L)) }
        val bundle = Bundle()
        bundle[UgcBundleKeys.keys.traceParams] = UgcTraceParams("trace-1", UgcType.VE_LITE_VIDEO, "click")

        // The post strategy is passed by class name; the test later expects next to lead to
        // UgcPublishActivity.
        ClassRegistry.require(VeLiteEditor::class.java, 439, 3).requestVELiteVideoEditor(
            host, VELiteVideoEditServiceInputParams(id, "trace-1", false), EventParamHelper(), bundle,
            UgcLiteEditGoToPostStrategy::class.java.name
        )
        // The intent is read without polling, so the start must already be recorded. If it is not,
        // assigning null to the non-null Intent type throws.
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, intent.component?.className)

        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        // The wait needs both the fragment in panel_container and its view, so requireView below
        // does not throw.
        val panel = waitFor { editor.supportFragmentManager.findFragmentById(R.id.panel_container)?.takeIf { it.view != null } }
        assertTrue(panel is VeliteEffectPanelFragment)
        // The first child of root_view must be the SurfaceView preview.
        assertTrue(editor.findViewById<FrameLayout>(R.id.root_view).getChildAt(0) is SurfaceView)

        panel.requireView().findViewById<android.view.View>(R.id.ugc_video_editor_next).performClick()
        val publish = waitFor { shadowOf(editor).nextStartedActivity }
        assertEquals(UgcPublishActivity::class.java.name, publish.component?.className)
        // The publish params sit under "publish_params", and their file paths must be just the
        // original video's path.
        val params = publish.getParcelableExtra<UgcPublishVideoParams>("publish_params")!!
        assertEquals(listOf("/sdcard/a.mp4"), params.effectMediaItems.map { it.mediaItem.filePath })
    }
}
