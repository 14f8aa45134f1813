/*
 * Covers two steps after a notification tap. The click handler turns a PushMessage into an
 * activity start, and the transit page callback consumes a schema extra. The first test checks the
 * started intent's action, its data and the extras from_notification, is_from_self and msg_from 1,
 * and that it resolves to SearchActivity. The second test checks that a stopped page loses its
 * transit_page_schema extra.
 */
package com.ss.android.application.app.notify.handle

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.business_impl.init.RouteTransitPageTask
import com.bytedance.i18n.search.search.SearchActivity
import com.ss.android.application.app.notify.model.PushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.awaitLeftoverWork

/** A tapped notification's message is handed to the click handler, which opens the message's link. */
@RunWith(RobolectricTestRunner::class)
class NotificationClickHandlerTest {
    @Test
    fun tapOpensTheMessageLink() {
        val app = RuntimeEnvironment.getApplication()
        val message = PushMessage().apply {
            id = 7
            title = "Trending now"
            openUrl = "sslocal://buzz/search?keyword=news"
        }

        // handleClick must report true for a message that carries an openUrl; the started intent
        // is then read from the shadow application.
        assertTrue(NotificationClickHandler.create().handleClick(app, message))

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("sslocal://buzz/search?keyword=news", intent.dataString)
        assertTrue(intent.getBooleanExtra("from_notification", false))
        assertTrue(intent.getBooleanExtra("is_from_self", false))
        assertEquals(1, intent.getIntExtra("msg_from", 0))
        assertEquals(SearchActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
    }

    @Test
    fun thePushTransitPageIsTakenFromThePageAtItsFirstStop() {
        val intent = Intent().putExtra("transit_page_schema", "sslocal://buzz/search?keyword=news")
        val page = Robolectric.buildActivity(Activity::class.java, intent).setup().get()

        // The lifecycle callback is invoked directly on a plain activity, without registering it
        // with the application.
        RouteTransitPageTask.TransitPageLifecycleCallbacks().onActivityStopped(page)
        // Lets the work that the callback started finish before the extra is checked.
        awaitLeftoverWork()

        // Gone from the intent, so the next stop opens it no more.
        assertFalse(page.intent.hasExtra("transit_page_schema"))
    }
}
