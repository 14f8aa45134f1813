/*
 * Runs the newer feed action bar. Its presentation lives in a preloaded
 * BuzzFeedActionBarSectionGroupView, while this section handles logging, article-bind broadcasting
 * and the favorite dialog. onInitView registers a CommentActionHandler service whose key provider
 * answers with the feed scene. onBindView logs the parsed BuzzActionModel, posts an
 * ArticleBindEvent and subscribes to EventBus, and onRecycleView unsubscribes. While the section
 * is subscribed, a RefreshEvent for the current model's group opens a share-menu dialog if the
 * item is favorited.
 */
package com.ss.android.buzz.card.section2.commonsection.actionbarnew

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.feedScene
import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.android.jigsaw2.helper.getFeedContext
import com.bytedance.i18n.browser.event.ArticleBindEvent
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.eventbus.RefreshEvent
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.service.BuzzFeedActionBarSectionGroupView
import com.ss.android.buzz.section.interactionbar.service.CommentActionHandler
import com.ss.android.buzz.section.interactionbar.service.InteractionBarKeyProvider
import com.ss.android.buzz.util.extensions.buildSpipeItem
import com.ss.android.detailaction.ShareActionMenu
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedActionBarSectionGroupRefactor(sectionContext: SectionContext, parent: SectionGroup<*>, sectionGroupPlaceHolderView: SectionGroupPlaceHolderView) : SectionGroup<ActionBarNewSectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {
    lateinit var buzzActionBarView: BuzzFeedActionBarSectionGroupView

    val dataFetcher = fetcherFor<BuzzActionModel>()
    /**
     * Fetched once when the section is constructed and reused for every refresh event.
     */
    private val actionService = ClassRegistry.getService(ShareActionMenu::class.java, 286, 2)

    /**
     * Supplies the key for CommentActionHandler, which is the feed scene of the enclosing feed
     * context, or null when there is no context.
     */
    private val actionListener = object : InteractionBarKeyProvider {
        override fun getKey(): String? {
            val feedContext = this@FeedActionBarSectionGroupRefactor.getFeedContext()
            return feedContext?.feedScene
        }
    }

    override fun onRecycleView() {
        EventBus.getDefault().unregister(this)
    }

    override fun onInitView() {
        // The lambda returns the same provider each time, so every caller sees the feed scene as
        // it is when getKey runs.
        actionDispatcher.registerService(CommentActionHandler::class.java) {
            actionListener
        }
    }

    override fun onBindView() {
        // When no model is parsed, logging and the bind event are skipped, but the EventBus
        // subscription still happens.
        val data = dataFetcher.fetchOrNull()
        if (data != null) {
            logStatistics(data)
            EventBus.getDefault().post(ArticleBindEvent(data.cacheArticle))
        }
        // Checking isRegistered first prevents a second registration when the section binds again
        // without a recycle in between, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun createView(group: ViewGroup): View {
        return ViewPreloader.obtainView(context, BuzzFeedActionBarSectionGroupView::class.java).also {
            buzzActionBarView = it
        }
    }

    /**
     * Delivered on the main thread, so the dialog can be opened directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshEvent?) {
        val data = dataFetcher.fetchOrNull()
        // Events for other items are dropped. For example, if event.groupId is 42 and the model's
        // groupId is 7, the method returns. If there is no model and the event carries no group
        // id, both sides are null and the check passes, so the null check below stops the method.
        if (event?.groupId != data?.groupId) {
            return
        }
        if (data != null) {
            if (data.isUserFavorite) {
                actionService.showSimpleDialog(5, buildSpipeItem(data))
            }
        }
    }

    private fun logStatistics(actionModel: BuzzActionModel) {
        // Copies log_extra and log_pb from the cached article into the section's event params.
        // Without an article, both calls pass null.
        getEventParamHelper().putSingleParam("log_extra", actionModel.cacheArticle?.logExtra)
        getEventParamHelper().putSingleParam("log_pb", actionModel.cacheArticle?.logPb)
        // follow_group_type is written only when the article has an interest forum; otherwise this
        // method leaves it untouched.
        if (actionModel.cacheArticle?.interestForum != null) {
            getEventParamHelper().putSingleParam("follow_group_type", "joined_topic")
        }
    }

    override fun canShowLogic() = true
}
