/*
 * A section group for repost text cards that matches FeedCardRepostPureTextOnlySectionGroup in
 * fields, accessors and click behaviour but uses the opposite image-and-count rule for visibility.
 * Its fetchers are bound from outside before canShowLogic runs or a click reads them, and
 * onBindView does nothing.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup

import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.BuzzCardNavigator
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.image.lib.core.util.ext.isValidImage

class FeedCardRepostPureTextSectionGroup(sectionContext: SectionContext, parent: SectionGroup<*>, val sectionGroupPlaceHolderView: SectionGroupPlaceHolderView) : SectionGroup<SectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {
    private val itemFetcher = fetcherFor<ArticleModel>()
    private val prelinkFetcher = fetcherFor<PreLinkData>()
    private val countFetcher = fetcherFor<Int>()

    fun isCanShowSet() = itemFetcher
    fun checkSectionShowState() = prelinkFetcher
    fun getCountFetcher() = countFetcher

    override fun onInitView() {
        // A tap caches the bound article and then opens it by group and item id; with no article
        // bound, the tap does nothing.
        rootView.setOnClickListener {
            itemFetcher.fetch()?.let {
                ArticleCache.cacheArticle(it.groupId, it, true)
                BuzzCardNavigator.openArticle(
                    this.context,
                    getEventParamHelper(this),
                    it.groupId,
                    it.itemId
                )
            }
        }
    }

    override fun onBindView() {
    }

    // Shown with a title when the pre-link image fails the check or there is a count.
    override fun canShowLogic(): Boolean {
        // For the same fetched values, the second clause negates the pure-text-only group's
        // image-and-count clause, so a titled article shows in exactly one of the two groups. For
        // example, a valid image with a count of 3 shows here and not there.
        return itemFetcher.fetchOrNull() != null && !itemFetcher.fetchOrNull()?.title.isNullOrEmpty() &&
            (!isValidImage(prelinkFetcher.fetchOrNull()?.previewInfo?.image) ||
                (countFetcher.fetchOrNull() ?: 0) > 0)
    }
}
