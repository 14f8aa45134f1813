package com.ss.android.application.social.sharefloatwindow

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.application.article.share.action.ShareAction
import com.ss.android.application.settings.IShareSetting
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.testchannel.TestFeedActivity
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.helper.PageHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import world.social.group.video.share.R

/** After a post's media is saved from a feed, the feed's page offers the share window once. */
@RunWith(RobolectricTestRunner::class)
class ShareFloatWindowInnerComponentTest {
    @Test
    fun aSaveOnTheFeedShowsTheShareWindowOnce() {
        SettingsManager.obtain(IShareSetting::class.java)
        SettingsRegistrar.apply(SettingsData(JSONObject().put("share_after_download_out_feed", JSONObject().put("enable", true)), null, "token", false))
        val activity = Robolectric.buildActivity(TestFeedActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The window fades out and removes itself about 3.6 s after it shows; an unpaused
        // Choreographer lets idleMainLooper run that whole animation, so the time is held here and
        // both saves come while the first window is still up.
        ShadowChoreographer.setPaused(true)
        val article = ArticleModel().apply { groupId = 501L }

        repeat(2) {
            PageHelper.getDispatcher(activity)!!.dispatchAction(ShareAction(article, EventParamHelper(null, "test"), false, false))
            ShadowLooper.idleMainLooper()
        }

        val windows = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
            .filter { it.findViewById<android.view.View>(R.id.share_window_layout) != null }
        assertEquals(1, windows.size)
    }
}
