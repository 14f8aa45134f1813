/*
 * Checks the video vote card end to end: a stream item is turned into a card model, shown through
 * a multi-type adapter in a RecyclerView with the card binder, and laid out by hand to read the
 * titles, vote counts and buttons of its four videos. A vote for the second video is then sent
 * through the requester to a local server that records the body and answers with the options the
 * user holds. The selected option ids from that answer are dispatched to the card as a vote
 * options request, and the list laid out again must show updated counts and button texts.
 */
package com.bytedance.i18n.business.trends.videovote

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.impressionGroup
import com.bytedance.i18n.android.feed.impressionManager
import com.bytedance.i18n.android.jigsaw.card.JigsawHolder
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.bytedance.i18n.business.trends.videovote.model.BuzzVideoVoteCardModel
import com.bytedance.i18n.business.trends.videovote.model.BuzzVideoVoteItemModel
import com.bytedance.i18n.business.trends.videovote.request.VoteOptionsRequest
import com.bytedance.i18n.business.trends.videovote.util.BuzzVideoVoteRequester
import com.bytedance.i18n.business.trends.videovote.util.VoteRequestCallback
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.google.gson.JsonParser
import com.ss.android.buzz.PollInfo2
import com.ss.android.buzz.impression.BaseImpressionHolder
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.app.CountFormatter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The topic feed's video vote card: the stream's card shows its videos, and a vote goes to the server and counts. */
@RunWith(RobolectricTestRunner::class)
class BuzzVideoVoteCardTest {
    private lateinit var server: LocalServer
    /**
     * Request bodies added on the server's thread and polled on the test thread.
     */
    private val votes = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        // The answer marks only option 702 as selected.
        server = LocalServer().answer("/vote/do") { exchange ->
            votes += exchange.requestBody.reader().readText()
            "{\"message\":\"success\",\"data\":{\"status\":0,\"options\":[{\"id\":702,\"selected\":true}]," +
                "\"activity_info\":{\"remind_type\":0,\"total_count\":1,\"vote_count\":1}}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The stream item of a vote (cell 431, list style 106) between four videos, with 10, 20, 30 and 40 votes. */
    private val streamItem = "{\"cell_type\":431,\"list_style\":106,\"id\":77,\"module_info\":{\"module_id\":5," +
        "\"content\":{\"pk\":{\"question_title\":\"Best dance?\"},\"vote_activity\":{\"activity_status\":2,\"vote_status\":0}}}," +
        "\"items\":[" + listOf("Salsa", "Tango", "Waltz", "Samba").mapIndexed { i, title ->
            "{\"group_id\":${i + 1},\"item_id\":${i + 1},\"title\":\"$title\"," +
                "\"vote_module\":{\"vote_id\":9,\"option_id\":${701 + i},\"total_count\":${10 * (i + 2) - 10}}}"
        }.joinToString(",") + "]}"

    /**
     * Lays the list out by hand, exactly 1080 wide and at most 5000 tall, so its rows become
     * children that can be read; returns them in child order.
     */
    private fun RecyclerView.layOut(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The text of the vote button inside the item's play-vote view.
     */
    private fun View.button() = findViewById<View>(R.id.video_vote_item_vote_play).text(R.id.helo_btn_txt)

    @Test
    fun aServedVoteCardShowsItsVideosAndAVoteIsSentAndCounted() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // single() and the cast fail unless the transformer makes exactly one video vote card
        // model.
        val model = JigsawItemTransformer.transform(JsonParser.parseString(streamItem), null, "test").single() as BuzzVideoVoteCardModel
        // The feed that shows the card hands its binder the feed's context.
        val feedContext = FeedContext().apply {
            // The binder is given an impression manager and a group with a fixed list type, key
            // name and empty extra.
            impressionManager = object : BaseImpressionHolder(1) {}
            impressionGroup = object : ImpressionGroup {
                override fun getListType() = 1
                override fun getKeyName() = "vote"
                override fun getExtra() = JSONObject()
            }
        }
        val feed = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = SafeMultiTypeAdapter().apply {
                // The binder is registered for the card model and gets the feed context before any
                // view is bound.
                register(BuzzVideoVoteCardModel::class.java, BuzzVideoVoteCardBinder(EventParamHelper(null, "test")).apply { bindFeedContext(feedContext) })
                items = listOf(model)
            }
        }
        activity.setContentView(feed)
        // The card is the list's only row.
        val card = feed.layOut().single()
        assertEquals("Best dance?", card.text(R.id.video_vote_content_title))
        val videos = card.findViewById<RecyclerView>(R.id.video_vote_content_recyclerview)
        val shown = videos.layOut()
        assertEquals(listOf("Salsa", "Tango", "Waltz", "Samba"), shown.map { it.text(R.id.video_vote_item_title) })
        // Before the vote, Tango's button shows the string resource api.
        assertEquals(activity.getString(R.string.api), shown[1].button())
        // The count is formatted by CountFormatter and placed into the plurals resource n, whose
        // form is chosen by the raw count.
        fun votes(count: Int) = activity.resources.getQuantityString(R.plurals.n, count, CountFormatter.format(activity, count.toLong()))
        // Tango is i = 1 in the stream item, so its total_count is 10 * 3 - 10 = 20 and its option
        // id is 702.
        assertEquals(votes(20), shown[1].text(R.id.video_vote_item_vote_times))

        // A vote for the second video: the server answers with the options the user holds now.
        val tango = (videos.adapter as SafeMultiTypeAdapter).items[1] as BuzzVideoVoteItemModel
        val answers = LinkedBlockingQueue<PollInfo2>()
        // The callback queues the answer; an error is rethrown on the requester's calling thread,
        // so the test then fails at the poll below when no answer arrives.
        BuzzVideoVoteRequester.requestVote(tango, tango.moduleInfo, object : VoteRequestCallback {
            override fun onSuccess(result: PollInfo2) { answers += result }
            override fun onError(e: Exception) = throw e
        })
        // The body must name vote 9 and Tango's option 702, both from the item's vote_module.
        val sent = JSONObject(votes.poll(20, TimeUnit.SECONDS)!!)
        assertEquals(9L, sent.getLong("vote_id"))
        assertEquals(702L, sent.getJSONArray("option_ids").getLong(0))
        // Each poll waits up to 20 seconds; a null fails the test through !!.
        val answer = answers.poll(20, TimeUnit.SECONDS)!!
        // As the vote's presenter does, the card is told which options are the user's.
        val holder = feed.getChildViewHolder(card) as JigsawHolder<*>
        // Only options the server marks selected are passed on, here just 702.
        holder.card.actionDispatcher().dispatchAction(VoteOptionsRequest(answer.options!!.filter { it.selected }.map { it.id }, true))
        // Drains posted work so the card's update reaches the views before the list is laid out
        // again.
        ShadowLooper.idleMainLooper()
        val counted = videos.layOut()
        // Tango's count goes from 20 to 21 and its button switches to the string resource apa.
        assertEquals(votes(21), counted[1].text(R.id.video_vote_item_vote_times))
        assertEquals(activity.getString(R.string.apa), counted[1].button())
        // Salsa keeps its 10 votes, but its button also reads apa, so the vote changes more than
        // the chosen video's button.
        assertEquals(votes(10), counted[0].text(R.id.video_vote_item_vote_times))
        assertEquals(activity.getString(R.string.apa), counted[0].button())
    }
}
