/*
 * Groups a reposted article and opens it when the group is tapped. Like the compact groups, a tap
 * caches the model and navigates with the section's own event helper, without sending a click
 * event. Visibility depends only on whether a model is bound, so the article's content never hides
 * this group.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup

import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.BuzzCardNavigator

public final class FeedCardRepostMediaSectionGroupSimpleNew(sectionContext: SectionContext, parent: SectionGroup<*>, private val sectionGroupPlaceHolderView: SectionGroupPlaceHolderView) : SectionGroup<SectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {
    private val mediaFetcher: DataFetcher<ArticleModel> = fetcherFor(this)

    public fun getMediaFetcher(): DataFetcher<ArticleModel> {
        return mediaFetcher
    }

    override fun onInitView() {
        requireSectionView().setOnClickListener {
            // The model is read when the tap happens, so the article opened is the one bound at
            // that moment.
            val media = getMediaFetcher().fetch()
            if (media != null) {
                ArticleCache.put(media.groupId, media, true)
                BuzzCardNavigator.openArticle(getAndroidContext(), getEventParamHelper(this), media.groupId, media.itemId)
            }
        }
    }

    override fun canShowLogic(): Boolean {
        // Content is not checked here, so a bound model with empty content still shows the group.
        return mediaFetcher.fetchOrNull() != null
    }

    override fun onBindView() {
    }
}
