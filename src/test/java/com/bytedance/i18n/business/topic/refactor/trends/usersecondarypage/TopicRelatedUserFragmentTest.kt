/*
 * Launches the users secondary page with a topic extra, taps the one view whose text is the
 * contributor entrance string, and checks that the started intent resolves to the super topic
 * detail screen and carries the topic id as a long.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

import android.content.Intent
import android.os.Looper
import android.view.View
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class TopicRelatedUserFragmentTest {
    @Test
    fun theContributorEntranceOpensTheTopicPage() {
        val app = RuntimeEnvironment.getApplication()
        // The topic id goes in as the string "7", yet the assertion below reads it back from the
        // started intent as the long 7.
        val intent = Intent(app, UsersSecondaryPageActivity::class.java)
            .putExtra("module_type", 12).putExtra("topic_id", "7").putExtra("user_id", 3L)
        val activity = Robolectric.buildActivity(UsersSecondaryPageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val entrance = ArrayList<View>()
        activity.window.decorView.findViewsWithText(entrance, app.getString(R.string.topic_contributor_entrance), View.FIND_VIEWS_WITH_TEXT)
        // single() fails the test if the entrance text is found zero times or more than once.
        entrance.single().performClick()

        val started = shadowOf(app).nextStartedActivity
        // Resolving through the package manager checks which component the intent reaches, whether
        // it names a class or not.
        assertEquals(SuperTopicDetailActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        assertEquals(7L, started.getLongExtra("topic_id", 0L))
    }
}
