/*
 * Checks that the post editor's topic search route resolves to the topic search activity. The
 * activity must host the topic search page with the caller's from value passed on as an argument,
 * and its close icon must finish it. No server is started, so only the screen's setup is checked,
 * not any results.
 */
package com.bytedance.i18n.search.ugc.topic

import android.os.Looper
import android.view.View
import com.bytedance.i18n.search.ugc.topic.result.TopicSearchFragment
import com.bytedance.router.Router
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
class TopicSearchActivityTest {
    @Test
    fun thePostEditorsTopicSearchRouteOpensTheTopicPickerThatItsCloseIconCloses() {
        // The route and values that the post editor opens when the new topic style is on.
        val app = RuntimeEnvironment.getApplication()
        val intent = Router.buildRoute(app, "//buzz/search_topic")
            .withParam("from", "post")
            .withParam("style", 13)
            .withParam("auto_show_keyboard", false)
            .b()!!
        // Resolving through the package manager checks the manifest mapping for this route's
        // intent.
        assertEquals(TopicSearchActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(TopicSearchActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val picker = activity.supportFragmentManager.findFragmentById(R.id.container) as TopicSearchFragment
        // The from param of the route reaches the hosted page as a fragment argument.
        assertEquals("post", picker.requireArguments().getString("from"))

        activity.findViewById<View>(R.id.close_icon).performClick()
        // isFinishing turns true as soon as finish is called, so no looper idle is needed after
        // the click.
        assertTrue(activity.isFinishing)
    }
}
