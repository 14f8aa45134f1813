/*
 * Drives a repost card made of an image-text cover, content text and a user header. Property
 * initializers build an ImageCoverPresenter, a BuzzContentPresenter and a BuzzUserHeadPresenter
 * from the matching sub-views, and then init registers this presenter with the view. bind either
 * shows the deleted state or gives each part of the model to its child and sets the header
 * spacing. Start and stop only bind and unbind the header. Cover clicks log the reposted article
 * and open it by its group and item ids.
 */
package com.ss.android.buzz.section.mediacover.presenter

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.section.content.BuzzContentPresenter
import com.ss.android.buzz.section.content.FeedLoadParams
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.ImageMediaContract
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.FeedSceneIndexConfig
import com.ss.android.buzz.section.mediacover.config.HeadSceneConfig
import com.ss.android.buzz.section.mediacover.model.ImageTextRepostModel
import com.ss.android.buzz.util.extensions.buildHeadInfoModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 组合图片、内容、头部的转发封面逻辑层
 *
 * @param view 图片封面视图
 * @param helper 全链路参数辅助类
 * @param actionDispatcher 事件分发器
 */
class VideoCoverPresenter(
    view: ImageMediaContract.View,
    private val helper: EventParamHelper,
    private val config: HeadSceneConfig,
    private val index: Int,
    actionDispatcher: ActionDispatcher,
) : BaseMediaCoverPresenter<ImageTextRepostModel, ImageMediaContract.Presenter, ImageMediaContract.View, MediaCoverConfig>(
    view, config, helper, actionDispatcher
), ImageMediaContract.Presenter {
    private val videoView: ImageMediaContract.View = view

    /**
     * The child gets a FeedSceneIndexConfig built from this config plus the constructor index.
     * ImageCoverPresenter compares that index on click and passes it to its view on bind.
     */
    private val imagePresenter = view.imageMediaView.let {
        val imageMediaStateConfig =
            FeedSceneIndexConfig(config.category, config.source, config.feedScene, index, config.isRepost)
        ImageCoverPresenter(it, helper, imageMediaStateConfig, actionDispatcher)
    }

    /**
     * Uses the same FeedLoadParams values as the gallery card's content presenter.
     */
    private val contentPresenter = view.contentView.let {
        val loadParams =
            FeedLoadParams(true, maxLines = 0, feedScene = config.feedScene, hasRepost = config.isRepost)
        BuzzContentPresenter(it, helper, loadParams, actionDispatcher)
    }

    private val headPresenter = view.headerView.let {
        BuzzUserHeadPresenter(it, helper, config.headConfig, actionDispatcher)
    }

    /**
     * Property initializers run before this block in declaration order, so all three children
     * exist by the time the view receives this presenter.
     */
    init {
        this.view.setPresenter(this)
    }

    /**
     * Only the header child is bound here; the image and content children get no lifecycle calls
     * from this class.
     */
    override fun onStart() {
        super.onStart()
        headPresenter.bind()
    }

    override fun onStop() {
        super.onStop()
        headPresenter.unbind()
    }

    /**
     * Does nothing when no model is bound or the model has no reposted article; otherwise it logs
     * the click and then navigates with the reposted article's ids.
     */
    override fun onCoverClick() {
        data?.repostArticle?.let { article ->
            ArticleCache.BuzzLogHelper.onArticleClick(article.groupId, article, true)
            val cardNavigator = com.ss.android.buzz.card.BuzzCardNavigator
            cardNavigator.openArticle(context, eventParamHelper, article.groupId, article.itemId)
        }
    }

    /**
     * Sets the width on this card's view directly rather than going through the image child
     * presenter.
     */
    override fun setCoverIndex(coverIndex: Int) {
        view.setCoverWidth(coverIndex)
    }

    override fun bind(model: ImageTextRepostModel) {
        super.bind(model)
        // When the repost is deleted (delete == 1), only the deleted state is shown and the method
        // returns before any child is bound.
        if (model.repostArticle?.delete == 1) {
            view.showDeleted(true)
            return
        }
        view.showDeleted(false)
        imagePresenter.bind(model.imageMediaModel)
        contentPresenter.bind(model.contentModel)
        headPresenter.applyFollowVisibility(true, true)
        // The header's bottom margin is 12 with no display title and 0 otherwise.
        if (model.contentModel.displayTitle.isNullOrEmpty()) {
            headPresenter.setBottomMargin(12)
        } else {
            headPresenter.setBottomMargin(0)
        }
        // Header info is bound only when the repost exists and buildHeadInfoModel returns a value.
        model.repostArticle?.buildHeadInfoModel()?.let { headInfo ->
            headPresenter.bindHeadInfo(headInfo)
        }
    }
}
