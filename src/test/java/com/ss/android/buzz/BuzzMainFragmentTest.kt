/*
 * Runs the main screen against LocalServer answers for the feed stream, article info and post
 * publishing, then follows the Popular feed page as cards arrive. The tests post an
 * UploadDoneEvent, read a liked card's comment count, publish text from the bottom bar entry, and
 * switch tabs after using the entry. Loading happens in real time, so waitFor polls a condition
 * while running main-looper work. Several tests idle extra looper time at the end so late work
 * does not spill into the next test. After each test the server, if one was started, is stopped.
 */
package com.ss.android.buzz

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.business.trends.list.TrendsListViewModel
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.buzz.home.BuzzHomeTabFragment
import com.ss.android.buzz.home.category.popular.PopularFeedFragment
import com.ss.android.buzz.section.interactionbar.refactor.view.commentview.CommentView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzMainFragmentTest {
    /**
     * Stays null until a test starts a server; stopServer then does nothing.
     */
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /**
     * Polls for up to 60 seconds of real time, sleeping 20 ms and running main-looper work each
     * round. On timeout it returns quietly, so the assertion that follows reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aFinishedPostGoesToTheTopOfItsChannelsFeed() {
        // The stream holds one older card, group 101.
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"content\":\"Older\"}],\"has_more\":false}}"
        }.answer("/api/article/info/") { exchange ->
            // The post is served only under the ids that the finished upload names.
            if (exchange.requestURI.query.contains("group_id=202&item_id=203")) {
                "{\"message\":\"success\",\"data\":{\"list_style\":63,\"group_id\":202,\"item_id\":203,\"content\":\"Just sent\"}}"
            } else "{\"message\":\"success\"}"
        }.start()
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The home tab fragment is a grandchild of the activity's fragment manager; single fails
        // unless exactly one exists.
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        // Of the Popular pages under home, only the resumed one is used, and there must be exactly
        // one.
        val page = home.childFragmentManager.fragments.filterIsInstance<PopularFeedFragment>().single { it.isResumed }
        // The first load is done once the card list holds a value.
        waitFor { page.feedViewModel.cardListData.value != null }

        // These are the ids that the article info answer matches, 202 and 203.
        val ids = Bundle().apply {
            putLong("group_id", 202L)
            putLong("item_id", 203L)
        }
        // The event names the POPULAR channel, which is what puts the finished post on this page.
        EventBus.getDefault().post(UploadDoneEvent(false, "post", UgcType.WORD_WITH_PIC, ids, UploadDoneEvent.UploadDoneSendChannel.POPULAR))
        fun posts() = page.feedAdapter().items.filterIsInstance<BaseArticleCardModel>().map { it.groupId }
        // More than one card means the new post has joined the older one.
        waitFor { posts().size > 1 }
        // The home tab was shown already: clicking it again would refresh the page and drop the card.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Waiting for loading to end keeps a reload from changing the list during the checks.
        waitFor { !page.feedViewModel.isLoading() }

        // Main screens that earlier tests left alive hear the same event, so only the order is checked.
        assertEquals(202L, posts().first())
        assertTrue(101L in posts())
    }

    /**
     * Finds the resumed Popular page the same way the first test does.
     */
    private fun popularPage(activity: BuzzMainActivity): PopularFeedFragment {
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        return home.childFragmentManager.fragments.filterIsInstance<PopularFeedFragment>().single { it.isResumed }
    }

    // A post that the user likes binds on Popular as the others do: its card shows its comment count.
    @Test
    fun aLikedPostsCardShowsItsCommentCount() {
        // The only card is liked by the user (user_digg 1) and has comment_count 2.
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"content\":\"Liked\",\"user_digg\":1,\"digg_count\":1,\"comment_count\":2}],\"has_more\":false}}"
        }.start()
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val page = popularPage(activity)
        waitFor { page.feedViewModel.cardListData.value != null }
        // One second of looper time lets the card bind its views before they are searched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // Walks the view tree depth first, yielding each view before its descendants.
        fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())
        // single requires exactly one comment view on the page, the liked card's.
        val comment = views(page.requireView()).filterIsInstance<CommentView>().single()
        assertEquals("2", comment.findViewById<TextView>(R.id.basic_action_item_text).text.toString())
    }

    // The bottom bar's post entry opens the publish page; a typed text goes out with Post and its card tops Popular.
    @Test
    fun aTextPostFromTheEntryReachesTheServerAndShowsOnPopular() {
        // Holds the raw body of the publish request once the server receives it.
        var sent: String? = null
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"content\":\"Older\"}],\"has_more\":false}}"
        }.answer("/api/2/ugc/post_article") { exchange ->
            sent = exchange.requestBody.bufferedReader().readText()
            "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":302,\"item_id\":303}}"
        }.answer("/api/article/info/") {
            "{\"message\":\"success\",\"data\":{\"list_style\":63,\"group_id\":302,\"item_id\":303,\"content\":\"From the entry\"}}"
        }.start()
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val page = popularPage(activity)
        waitFor { page.feedViewModel.cardListData.value != null }

        // The entry click records a started activity, and the publish page is built from that
        // intent below.
        activity.findViewById<View>(R.id.ugc_entry_icon).performClick()
        ShadowLooper.idleMainLooper()
        val editor = Robolectric.buildActivity(UgcPublishActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val metrics = RuntimeEnvironment.getApplication().resources.displayMetrics
        // Lays the publish page out at screen size, so the text box and the button get real
        // heights.
        editor.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
            layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
        val box = editor.findViewById<EditText>(R.id.publish_title_edit)
        val post = editor.findViewById<View>(R.id.publish_action_post)
        assertTrue(box.height > 0 && post.height > 0)
        // An empty post is refused: Post stays off until there is text.
        assertFalse(post.isEnabled)

        box.setText("From the entry")
        post.performClick()
        // The editor finishes once the post has been sent.
        waitFor { editor.isFinishing }
        // The request body is JSON, and the typed text goes out as its title.
        assertEquals("From the entry", JSONObject(sent!!).getString("title"))
        fun posts() = page.feedAdapter().items.filterIsInstance<BaseArticleCardModel>().map { it.groupId }
        // Waits until the new post, 302, heads the Popular list.
        waitFor { posts().firstOrNull() == 302L }
        assertEquals(302L, posts().first())
    }

    // The entry only opens the publish flow, so the bar keeps its selection and another tab opens after it.
    @Test
    fun aTabTappedAfterThePostEntryOpens() {
        // An empty stream leaves the feed pages without cards.
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[],\"has_more\":false}}"
        }.start()
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.ugc_entry_icon).performClick()
        ShadowLooper.idleMainLooper()

        activity.findViewById<View>(R.id.buzz_tab_id_topic).performClick()
        ShadowLooper.idleMainLooper()

        // Tab fragments are tagged with their tab view ids.
        val tabs = activity.supportFragmentManager.fragments.filterIsInstance<BuzzMainFragment>().single().childFragmentManager
        assertTrue(tabs.findFragmentByTag(R.id.buzz_tab_id_topic.toString())!!.isVisible)
        // Home is hidden rather than removed when the topic tab is shown.
        assertTrue(tabs.findFragmentByTag(R.id.buzz_tab_id_home.toString())!!.isHidden)
        // The topic list loads on a pool: its rows land and lay out here, not in the next test's setup.
        val trends = ViewModelProvider(activity)[TrendsListViewModel::class.java].trendsList
        waitFor { trends.value != null }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
