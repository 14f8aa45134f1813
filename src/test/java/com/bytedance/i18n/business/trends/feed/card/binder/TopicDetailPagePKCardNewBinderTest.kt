/*
 * Builds the main activity, adds a post feed fragment made by the registered feed card service,
 * turns a stream item into a PK card model through the jigsaw transformer, and binds it with the
 * topic PK card binder into a fresh holder. The feed context gets an analyse collector tied to the
 * fragment's lifecycle, and the binder gets that feed context before it creates a holder.
 * shownCard does all this for one list style; the test runs it for both styles and reads back the
 * bound texts.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.i18n.android.feed.feedAnalyseManager
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ClassRegistry
import com.google.gson.JsonParser
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.R

/** The topic feed's PK card, read from the stream in either style, shows its hat and its question with both sides. */
@RunWith(RobolectricTestRunner::class)
class TopicDetailPagePKCardNewBinderTest {

    /**
     * Each call builds a new activity and feed, so the two styles share no views or state.
     */
    private fun shownCard(listStyle: Int): View {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val page = ClassRegistry.require(FeedCardService::class.java).createFeedFragment(
            EventParamHelper(null, "test"), Bundle().apply { putString("category_parameter", "392") }, null, FeedType.POST_FEED
        ) as FeedFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The collector is owned by the fragment, so it follows the fragment's lifecycle; it is
        // set before any card is bound.
        page.feedContext().feedAnalyseManager = AnalyseCollector(lifecycleOwner = page)
        // single() and the cast fail the test unless the transformer yields exactly one PK card
        // model.
        val model = JigsawItemTransformer.transform(JsonParser.parseString(
            "{\"cell_type\":431,\"list_style\":$listStyle,\"id\":9,\"module_info\":{\"module_id\":55,\"module_type\":8," +
                "\"head\":{\"title\":\"Hot PK\"},\"content\":{\"pk\":{\"question_title\":\"Cats or dogs?\"," +
                "\"button_a\":\"Cats\",\"button_b\":\"Dogs\",\"join_counts\":4,\"yes_counts\":3,\"no_counts\":1,\"pk_value\":0}}}}"
        ), null, "test").single() as PKCardModelVersion2
        val binder = TopicDetailPagePKCardNewBinder(EventParamHelper(null, "test")).apply { bindFeedContext(page.feedContext()) }
        // The parent becomes the activity's content view, so the holder's view is attached to the
        // window when it is bound.
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val holder = binder.createViewHolder(LayoutInflater.from(activity), parent)
        parent.addView(holder.itemView)
        binder.bindItem(holder, model)
        // Binding may post work to the main looper, so it is drained before the view is read.
        ShadowLooper.idleMainLooper()
        return holder.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun bothStylesBindTheirHatAndContent() {
        // Each style must bind the head title into status_text, the question into tv_title and the
        // first button into tv_yes.
        for (style in listOf(107, 108)) {
            val card = shownCard(style)
            assertEquals("Hot PK", card.text(R.id.status_text))
            assertEquals("Cats or dogs?", card.text(R.id.tv_title))
            assertEquals("Cats", card.text(R.id.tv_yes))
        }
    }
}
