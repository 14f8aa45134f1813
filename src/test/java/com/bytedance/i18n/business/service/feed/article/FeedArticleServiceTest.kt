package com.bytedance.i18n.business.service.feed.article

import android.os.Looper
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.BuzzMainFragment
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A post started from the main screen refers to the article on screen, and to none while the feed is empty. */
@RunWith(RobolectricTestRunner::class)
class FeedArticleServiceTest {
    @Test
    fun anEmptyHomeFeedGivesNoArticleToRefer() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val main = activity.supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main") as BuzzMainFragment
        assertNull(main.getCurrentArticleContext())
    }
}
