/*
 * Feed card section listing up to three related trending topics. onViewCreated creates three
 * RelatedTrendingView instances once, and every later bind reuses them. onBindData clears the
 * layout, binds each of the first three topics of the current model to the view at the same index,
 * sends a show event and re-adds the view. Topic-tail cards report through TrendsService; other
 * cards send a RelatedTopicShowEvent. Both kinds go through tryAsyncSendEvent, which moves them to
 * a background dispatcher when the async-event experiment is on.
 */
package com.ss.android.buzz.section.trends

import android.content.Context
import android.widget.LinearLayout
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.trends.service.TrendsService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.experiment.ExperimentFlag
import com.ss.android.buzz.feed.data.BuzzRelatedTrendingModel
import com.ss.android.buzz.feed.data.TrendsListTopic
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.buzz.view.RelatedTrendingView
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class BuzzRelatedTrendingSection(val eventParamHelper: EventParamHelper) : JigsawSection() {
    /**
     * Assigned in onViewCreated, so onBindData must not run before it.
     */
    lateinit var linearLayout: LinearLayout
    private val relatedViews = ArrayList<RelatedTrendingView>()

    val cardProvider: JigsawSection.DataProvider<BuzzRelatedTrendingModel> = CardModelProvider()

    init {
        setLayoutId(R.layout.feed_layout_related_trending_parent)
    }

    inner class CardModelProvider : JigsawSection.DataProvider<BuzzRelatedTrendingModel>() {
        override fun modelClass() = BuzzRelatedTrendingModel::class.java
        override fun modelKey() = "buzz_related_trending_card_model"
    }

    override fun onViewCreated() {
        super.onViewCreated()
        linearLayout = findView(R.id.ll_trends) as LinearLayout
        // Three views, matching the index cap in onBindData, which reads relatedViews[index]
        // directly.
        for (i in 0..2) {
            val context = linearLayout.context;
            relatedViews.add(createTrendingView(context))
        }
    }

    override fun onBindData() {
        super.onBindData()
        // Removes the previous bind's children so the reused views are not added twice.
        linearLayout.removeAllViews()
        val isTrendsTopicTail = cardProvider.currentData().isTrendsTopicTail
        // A non-numeric impression id becomes null.
        val impressionId = cardProvider.currentData().impressionId.toLongOrNull()
        val data = cardProvider.currentData()
        data.topics.forEachIndexed { index, topicModel ->
            val topic = topicModel as TrendsListTopic
            // only the first three topics are shown
            if (index > 2) {
                // forEachIndexed is inline, so this return leaves onBindData itself at the fourth
                // topic; nothing follows the loop, so the effect is the same as stopping the loop.
                return;
            }
            val topicView = relatedViews[index]
            // Sequence numbers are 1-based: index 0 becomes 1.
            topic.sequenceNumber = index + 1
            topicView.bindTopic(topic, isTrendsTopicTail, impressionId, false,
                    data.moduleInfo?.moduleType ?: 0, data.imprRank, eventParamHelper)
            if (isTrendsTopicTail) {
                // Written into the shared helper before each tail event, so the event reads the
                // value when it runs.
                eventParamHelper.putParam("helo_trends_show_position", "topic_bottom")
                tryAsyncSendEvent(null) {
                    ClassRegistry.require(TrendsService::class.java, 118, 1).sendTopicShowEvent(
                            topic.id,
                            sequenceNumber = topic.sequenceNumber,
                            impressionId = impressionId,
                            entTrendId = eventParamHelper.getParam("topic_id")?.toLongOrNull(),
                            eventParamHelper = eventParamHelper,
                            reportType = reportType(),
                            linkId = topic.id.toString()
                    )
                }
            } else {
                tryAsyncSendEvent(null) {
                    RelatedTopicShowEvent(topic.id, eventParamHelper).sendEventNoDuplicate(
                            reportType(),
                            topic.id.toString()
                    )
                }
            }
            linearLayout.addView(topicView)
        }
    }

    private fun createTrendingView(context: Context): RelatedTrendingView {
        // A preloaded view is tagged for this section; otherwise a plain view is built directly.
        return if (ClassRegistry.require(ExperimentFlag::class.java, 177, 2).enableViewPreload()) {
            val relatedView = ViewPreloader.obtainView(context, RelatedTrendingView::class.java)
            relatedView.setTag(R.id.related_topic_content_section,
                    "related_topic_section")
            relatedView
        } else {
            RelatedTrendingView(context)
        }
    }

    /**
     * With a null scope, GlobalScope is used, which is the case for both calls in this class.
     */
    private fun tryAsyncSendEvent(scope: CoroutineScope?, originEventInvoke: () -> Unit) {
        if (ClassRegistry.require(ExperimentFlag::class.java, 177, 2).enableAsyncEvent()) {
            (scope ?: GlobalScope).launch(ThreadPools.backgroundDispatcher()) {
                // Runs on a background thread, possibly after onBindData has returned and the view
                // has been rebound.
                originEventInvoke()
            }
        } else {
            originEventInvoke()
        }
    }

    companion object {
    }
}
