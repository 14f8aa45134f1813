/*
 * Acts as the root section for a topic discussion card, binding the whole TopicDiscussionModel. On
 * each bindData it pulls the model from its fetcher, then writes the source position and
 * impression id into the shared EventParamHelper. Next it attaches a click handler that opens the
 * detail route. The handler fills the route arguments from the captured model: group and item ids,
 * plus comment extras when the model is a comment. Last, it passes the same helper to
 * putEventParams, so the event values written during bind reach the opened page.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw2.section.FeedRootSectionGroup
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicDiscussionModel
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.util.onSingleClick
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventLogger.putEventParams

class TopicDiscussionSectionGroup(
    sectionContext: SectionContext,
    view: View,
    val eventParamHelper: EventParamHelper,
    private val fragment: Fragment
) : FeedRootSectionGroup<ConfigDecoder>(sectionContext, view) {
    /**
     * Created with this group as owner; bindData reads the current model from it.
     */
    val dataFetcher: DataFetcher<TopicDiscussionModel> = fetcherFor(this)

    override fun release() {
    }

    /**
     * The statistics must be written before the click, because the click handler passes the same
     * helper on.
     */
    override fun bindData() {
        val data = dataFetcher.fetch()
        reportStatistics(data)
        // Opens the detail page of the discussed article or comment
        rootView.onSingleClick {
            openUrlWithCallback("//topbuzz/buzz/detail", this@TopicDiscussionSectionGroup.context) {
                // Uses the article's groupId or the comment's groupId, and null for a model that
                // is neither.
                val groupId = if (data.isArticle) {
                    data.article?.groupId
                } else if (data.isComment) {
                    data.comment?.groupId
                } else {
                    null
                }
                // The same id fills both group_id and item_id. A missing id sends 0 instead of
                // leaving the key out.
                putLong("group_id", groupId ?: 0L)
                putLong("item_id", groupId ?: 0L)
                putString("category_name", "39213")
                // Only comments add a section, a comment_id and a comment-specific
                // source_position. Every other model, including one that is neither type, uses the
                // article source position.
                if (data.isComment) {
                    putString("section", "comment")
                    putLong("comment_id", data.comment?.commentId ?: 0L)
                    putString("source_position", "topic_discussion_tab_comment_click")
                } else {
                    putString("source_position", "topic_discussion_tab_article_click")
                }
                putEventParams(this, eventParamHelper)
            }
        }
    }

    /**
     * Overwrites these two keys on the shared helper each time data is bound.
     */
    private fun reportStatistics(data: TopicDiscussionModel) {
        eventParamHelper.putParam("source_position", "topic_discussion_tab")
        eventParamHelper.putParam("impr_id", data.impr_Id)
    }
}
