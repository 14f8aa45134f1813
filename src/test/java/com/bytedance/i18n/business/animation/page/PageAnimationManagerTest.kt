package com.bytedance.i18n.business.animation.page

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.pageanimation.api.IPageAnimationManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageAnimationManagerTest {
    @Test
    fun aPageWithNoAnimationIsToldThatNoneShows() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var told = 0
        GlobalActions.observe(activity, PageAnimationAction::class.java) { told++ }
        ClassRegistry.require(IPageAnimationManager::class.java)
            .showPage("//topic_detail_page", activity.supportFragmentManager, activity.intent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, told)
    }
}
