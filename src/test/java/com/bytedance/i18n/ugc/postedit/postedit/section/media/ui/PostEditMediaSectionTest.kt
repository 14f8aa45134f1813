/*
 * Checks the media section of the publish editor. Two pictures are handed to PublishParamsService,
 * and the editor is built from the intent it starts. The test counts thumbnails, deletes the
 * first, then reads what the media view model holds for posting. setUp makes the app context and
 * Fresco ready before any screen is built.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.publish.PublishParamsService
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelProvider
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class PostEditMediaSectionTest {

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        InitFrescoTask().run() // the launch graph runs it before any screen
    }

    /**
     * RecyclerView only adds child views during layout, so the test measures and lays it out at a
     * fixed 1080 by 400 before counting. childCount counts views on screen, not adapter items.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
    }

    // Opens the editor with two chosen pictures, as the media chooser's next step does.
    @Test
    fun theChosenPicturesShowAsThumbnailsAndADeletedOneIsNotPosted() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // a.jpg and b.jpg become /sdcard/DCIM/a.jpg and /sdcard/DCIM/b.jpg; the second is the one
        // that must remain after the deletion below.
        val pictures = listOf("a.jpg", "b.jpg").map { EffectMediaItem(MediaItem.create("/sdcard/DCIM/$it", "image/jpeg")) }
        ClassRegistry.require(PublishParamsService::class.java, 420, 2).publish(
            host, UgcTraceParams(clickBy = "test"), UgcPublishPicturesParams(effectMediaItems = pictures),
            Bundle(), EventParamHelper(null, "test")
        )
        val editor = Robolectric.buildActivity(UgcPublishActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = editor.findViewById<RecyclerView>(R.id.publish_media_list)
        layOut(list)
        assertEquals(2, list.childCount)

        // Deletes the first thumbnail through its delete hot zone.
        list.getChildAt(0).findViewById<View>(R.id.btn_delete_hot_zone).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Lays the list out again so childCount reflects the removal.
        layOut(list)

        // orEmpty turns a null value into an empty list. A missing value then fails the path
        // assertion with a readable difference rather than a NullPointerException.
        val posted = ClassRegistry.require(MediaViewModelProvider::class.java, 423, 2).obtain(editor).mediaItems.value.orEmpty()
        assertEquals(listOf("/sdcard/DCIM/b.jpg"), posted.map { it.mediaItem.path })
        assertEquals(1, list.childCount)
    }
}
