/*
 * Shows a hot topic row inside a card, driven by the article that the data parser binds into
 * isCanShow. createView obtains a preloaded FeedHotTopicDetailView and keeps it, so it must run
 * before onInitView and onBindView touch the lateinit hotTopicView. canShowLogic hides the section
 * unless the article extra holds a valid topic. Binding fills the view from that extra, a click
 * opens the trend link, and attaching reports an article show.
 */
package com.ss.android.buzz.card.section2.commonsection.topic

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.from
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.BuzzCardNavigator
import com.ss.android.buzz.card.section2.commonsection.topic.view.FeedHotTopicDetailView
import com.ss.android.buzz.card.section2.commonsection.topic.view.FeedHotTopicView
import com.ss.android.buzz.immersive.event.ImmersiveEventReporter
import com.ss.android.buzz.util.extensions.isValidTopic

class FeedHotTopicSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    private lateinit var hotTopicView: FeedHotTopicView
    val isCanShow: DataFetcher<ArticleModel> = fetcherFor(this)

    override fun onInitView() {
        hotTopicView.setTopicClickListener(View.OnClickListener {
            // The fetcher is read when the click happens, not when the listener is set, so a
            // rebound section opens the current article's link. A missing extra or link makes the
            // click do nothing.
            isCanShow.fetchOrNull()?.articleExtra?.trendLink?.let { link ->
                BuzzCardNavigator.navigate(link, from, this::class.java.simpleName)
            }
        })
    }

    override fun onBindView() {
        isCanShow.fetch().articleExtra?.let {
            hotTopicView.bindData(it)
        }
    }

    override fun onAttached() {
        isCanShow.fetchOrNull()?.let {
            ImmersiveEventReporter.reportArticleShow(from, it)
        }
    }

    override fun canShowLogic(): Boolean {
        return isCanShow.fetchOrNull()?.articleExtra?.isValidTopic == true
    }

    override fun createView(container: ViewGroup): View {
        return ViewPreloader.obtainView(context, FeedHotTopicDetailView::class.java).apply {
            hotTopicView = this
        }
    }
}
