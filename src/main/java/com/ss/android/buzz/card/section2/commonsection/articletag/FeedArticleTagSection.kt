/*
 * Shows the article tag cell in a feed card. The parser fills isCanShowSet, checkSectionShowState
 * and tagExpired, and canShowLogic then decides visibility from them. createView obtains the
 * BuzzArticleTagCellView, and onBindView pushes the mapped data into it. Dispatched
 * ArticleTagAction events and ArticleMetaAction or ArticleInfoAction payloads later update the
 * same view.
 */
package com.ss.android.buzz.card.section2.commonsection.articletag

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.detailrefactor.action.ArticleInfoAction
import com.ss.android.buzz.detailrefactor.action.ArticleMetaAction
import com.ss.android.buzz.section.action.ArticleTagAction
import com.ss.android.buzz.section.other.BuzzArticleTagCellView

class FeedArticleTagSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<FeedArticleTagSectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Assigned in createView; actionListener, onBindView and onBindDataPayload all use it, so they
     * need createView to have run first.
     */
    private lateinit var tagView: BuzzArticleTagCellView

    /**
     * Holds the mapped ArticleTagData. canShowLogic requires it to be present, and the bind
     * methods fetch it.
     */
    val isCanShowSet: DataFetcher<ArticleTagData> = fetcherFor()

    /**
     * Bound to false only for category "500", to hide the section.
     */
    val checkSectionShowState: DataFetcher<Boolean> = fetcherFor()

    /**
     * True once the tag info's expireTime has passed. It is unbound when the article has no tag
     * info.
     */
    val tagExpired: DataFetcher<Boolean> = fetcherFor()

    /**
     * Forwards the data of each dispatched ArticleTagAction straight to the tag view.
     */
    private val actionListener = object : ActionConsumer<ArticleTagAction>() {
        override fun onAction(action: ArticleTagAction) {
            tagView.handleAction(action.data)
        }
    }

    override fun onInitView() {
        actionDispatcher.register(ArticleTagAction::class.java, actionListener)
    }

    override fun canShowLogic(): Boolean {
        // Elvis binds tighter than !=, so this reads (flag ?: true) != false && data != null. An
        // unbound flag therefore counts as true. For example, flag null with data present shows
        // the section, while flag false hides it.
        return checkSectionShowState.fetchOrNull() ?: true != false && isCanShowSet.fetchOrNull() != null
    }
    override fun onBindView() {
        val data = isCanShowSet.fetch()
        tagView.bindPublishInfo(data.itemId, data.parentId, data.formatPublishTime, false)
        tagView.bindUserOpInfo(data.authorInfo)
        // rank arrives here as -1 from the mapper, and the empty string and true are fixed for
        // this section.
        tagView.bindRank(data.rank, "", true)
        tagView.bindImpressionCount(data.formatImpressionCount, data.shouldShowFollow)
        tagView.bindTags(data.tags, eventParamHelper(), lifecycleOwner)
        // Only an explicit true marks the tag expired; an unbound or false value leaves the bound
        // tags as they are.
        if (tagExpired.fetchOrNull() == true) {
            tagView.onTagExpired()
        }
    }

    override fun createView(container: ViewGroup): View {
        // container is not used; the view comes from ViewPreloader and is stored in tagView for
        // the later binds.
        return ViewPreloader.obtainView(context2, BuzzArticleTagCellView::class.java).also {
            tagView = it
        }
    }

    /**
     * Partial refresh: an ArticleMetaAction or ArticleInfoAction payload rebinds only the
     * impression count and follow flag from the current isCanShowSet data. If both payloads are
     * present, the same rebind runs twice.
     */
    override fun onBindDataPayload(payloads: Map<Class<out Any>, List<Any>>) {
        if (payloads[ArticleMetaAction::class.java] != null) {
            val data = isCanShowSet.fetch()
            tagView.bindImpressionCount(data.formatImpressionCount, data.shouldShowFollow)
        }

        if (payloads[ArticleInfoAction::class.java] != null) {
            val data = isCanShowSet.fetch()
            tagView.bindImpressionCount(data.formatImpressionCount, data.shouldShowFollow)
        }
    }
}
