/*
 * Shows a hot-topic strip in a vertical immersive feed item only when the section config is
 * visible and the bound article's extra is judged a hot topic. createView takes the content view
 * from the preloader and assigns the lateinit field that onInitView, onBindView and onRecycleView
 * read, so it must run before them. onInitView wires a click that opens the topic's schema URL and
 * subscribes to two dispatcher actions that toggle visibility, each gated on the same show check.
 * onBindView passes the topic id and name to the view, and onAttached reports an article show
 * event.
 */
package com.bytedance.i18n.android.feed.immersive.section.topic

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.immersive.event.ImmersiveVisibilityEvent
import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.router.openUrlWithBundle
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzArticleExtraHelper
import com.ss.android.buzz.immersive.event.ImmersiveEventReporter
import com.ss.android.buzz.immersive.section.ImmersiveFlagOffAction
import com.ss.android.buzz.immersive.view.BuzzImmersiveHotTopicContentView
import com.ss.android.framework.statistic.event.buildParams
import com.ss.android.uilib.base.SSTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * vertical immersive hotTopic section.
 */
class VerticalImmersiveHotTopicContentSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<TopicSection>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Holds the ArticleModel that VideoCardSectionDataBinder stores with bindSectionData; every
     * caller here treats a null fetch as nothing to show, open or report.
     */
    val dataFetcher = fetcherFor<ArticleModel>()
    private lateinit var hotTopicContentView: BuzzImmersiveHotTopicContentView

    override fun canShowLogic(): Boolean {
        return checkSectionShowState()
    }

    override fun onRecycleView() {
        // Resets the rank number view to visible so a reused view starts with it shown.
        val topicTopNumView = hotTopicContentView.findViewById<SSTextView>(R.id.topic_top_num)
        topicTopNumView.visibility = View.VISIBLE
    }

    private fun checkSectionShowState(): Boolean {
        // Both checks must pass; a missing article or articleExtra turns the comparison into null
        // == true, which is false.
        return sectionConfig.isVisible() && dataFetcher.fetchOrNull()?.articleExtra?.let {
            BuzzArticleExtraHelper.isHotTopic(it)
        } == true
    }

    override fun onInitView() {
        hotTopicContentView.setOnClickListener {
            dataFetcher.fetchOrNull()?.articleExtra?.schemaUrl?.let {
                if (it.isNotEmpty()) {
                    val uri = Uri.parse(it)
                    // Example: a schema with no position parameter gets position=trends_topic_btn
                    // appended, while one that already carries a non-empty position is opened
                    // unchanged.
                    val url = if (uri.getQueryParameter("position").isNullOrEmpty()) {
                        uri.buildUpon().appendQueryParameter("position", "trends_topic_btn")
                            .toString()
                    } else {
                        it
                    }

                    val bundle = Bundle()
                    // The empty bundle is filled from this section's event parameter helper before
                    // the URL is opened with it.
                    url.openUrlWithBundle(
                        context2,
                        bundle.buildParams(getEventParamHelper(this@VerticalImmersiveHotTopicContentSection))
                    )
                }
            }
        }

        // The show check is repeated on each action, so these events never make the view visible
        // for an article that is not a hot topic; disabled hides it.
        actionDispatcher.subscribe(ImmersiveFlagOffAction::class.java) {
            if (checkSectionShowState()) {
                hotTopicContentView.visibility = if (it.disabled) View.GONE else View.VISIBLE
            }
        }

        // Same gating as above, but here isVisible true shows the view and false hides it.
        actionDispatcher.subscribe(ImmersiveVisibilityEvent::class.java) {
            if (checkSectionShowState()) {
                hotTopicContentView.visibility = if (it.isVisible) View.VISIBLE else View.GONE
            }
        }
    }


    override fun onBindView() {
        dataFetcher.fetchOrNull()?.let {
            it.articleExtra?.let { articleExtra ->
                if (articleExtra.hasTopic()) {
                    // When the extra has no topic, bindTopic is skipped and the view keeps
                    // whatever it was last bound to.
                    hotTopicContentView.bindTopic(articleExtra.topicId, articleExtra.topic)
                }
            }
        }
    }

    override fun onAttached() {
        dataFetcher.fetchOrNull()?.let { article ->
            if (TempSettings.immersiveVerticalCodeOptConfig.isEnabled()) {
                // A new scope on the default thread pool context runs the report off the calling
                // thread; nothing here waits for or cancels it.
                CoroutineScope(ThreadPools.getDefaultContext()).launch {
                    ImmersiveEventReporter.instance.reportArticleShow(getEventParamHelper(this@VerticalImmersiveHotTopicContentSection), article)
                }
            } else {
                // this is the section itself here, because the let lambda has no receiver.
                ImmersiveEventReporter.instance.reportArticleShow(getEventParamHelper(this), article)
            }
        }
    }

    override fun createView(parent: ViewGroup): View {
        hotTopicContentView = ViewPreloader.obtainView(context2, BuzzImmersiveHotTopicContentView::class.java).apply {
            setTag(R.id.global_reuse_helo_preload_view, "global_reuse_view")
        }
        return hotTopicContentView
    }

    // Caches views looked up in the container by id; created on first lookup.
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is created lazily; a lookup that finds nothing stores null, so that id is searched
     * again on the next call, and without a container null is returned without caching.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

}
