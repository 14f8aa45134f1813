/*
 * Shows the author row of a discussion card: an avatar and a name, both read from
 * DiscussionHeaderData through the section fetcher. A throttled click on either one opens the
 * author's profile through ProfileService, but only when authorId is present. Visibility is
 * decided before binding by canShowLogic, and onInitView does nothing.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion

import android.view.View
import android.view.ViewGroup

import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.util.setThrottledClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.nameicon.NameIconView

import world.social.group.video.share.R

/**
 * 讨论卡片的 header：展示用户头像和名字，点击进入用户主页。
 */
class DiscussionHeaderSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(
    sectionPlaceHolderView,
    sectionContext,
    parent
) {

    override fun onInitView() {
    }

    private val headerParser: DataFetcher<DiscussionHeaderData> =
        fetcherFor(this)

    override fun onBindView() {
        val data = headerParser.fetch()
        bindAvatar(data)
        bindUserName(data)
    }

    /**
     * Visible when imageUrl or title is non-empty, or when authorId is non-null.
     */
    override fun canShowLogic(): Boolean {
        // With no data, each of the three checks is false, so the header is hidden.
        val data = headerParser.fetchOrNull()
        return data?.imageUrl.isNullOrEmpty().not() ||
            data?.title.isNullOrEmpty().not() ||
            data?.authorId != null
    }

    /**
     * Exposes the same fetcher that canShowLogic and onBindView read.
     */
    fun isCanShowSet(): DataFetcher<DiscussionHeaderData> {
        return headerParser
    }

    override fun createView(parent: ViewGroup): View =
        ViewPreloader.obtainLayoutView(
            context,
            R.layout.trendstopic_discussion_section_header_layout
        )

    private fun bindAvatar(data: DiscussionHeaderData) {
        val userAvatar =
            containerView!!.findViewById<AvatarView>(R.id.user_avatar)
        // The default avatar drawable is passed along with the URL, which may be null or empty.
        userAvatar.loadAvatar(
            data.imageUrl,
            "trends_topic",
            "trends_topic_discussion_tab",
            R.drawable.common_avatar_ic_user_avatar_default
        )
        // The click listener is throttled, so rapid taps do not open the profile more than once.
        // It captures this bind's data, so a rebind replaces it with the new author.
        userAvatar.setThrottledClickListener {
            navigateToProfile(data)
        }
    }

    private fun bindUserName(data: DiscussionHeaderData) {
        val userName =
            containerView!!.findViewById<NameIconView>(R.id.user_name)
        // A null title shows as an empty name rather than failing.
        userName.setName(data.title.orEmpty())
        userName.setThrottledClickListener {
            navigateToProfile(data)
        }
    }

    private fun navigateToProfile(data: DiscussionHeaderData) {
        // Without an authorId the click does nothing. So a header shown only because of its image
        // or title is not clickable.
        val tweetTopicId = data.authorId ?: return
        ClassRegistry.getClassItem(ProfileService::class.java, 234, 2)
            .openProfile(tweetTopicId, data.imageUrl, eventParamHelper(this))
    }
}
