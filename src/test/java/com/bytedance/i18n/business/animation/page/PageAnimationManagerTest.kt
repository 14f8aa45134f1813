/*
 * Drives PageAnimationManager from ClassRegistry, which keeps one instance shared by every test in
 * the process. A route with no config item must produce exactly one PageAnimationAction on
 * GlobalActions. A listed route whose animation files are missing must show its dialog and then
 * close it, as seen through fragment lifecycle callbacks.
 */
package com.bytedance.i18n.business.animation.page

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.business.pageanimation.api.IPageAnimationManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.gecko.config.GeckoConfigProvider
import com.bytedance.i18n.foundation.service.gecko.IGeckoDirService
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PageAnimationManagerTest {
    @Test
    fun aPageWithNoAnimationIsToldThatNoneShows() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var told = 0
        // The observer is tied to the activity and counts every PageAnimationAction delivered.
        GlobalActions.observe(activity, PageAnimationAction::class.java) { told++ }
        // This route is in no config the tests write; the other test lists only
        // //animation_test_page.
        ClassRegistry.require(IPageAnimationManager::class.java)
            .showPage("//topic_detail_page", activity.supportFragmentManager, activity.intent)
        // Idling delivers the posted action. Expecting 1 rules out both a missing action and a
        // repeated one.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, told)
    }

    @Test
    fun aPageWhoseAnimationFilesAreMissingClosesItsDialog() {
        val channel = File(
            File(ClassRegistry.require(IGeckoDirService::class.java).getGeckoDir(), ClassRegistry.require(GeckoConfigProvider::class.java).accessKey()),
            "page_animation/1"
        ).apply { mkdirs() }
        // A page of its own, so that the other tests' pages, sharing this manager, match nothing.
        File(channel, "pageanimation_config.json").writeText("""{"enabled":true,"items":[{"url":"//animation_test_page","showLimit":1}]}""")
        val manager = ClassRegistry.require(IPageAnimationManager::class.java) as PageAnimationManager
        // start loads the config, which is then polled through matchPageRoute, at most 100 times
        // 20 ms apart.
        manager.start()
        for (i in 0 until 100) {
            if (manager.matchPageRoute("//animation_test_page", null)) break
            Thread.sleep(20)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var shown = false
        var closed = false
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                shown = true
            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                closed = true
            }
        }, false)
        manager.showPage("//animation_test_page", activity.supportFragmentManager, activity.intent)
        // Up to 250 rounds of 20 ms, about 5 s, idling the main looper so the dialog can open and
        // close.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (closed) break
            Thread.sleep(20)
        }

        assertTrue(shown)
        assertTrue(closed)
    }
}
