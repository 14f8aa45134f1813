/*
 * Writes after_post_animation_config.json into page_animation/1 under the gecko directory and
 * calls prepare. Because the config only becomes visible after a delay, each test polls
 * shouldShowAnimation up to 100 times, 20 ms apart. The first test checks the listed post id, the
 * keyword and the exclusion of topic spans. The second shows the animation with no animation files
 * in the channel. Fragment lifecycle callbacks then must see a view created and then destroyed.
 */
package com.bytedance.i18n.business.animation.afterpost

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.gecko.config.GeckoConfigProvider
import com.bytedance.i18n.foundation.service.gecko.IGeckoDirService
import com.ss.android.article.ugc.bean.TitleRichContent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AfterPostAnimationControllerTest {
    @Test
    fun aKeywordOutsideTheTopicsOfAListedPostShowsTheAnimation() {
        val channel = File(
            File(ClassRegistry.require(IGeckoDirService::class.java).getGeckoDir(), ClassRegistry.require(GeckoConfigProvider::class.java).accessKey()),
            "page_animation/1"
        ).apply { mkdirs() }
        // Only post id 7 is listed and only the keyword diwali, so the checks below turn on one of
        // them at a time.
        File(channel, "after_post_animation_config.json")
            .writeText("""{"enabled":true,"shown_ids":["7"],"keywords":["diwali"]}""")
        // Cast to the concrete controller, because prepare and shouldShowAnimation are called on
        // it.
        val controller = ClassRegistry.require(AfterPostAnimator::class.java) as AfterPostAnimationController
        controller.prepare()
        var loaded = false
        // The first true result marks the config as loaded; after about 2 s without it, the
        // assertion fails.
        for (i in 0 until 100) {
            loaded = controller.shouldShowAnimation("happy diwali", null, 7)
            if (loaded) break
            Thread.sleep(20)
        }
        assertTrue(loaded)
        // The keyword matches, but id 8 is not listed, so the result is false.
        assertFalse(controller.shouldShowAnimation("happy diwali", null, 8))
        // Id 7 is listed, but the text lacks the keyword, so the result is false.
        assertFalse(controller.shouldShowAnimation("happy day", null, 7))
        // "#diwali" is a topic span, so its word does not count.
        assertFalse(controller.shouldShowAnimation("a #diwali post", listOf(TitleRichContent(start = 2, end = 7)), 7))
    }

    @Test
    fun aListedPostWithoutAnimationFilesClosesItsDialog() {
        val channel = File(
            File(ClassRegistry.require(IGeckoDirService::class.java).getGeckoDir(), ClassRegistry.require(GeckoConfigProvider::class.java).accessKey()),
            "page_animation/1"
        ).apply { mkdirs() }
        File(channel, "after_post_animation_config.json").writeText("""{"enabled":true,"shown_ids":["7"],"keywords":["diwali"]}""")
        val controller = ClassRegistry.require(AfterPostAnimator::class.java) as AfterPostAnimationController
        controller.prepare()
        // Waits for the config as the first test does, so that show sees it loaded.
        for (i in 0 until 100) {
            if (controller.shouldShowAnimation("happy diwali", null, 7)) break
            Thread.sleep(20)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var shown = false
        var closed = false
        // With recursive set to false, only fragments added directly to this manager are reported.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                shown = true
            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                closed = true
            }
        }, false)
        controller.show("happy diwali", null, 1, 7, activity.supportFragmentManager)
        // Up to 250 rounds of 20 ms, about 5 s, idling the main looper each round so the dialog
        // can open and close.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (closed) break
            Thread.sleep(20)
        }

        // The channel holds only the JSON file, so the dialog must have been shown and then
        // closed.
        assertTrue(shown)
        assertTrue(closed)
    }
}
