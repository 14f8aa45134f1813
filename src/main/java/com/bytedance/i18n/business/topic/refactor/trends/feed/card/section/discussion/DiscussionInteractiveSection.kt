package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import world.social.group.video.share.R

/**
 * The discussion card's interaction row: the like count, selected when the user liked the post or
 * comment, its comment or reply count, and its repost count.
 */
class DiscussionInteractiveSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    val dataFetcher: DataFetcher<DiscussionInteractiveData> = fetcherFor(this)

    override fun canShowLogic(): Boolean = dataFetcher.fetchOrNull() != null

    override fun onInitView() {
    }

    override fun onBindView() {
        val data = dataFetcher.fetch()
        // DiscussionInteractiveProvider puts the like count in commentCount and the comment or
        // reply count in diggCount.
        containerView!!.findViewById<TextView>(R.id.digg_count).apply {
            text = data.commentCount.toString()
            isSelected = data.liked
        }
        containerView!!.findViewById<TextView>(R.id.comment_count).text = data.diggCount.toString()
        containerView!!.findViewById<TextView>(R.id.repost_count).text = data.replyCount.toString()
    }

    override fun createView(parent: ViewGroup): View =
        ViewPreloader.obtainLayoutView(context, R.layout.trendstopic_discussion_section_interactive_layout)
}
