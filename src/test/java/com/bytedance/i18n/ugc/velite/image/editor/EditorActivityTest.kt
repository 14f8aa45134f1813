/*
 * Runs the image lite editor under Robolectric. The enable_video_edit_lite flag is turned on in
 * the UGC settings, the image chooser's next-step strategy is fed one picked PNG, and the intent
 * it starts is used to build EditorActivity. The tests then check the preview and panel, check
 * that next starts UgcPublishActivity, and check that the music icon opens a music bar filled from
 * a local server's song list. Settings go in through SettingsRegistrar and are put back after each
 * test. waitUntil polls the main looper because views and started activities appear only after
 * queued work runs.
 */
package com.bytedance.i18n.ugc.velite.image.editor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.view.SurfaceView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.music_bar.item.MusicItem
import com.bytedance.i18n.ugc.music_bar.uinew.adapter.MusicBarAdapter
import com.bytedance.i18n.ugc.music_bar.uiold.OldMusicBarUi
import com.bytedance.i18n.ugc.music_common.view.MusicIconView
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.settings.IUgcSettings
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyHolder
import com.bytedance.i18n.ugc.strategy.mediachooser.HeloUgcImageChooserNextStepStrategy
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.set
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {
    /**
     * Read on first use, which in each test comes before the flag is applied, so it holds the
     * settings as they were before the change.
     */
    private val defaultConfig by lazy { SettingsManager.obtainSettings(IUgcSettings::class).ugcSettings }

    /**
     * Wraps the config under "ugc_settings" and applies it, so the whole ugc_settings object is
     * replaced. This is why every call is built from configJson() and not from a single key.
     */
    private fun applyUgcConfig(config: JSONObject) =
        SettingsRegistrar.apply(SettingsData(JSONObject().put("ugc_settings", config), null, "token", false))

    /**
     * Serialises the saved settings with the default Gson, so that single keys can be changed on a
     * JSON copy.
     */
    private fun configJson() = JSONObject(GsonProvider.getDefaultGson().toJson(defaultConfig))

    /**
     * Puts the saved UGC config back after each test, so the flag does not carry into later tests.
     */
    @After
    fun tearDown() = applyUgcConfig(configJson())

    /**
     * Polls for up to 10 seconds, draining the main looper and sleeping 10 ms each round. It
     * returns quietly on timeout, and the caller's next assertion reports the failure.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun openEditorOnAChosenPicture(): EditorActivity {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        // Fresco is set up here by hand before the editor shows any image.
        InitFrescoTask().run()
        // The flag is set before the strategy runs, because the test expects the strategy's choice
        // of editor to follow it.
        applyUgcConfig(configJson().put("enable_video_edit_lite", true))
        val picture = File(RuntimeEnvironment.getApplication().filesDir, "picked.png")
        // A real 40x30 PNG is written so that the editor has a file to decode; its size is checked
        // again on the preview.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val chooser = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bundle = Bundle()
        bundle[UgcBundleKeys.keys.traceParams] = UgcTraceParams("trace-1", UgcType.IMAGE_GALLERY, "click")

        StrategyHolder.findNextStrategy<MediaChooserResult>(HeloUgcImageChooserNextStepStrategy::class.java.name).execute(
            chooser,
            NextStrategyResult(Activity.RESULT_OK, MediaChooserResult(listOf(MediaChooserPictureResultItem(picture.path, "image/png", false, 40, 30, 0L)))),
            EventParamHelper(),
            bundle
        )
        // peekNextStartedActivity only looks, and the next line then takes the intent.
        waitUntil { shadowOf(chooser).peekNextStartedActivity() != null }
        val started = shadowOf(chooser).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, started.component?.className)

        // EditorActivity is built from the started intent, so it gets the same extras the strategy
        // put in.
        val editor = Robolectric.buildActivity(EditorActivity::class.java, started).setup().get()
        // The next button appears only after queued work, so the wait uses it as the sign that the
        // editor is ready.
        waitUntil { editor.findViewById<android.view.View>(R.id.ugc_image_editor_next) != null }
        return editor
    }

    @Test
    fun aPictureChosenWithTheLiteEditorOnOpensItInTheEditorWithItsPanel() {
        val editor = openEditorOnAChosenPicture()
        // The first child of root_view is cast to SurfaceView, and the picture is expected as its
        // background BitmapDrawable.
        val preview = editor.findViewById<FrameLayout>(R.id.root_view).getChildAt(0) as SurfaceView
        val shown = (preview.background as BitmapDrawable).bitmap
        // 40 to 30 matches the written bitmap, so the preview shows the picture at its own size.
        assertEquals(40 to 30, shown.width to shown.height)
        assertNotNull(editor.findViewById(R.id.ugc_image_editor_back))
        // isShown also needs every parent to be visible and the view to be attached.
        assertTrue(editor.findViewById<android.view.View>(R.id.ugc_image_editor_next).isShown)
    }

    @Test
    fun nextHandsTheEditedPictureToThePublishPage() {
        val editor = openEditorOnAChosenPicture()

        editor.findViewById<android.view.View>(R.id.ugc_image_editor_next).performClick()
        // The wait only peeks, leaving the intent for nextStartedActivity below.
        waitUntil { shadowOf(editor).peekNextStartedActivity() != null }

        assertEquals(UgcPublishActivity::class.java.name, shadowOf(editor).nextStartedActivity.component?.className)
    }

    @Test
    fun theMusicIconOpensTheMusicBarWithTheStoresSongs() {
        // The local server answers the song list path with two songs, "Rain" and "Sun", and it is
        // started before the editor opens.
        val server = LocalServer().answer("/api/2/music/song_list") {
            """{"message":"success","data":{"items":[{"id":1,"title":"Rain"},{"id":2,"title":"Sun"}],"cursor":2,"impr_id":7,"has_more":false}}"""
        }.start()
        // finally stops the server even when an assertion fails.
        try {
            val editor = openEditorOnAChosenPicture()
            // The bottom panel must hold exactly one MusicIconView; single() throws otherwise.
            val bottomPanel = editor.findViewById<LinearLayout>(R.id.bottom_panel)
            (0 until bottomPanel.childCount).map { bottomPanel.getChildAt(it) }.filterIsInstance<MusicIconView>().single().performClick()

            // Collects fragments depth-first, child fragments included, so a music bar nested
            // under another fragment is found too.
            fun fragments(manager: FragmentManager): List<Fragment> =
                manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
            // Gives the titles in the OldMusicBarUi list, or null while the fragment, view, list
            // or adapter is still missing. The cast throws if the adapter is not a
            // MusicBarAdapter.
            fun songs() = fragments(editor.supportFragmentManager).filterIsInstance<OldMusicBarUi>().singleOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.let { it as MusicBarAdapter }
                ?.items?.filterIsInstance<MusicItem>()?.map { it.music.title }
            // Waits until both titles are present, in the order the server sent them.
            waitUntil { songs() == listOf("Rain", "Sun") }
            assertEquals(listOf("Rain", "Sun"), songs())
        } finally {
            server.stop()
        }
    }
}
