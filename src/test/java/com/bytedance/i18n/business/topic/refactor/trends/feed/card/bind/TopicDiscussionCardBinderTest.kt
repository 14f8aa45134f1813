/*
 * Parses a discussion model from JSON with the shared Gson, binds it through a
 * TopicDiscussionCardBinder, and reads the texts of the bound card. shownCard builds a main
 * activity and adds a post feed fragment whose context the binder takes. It then creates a holder
 * under a fresh content parent and binds the model to it. The test binds a post-shaped model and a
 * comment-shaped one and checks the author, text and counts of each.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.card.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.i18n.android.feed.feedAnalyseManager
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicDiscussionModel
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.R

/** A trends topic's discussion cards, of a post and of a comment, show the author, the text and the counts. */
@RunWith(RobolectricTestRunner::class)
class TopicDiscussionCardBinderTest {

    private fun shownCard(json: String): View {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The category parameter goes in through the arguments bundle; no event helper or extra
        // name is passed besides it.
        val page = ClassRegistry.require(FeedCardService::class.java).createFeedFragment(
            EventParamHelper(null, "test"), Bundle().apply { putString("category_parameter", "39213") }, null, FeedType.POST_FEED
        ) as FeedFragment
        // commitNow attaches the feed before its context is read below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The analyse collector is set on the feed context, tied to the feed's lifecycle, before
        // the binder takes that context.
        page.feedContext().feedAnalyseManager = AnalyseCollector(lifecycleOwner = page)
        val binder = TopicDiscussionCardBinder(EventParamHelper(null, "test")).apply { bindFeedContext(page.feedContext()) }
        // Replaces the activity's content with a bare parent, so the card is the only content
        // shown.
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val holder = binder.createViewHolder(LayoutInflater.from(activity), parent)
        // Added to the parent so the item view is attached before the bind.
        parent.addView(holder.itemView)
        binder.bindItem(holder, GsonProvider.getGson().fromJson(json, TopicDiscussionModel::class.java))
        // Idling runs any work the bind posted to the main looper before the texts are read.
        ShadowLooper.idleMainLooper()
        return holder.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aPostAndACommentOfTheDiscussionsBind() {
        val post = shownCard(
            "{\"impr_id\":\"i1\",\"article\":{\"group_id\":7,\"item_id\":7,\"title\":\"Rain all week\"," +
                "\"digg_count\":12,\"comment_count\":3,\"repost_count\":1,\"author\":{\"author_id\":9,\"name\":\"Ann\"}}}"
        )
        assertEquals("Ann", post.text(R.id.author_name))
        assertTrue(post.text(R.id.content_view).startsWith("Rain all week"))
        // The counts map in order: digg 12, comment 3, repost 1.
        assertEquals(listOf("12", "3", "1"), listOf(R.id.digg_count, R.id.comment_count, R.id.repost_count).map { post.text(it) })

        val comment = shownCard(
            "{\"impr_id\":\"i2\",\"comment\":{\"id\":5,\"user_id\":8,\"user_name\":\"Bo\",\"text\":\"Agreed\"," +
                "\"digg_count\":4,\"reply_count\":2,\"user_digg\":1}}"
        )
        assertEquals("Bo", comment.text(R.id.author_name))
        assertTrue(comment.text(R.id.content_view).startsWith("Agreed"))
        assertEquals("4", comment.text(R.id.digg_count))
        // user_digg 1 shows as the digg count being selected.
        assertTrue(comment.findViewById<View>(R.id.digg_count).isSelected)
        // A comment's reply_count of 2 fills the comment count view.
        assertEquals("2", comment.text(R.id.comment_count))
    }
}
