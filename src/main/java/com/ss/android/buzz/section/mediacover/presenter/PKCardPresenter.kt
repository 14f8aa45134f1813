/*
 * Presents a PK cover card and keeps its bound model in sync with app-wide actions. The
 * constructor links the view to this presenter. It registers listeners for article updates, card
 * updates and article-list updates, and, when a fragment exists, for upload completion. Update
 * actions apply only when their module id equals the bound model's module id, so nothing matches
 * until bindData stores a model. Matching changes go to the model, the view and the
 * activity-scoped view model; release unregisters the listeners.
 */
package com.ss.android.buzz.section.mediacover.presenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.feed.action.ArticleUpdateAction
import com.bytedance.i18n.android.feed.action.CardUpdateAction
import com.bytedance.i18n.android.feed.action.PKArticlesUpdateEvent
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKArticlesModel
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKCardViewModel
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.section.mediacover.PKCoverPresenter
import com.ss.android.buzz.section.mediacover.PKCoverView
import com.ss.android.buzz.section.trends.pk.model.PKArticleModel
import com.ss.android.buzz.section.trends.pk.repository.PKRepository
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlin.LazyThreadSafetyMode

class PKCardPresenter(
    val mView: PKCoverView,
    val helper: EventParamHelper,
    val fragment: Fragment?,
    actionDispatcher: ActionDispatcher
) : PKCoverPresenter {
    /**
     * Set only by bindData; null until then, so every listener ignores actions before binding.
     */
    private var pkModel: PKCardModelVersion2? = null

    override val repository: PKRepository = PKRepository()

    private val viewModel: PKCardViewModel? by lazy(LazyThreadSafetyMode.NONE) {
        // Created on first access and scoped to the host activity, so cards in the same activity
        // share one instance; null when there is no fragment.
        fragment?.let { ViewModelProvider(it.requireActivity()).get(PKCardViewModel::class.java) }
    }

    private val articleListener = object : HeloActionConsumer<ArticleUpdateAction> {
        override fun onAction(action: ArticleUpdateAction) {
            val moduleInfo = pkModel?.moduleInfo
            // For example, with a bound module id of 7, an action for module 9 is ignored while
            // one for module 7 replaces the module info.
            if (moduleInfo != null && moduleInfo.moduleId == action.moduleId) {
                pkModel?.moduleInfo = action.moduleInfo
                viewModel?.updateModuleInfo(action.moduleInfo)
            }
        }
    }

    private val cardListener = object : HeloActionConsumer<CardUpdateAction> {
        override fun onAction(action: CardUpdateAction) {
            val moduleInfo = pkModel?.moduleInfo
            if (moduleInfo != null && moduleInfo.moduleId == action.moduleId) {
                pkModel?.moduleInfo = action.moduleInfo
                // Reads the module info just assigned, so the PK value is written into the new
                // module info from the action, not the old one.
                pkModel?.moduleInfo?.content?.pkInfo?.setPKValue(action.pkValue)
                // The view receives the bound model after its module info and PK value have been
                // replaced.
                pkModel?.let { mView.updatePKValue(it, action.pkValue, helper) }
                viewModel?.updateModuleInfo(action.moduleInfo)
            }
        }
    }

    // Adds an article uploaded from the PK feed to the selected PK articles of the session.
    private val uploadDoneListener = object : HeloActionConsumer<BuzzEvent.UploadDoneAction> {
        override fun onAction(action: BuzzEvent.UploadDoneAction) {
            val channel = action.channel
            val models = action.models
            // Uploads from any other channel, or with no channel, are ignored.
            if (channel != null && channel == UploadDoneEvent.UploadDoneSendChannel.FEED_PK.channelName) {
                val baseArticleCardModel = models.filterIsInstance<BaseArticleCardModel>().firstOrNull()
                if (baseArticleCardModel != null) {
                    if (fragment != null) {
                        try {
                            // The session is looked up again before adding the article; a null
                            // session at either lookup skips that step.
                            val selectedIds = ClassRegistry.getService(PKTrendsService::class.java, 125, 2)
                                .getSession(fragment.requireActivity())?.selectedIds
                            if (selectedIds != null) {
                                // Checking selectedIds first keeps the same article from being
                                // added to the session twice.
                                if (!selectedIds.contains(baseArticleCardModel.articleModel.articleId)) {
                                    selectedIds.add(baseArticleCardModel.articleModel.articleId)
                                    ClassRegistry.getService(PKTrendsService::class.java, 125, 2)
                                        .getSession(fragment.requireActivity())
                                        ?.addPKArticle(baseArticleCardModel.articleModel)
                                }
                            }
                        } catch (e: IllegalStateException) {
                            // requireActivity throws IllegalStateException when the fragment is
                            // not attached; the upload is then logged and dropped instead of
                            // crashing.
                            CoreUtils.logger.logException(e)
                        }
                    }
                }
            }
        }
    }

    private val dataListener = object : HeloActionConsumer<PKArticlesUpdateEvent> {
        override fun onAction(action: PKArticlesUpdateEvent) {
            updateArticleList(action.articleMap)
        }
    }

    init {
        mView.setPresenter(this)
        if (fragment != null) {
            mView.initialize(helper, fragment)
            // The upload listener is tied to the fragment's lifecycle, so it exists only when a
            // fragment was supplied.
            GlobalActions.observe(fragment, BuzzEvent.UploadDoneAction::class.java, uploadDoneListener)
        }
        // These three consumers are registered on the global dispatcher and stay registered until
        // release runs.
        GlobalActions.getGlobalDispatcher().registerConsumer(ArticleUpdateAction::class.java, articleListener)
        GlobalActions.getGlobalDispatcher().registerConsumer(CardUpdateAction::class.java, cardListener)
        GlobalActions.getGlobalDispatcher().registerConsumer(PKArticlesUpdateEvent::class.java, dataListener)
    }

    override fun getCardViewModel(): PKCardViewModel? {
        return viewModel
    }

    /**
     * Must be called when the card is discarded so that the global dispatcher stops calling into
     * this presenter.
     */
    fun release() {
        GlobalActions.getGlobalDispatcher().unregisterConsumer(BuzzEvent.UploadDoneAction::class.java, uploadDoneListener)
        GlobalActions.getGlobalDispatcher().unregisterConsumer(ArticleUpdateAction::class.java, articleListener)
        GlobalActions.getGlobalDispatcher().unregisterConsumer(CardUpdateAction::class.java, cardListener)
        GlobalActions.getGlobalDispatcher().unregisterConsumer(PKArticlesUpdateEvent::class.java, dataListener)
    }

    /**
     * Store the model before binding the view so that listener actions can already match this
     * model's module id.
     */
    fun bindData(data: PKCardModelVersion2) {
        pkModel = data
        mView.bindData(data, helper, fragment)
    }

    private fun updateArticleList(articleMap: Map<Long, PKArticlesModel>) {
        // The map is keyed by module id; when it has no entry for the bound module, neither the
        // model nor the view changes.
        val articlesModel = articleMap[pkModel?.moduleInfo?.moduleId]
        if (articlesModel != null) {
            val commentsOfPKArticle = articlesModel.articles
                .filterIsInstance<PKArticleModel>()
                .map { it.articleModel }
            // Only entries that are PKArticleModel are kept, so other article types in the list do
            // not become comments.
            pkModel?.commentList = commentsOfPKArticle
            mView.updateArticles(articlesModel)
        }
    }

    override fun onStart() {
    }
}
