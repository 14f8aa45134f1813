/*
 * Shows the media area of a repost poll card with text media. The data parser writes a MediaModel
 * through the fetcher returned by isCanShowSet(), and canShowLogic reads that same fetcher back,
 * so the section shows only after a parse has set media. The view comes from
 * feed_repost_poll_card_new, the same layout the image poll section inflates.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.media.poll.text

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.section.mediacover.model.MediaModel
import world.social.group.video.share.R

class FeedRepostTextPollCardMediaSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<FeedRepostTextPollCardConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * MediaModel fetcher owned by this section; canShowLogic treats a null fetchOrNull result as
     * nothing parsed yet.
     */
    private val isCanShowSet = fetcherFor<MediaModel>(this)

    /**
     * Hands the fetcher itself, not its value, to FeedRepostTextPollCardDataParser so the parser
     * can write into it.
     */
    fun isCanShowSet() = isCanShowSet

    // The section is shown only once the poll media has been parsed into it
    override fun canShowLogic() = isCanShowSet.fetchOrNull() != null

    override fun createView(group: ViewGroup): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.feed_repost_poll_card_new, null)
    }

    override fun onInitView() {

    }

    override fun onBindView() {

    }

}
