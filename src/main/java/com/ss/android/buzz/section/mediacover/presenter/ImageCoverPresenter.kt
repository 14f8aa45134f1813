/*
 * Handles the image-text cover of a feed card. It binds the model to the view at the configured
 * index, passes widths to the view, and on click opens the detail page, logs the article and
 * dispatches a card-click action. At construction it registers itself with the view and tags its
 * statistic helper. It reports the config's feed scene as its source name.
 */
package com.ss.android.buzz.section.mediacover.presenter

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.mediacover.IBuzzImageTextMediaContract
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.FeedSceneIndexConfig
import com.ss.android.buzz.util.extensions.openDetail
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 组合过后的buzz图文卡片逻辑层
 * @param view 图文内容封面视图
 * @param config 图文内容配置类
 * @param actionDispatcher 通用结点通信接口
 */
class ImageCoverPresenter(
    view: IBuzzImageTextMediaContract.IView,
    helper: EventParamHelper,
    private val config: FeedSceneIndexConfig,
    actionDispatcher: ActionDispatcher
) : BaseMediaCoverPresenter<ImageTextCardModel, IBuzzImageTextMediaContract.ImageTextCoverPresenter, IBuzzImageTextMediaContract.IView, MediaCoverConfig>(
    view, config, helper, actionDispatcher
), IBuzzImageTextMediaContract.ImageTextCoverPresenter {

    private val imageView: IBuzzImageTextMediaContract.IView = view

    /**
     * This is the same helper passed to the base class, so the parameter added in init goes along
     * with every later event this presenter sends through it.
     */
    override val statisticHelper: EventParamHelper = helper

    init {
        imageView.presenter = this
        statisticHelper.putParam("topic_click_position", "cell_content")
    }

    override val sourceName: String
        get() = config.feedScene

    override fun onCoverClick() {
        // The click is ignored unless config.index equals the value returned by
        // RichSpanTextView.applyLineSpacing().
        if (config.index != RichSpanTextView.applyLineSpacing()) return
        // With a bound card, this opens the detail page and logs the click only if the card has an
        // article. It then dispatches BuzzCardClickEvent with the card's groupId.
        data?.let { card ->
            card.openDetail(context, statisticHelper, config.isRepost)
            card.article?.let { article ->
                ArticleCache.BuzzLogHelper.onArticleClick(article.groupId, article, true)
            }
            actionDispatcher.dispatchAction(BuzzCardClickEvent(id = card.groupId))
        }
    }

    /**
     * The value is given to the view as the cover width.
     */
    override fun setCoverIndex(coverIndex: Int) {
        imageView.setCoverWidth(coverIndex)
    }

    override fun bind(model: ImageTextCardModel) {
        super.bind(model)
        // The view gets the config's index along with the model.
        imageView.bindCover(model, config.index)
    }
}
