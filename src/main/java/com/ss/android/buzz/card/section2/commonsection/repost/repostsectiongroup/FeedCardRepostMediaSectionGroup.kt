/*
 * Wraps the child sections of a reposted article in a group whose whole view opens that article
 * when tapped. The media fetcher holds the ArticleModel, and canShowLogic shows the group only
 * when one is bound. The click listener reads the model at tap time, so it uses whatever article
 * is bound at that moment. Unlike the other repost media groups shown, this one also sends a click
 * event.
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
import com.ss.android.buzz.article.event.ArticleEventTracker
import com.ss.android.buzz.card.BuzzCardNavigator
import com.ss.android.framework.statistic.params.EventParamHelper

public final class FeedCardRepostMediaSectionGroup(sectionContext: SectionContext, parent: SectionGroup<*>, private val sectionGroupPlaceHolderView: SectionGroupPlaceHolderView) : SectionGroup<SectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {
    /**
     * Filled from outside through getMediaFetcher; this class only reads it.
     */
    private val mediaFetcher: DataFetcher<ArticleModel> = fetcherFor(this)

    public fun getMediaFetcher(): DataFetcher<ArticleModel> {
        return mediaFetcher
    }

    override fun onInitView() {
        requireSectionView().setOnClickListener {
            val media = getMediaFetcher().fetch()
            if (media != null) {
                val parentHelper = getEventParamHelper(this)
                val name = FeedCardRepostMediaSectionGroup::class.java.name
                // The child helper is named after this class and chained to the section's helper.
                // The same helper goes to both the tracker and the navigator, so the event and the
                // opened article share one parameter scope.
                val eventParamHelper = EventParamHelper(parentHelper, name)
                ArticleEventTracker.sendClickEvent(eventParamHelper, media)
                // The model is cached under its groupId before openArticle is called, so the entry
                // is already stored when navigation starts.
                ArticleCache.put(media.groupId, media, true)
                BuzzCardNavigator.openArticle(getAndroidContext(), eventParamHelper, media.groupId, media.itemId)
            }
        }
    }

    /**
     * Any bound model shows the group, whether or not it has content.
     */
    override fun canShowLogic(): Boolean {
        return mediaFetcher.fetchOrNull() != null
    }

    override fun onBindView() {
    }
}
