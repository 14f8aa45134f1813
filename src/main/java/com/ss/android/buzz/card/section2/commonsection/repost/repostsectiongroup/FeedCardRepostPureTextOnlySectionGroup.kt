/*
 * A section group for text-only repost cards that holds an article, pre-link data and a count in
 * three fetchers. FeedCardRepostPureTextOnlySectionGroupParseCallback fills these fetchers through
 * the accessor methods. The group then reads them to decide visibility and to open the article on
 * tap. The fetchers must be bound before canShowLogic runs or a click reads them, since onBindView
 * does nothing.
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

/**
 * 转发纯文卡的 section group
 */
class FeedCardRepostPureTextOnlySectionGroup(sectionContext: SectionContext, parent: SectionGroup<*>, val sectionGroupPlaceHolderView: SectionGroupPlaceHolderView) : SectionGroup<SectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {
    private val itemFetcher = fetcherFor<ArticleModel>()
    private val prelinkFetcher = fetcherFor<PreLinkData>()
    private val countFetcher = fetcherFor<Int>()

    /**
     * Hands out the article fetcher under this name; the parse callback binds the comment's
     * article through it.
     */
    fun isCanShowSet() = itemFetcher

    fun checkSectionShowState() = prelinkFetcher

    fun getCountFetcher() = countFetcher

    override fun onInitView() {
        // A tap anywhere on the root view opens the bound article; with no article bound, the tap
        // does nothing.
        rootView.setOnClickListener {
            itemFetcher.fetch()?.let {
                // Caching comes before navigation, so the article is already in ArticleCache when
                // it is opened.
                ArticleCache.cacheArticle(it.groupId, it, true)
                BuzzCardNavigator.openArticle(
                    this.context,
                    getEventParamHelper(this),
                    it.groupId,
                    it.itemId,
                )
            }
        }
    }

    override fun onBindView() {
    }

    // Shown only with a title, a pre-link image passing the check and no count.
    override fun canShowLogic(): Boolean {
        // A null count is treated as 0. For example, a titled article with a valid image and a
        // count of 2 stays hidden here.
        return itemFetcher.fetchOrNull() != null && !itemFetcher.fetchOrNull()?.title.isNullOrEmpty() &&
            isValidImage(prelinkFetcher.fetchOrNull()?.previewInfo?.image) &&
            (countFetcher.fetchOrNull() ?: 0) <= 0
    }
}
