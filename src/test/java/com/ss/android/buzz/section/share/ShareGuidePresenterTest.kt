/*
 * Drives ShareGuidePresenter.showShareWindow in a Robolectric activity and checks what it starts.
 * With one app registered for a plain-text ACTION_SEND, it must start a chooser that wraps a send
 * intent whose text holds the post's shareUrl. With no such app, it must start nothing.
 */
package com.ss.android.buzz.section.share

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An empty AbsActivity subclass, so Robolectric can build the kind of activity the presenter is
 * given.
 */
class ShareHostActivity : AbsActivity()

@RunWith(RobolectricTestRunner::class)
class ShareGuidePresenterTest {
    /**
     * Both tests use this post; only title and shareUrl are set, and only the share URL is checked
     * in the sent text.
     */
    private val post = ArticleModel().apply {
        title = "Match day"
        shareUrl = "https://example.com/post/1"
    }

    @Test
    fun shareWindowSendsThePostThroughAnAppThatTakesText() {
        val activity = Robolectric.buildActivity(ShareHostActivity::class.java).setup().get()
        val textShare = Intent(Intent.ACTION_SEND).setType("text/plain")
        // Registers a resolvable target for exactly this intent in the shadow package manager;
        // without it the presenter finds no app, as the second test shows.
        shadowOf(activity.packageManager).addResolveInfoForIntent(textShare, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.example.messenger"
                name = "com.example.messenger.ShareActivity"
            }
        })

        ShareGuidePresenter(activity, post, EventParamHelper()).showShareWindow(1)

        // nextStartedActivity pops the first intent the activity started, so it is null when
        // showShareWindow started nothing.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real send intent as its EXTRA_INTENT; the !! fails the test if
        // it is missing.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://example.com/post/1"))
    }

    @Test
    fun withNoAppToShareToNothingIsStarted() {
        val activity = Robolectric.buildActivity(ShareHostActivity::class.java).setup().get()

        ShareGuidePresenter(activity, post, EventParamHelper()).showShareWindow(1)

        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
