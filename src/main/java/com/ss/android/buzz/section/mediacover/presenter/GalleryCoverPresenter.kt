/*
 * Drives a repost card that shows a gallery cover, content text and a user header. It builds one
 * child presenter for each sub-view of the given view and forwards lifecycle, bind and click calls
 * to them. Construction registers this presenter with the view, creates the gallery child, sizes
 * its cover from the screen width, and then creates the content and head children. bind either
 * shows only the deleted state or gives each child its part of the model and sets the header
 * spacing. Cover clicks log the reposted article and open it.
 */
package com.ss.android.buzz.section.mediacover.presenter

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.section.content.BuzzContentPresenter
import com.ss.android.buzz.section.content.FeedLoadParams
import com.ss.android.buzz.section.head.BuzzHeaderContract.HeadPresenterContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.GalleryContract
import com.ss.android.buzz.section.mediacover.GalleryCoverContract
import com.ss.android.buzz.section.mediacover.config.HeadFeedFlagConfig
import com.ss.android.buzz.section.mediacover.config.ToggleConfig
import com.ss.android.buzz.section.mediacover.model.RepostGalleryModel
import com.ss.android.buzz.util.extensions.buildHeadInfoModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.utils.UIUtils

/**
 * 重新组合过后的buzz repost gallery view 逻辑层
 * @param view 图集内容封面view
 * @param helper 全链路参数帮助类
 * @param config buzz图集配置文件
 * @param actionDispatcher view间通信接口类
 */
class GalleryCoverPresenter(
    view: GalleryCoverContract.View,
    helper: EventParamHelper,
    config: HeadFeedFlagConfig,
    private val lifecycleOwner: LifecycleOwner,
    actionDispatcher: ActionDispatcher
) : BaseMediaCoverPresenter<RepostGalleryModel, GalleryCoverContract.Presenter, GalleryCoverContract.View, HeadFeedFlagConfig>(
    view, config, helper, actionDispatcher
), GalleryCoverContract.Presenter {

    /**
     * Holds the same view object as the base class, under its contract type so that its sub-views
     * can be reached.
     */
    private var galleryView: GalleryCoverContract.View = view
    private var galleryPresenter: GalleryContract.Presenter
    private var contentPresenter: BuzzContentPresenter
    private var headPresenter:HeadPresenterContract

    init {
        this.view.setPresenter(this)
        // Must be assigned before setCoverIndex below, because that override only forwards to this
        // child.
        galleryPresenter = galleryView.galleryCoverView.let {
            // The gallery's toggle flags are copied from the card config, with isRepost passed as
            // hasRepost.
            val toggleConfig =
                ToggleConfig(
                    config.category,
                    source = config.source,
                    hasHeader = config.hasHeader,
                    hasRepost = config.isRepost
                )
            BuzzGalleryCoverPresenter(it, helper, toggleConfig, actionDispatcher)
        }
        contentPresenter = galleryView.contentView.let {
            BuzzContentPresenter(
                it,
                helper,
                FeedLoadParams(true, maxLines = 0, feedScene = config.feedScene, hasRepost = config.isRepost),
                actionDispatcher
            )
        }
        val screenWidth = UIUtils.getScreenWidth(context)
        val padding = UIUtils.dpToPx(context, 16).toInt()
        // For example, a 1080 px wide screen at density 3 gives a padding of 48 px and passes 1080
        // − 96 = 984 px to the gallery as the cover index.
        setCoverIndex(screenWidth - padding * 2) // 屏幕宽度减去左右各 16dp 边距

        headPresenter = galleryView.headerView.let {
            BuzzUserHeadPresenter(
                it,
                helper,
                config.headConfig,
                actionDispatcher
            )
        }
    }

    /**
     * onStart starts all three children after the base class; onResume forwards only to the
     * gallery; onStop stops the content child and unbinds the head child.
     */
    override fun onStart() {
        super.onStart()
        galleryPresenter.onStart()
        contentPresenter.start()
        headPresenter.bind()
    }

    override fun onResume() {
        super.onResume()
        galleryPresenter.onResume()
    }

    override fun onStop() {
        super.onStop()
        contentPresenter.stop()
        headPresenter.unbind()
    }

    /**
     * Does nothing when no model is bound or the model has no reposted article; otherwise it logs
     * the click and then opens that article by its own group and item ids.
     */
    override fun onCoverClick() {
        data?.repostArticle?.let { article ->
            ArticleCache.BuzzLogHelper.onArticleClick(article.groupId, article, true)
            val cardNavigator = com.ss.android.buzz.card.BuzzCardNavigator
            cardNavigator.openArticle(context, eventParamHelper, article.groupId, article.itemId)
        }
    }

    /**
     * Only forwards to the gallery child, which is why it can be called from init before
     * headPresenter is assigned.
     */
    override fun setCoverIndex(coverIndex: Int) {
        galleryPresenter.setCoverIndex(coverIndex)
    }

    /**
     * After the base handling, logs a click keyed by the card's own groupId but carrying the
     * reposted article, which may be null.
     */
    override fun openSection(sectionName: String) {
        super.openSection(sectionName)
        data?.let { model ->
            ArticleCache.BuzzLogHelper.onArticleClick(model.groupId, model.repostArticle, true)
        }
    }

    override fun bind(model: RepostGalleryModel) {
        super.bind(model)
        // When the repost is deleted (delete == 1), only the deleted state is shown and the method
        // returns, so no child is bound with this model.
        if (model.repostArticle?.delete == 1) {
            view.showDeleted(true)
            return
        }
        view.showDeleted(false)
        galleryPresenter.bind(model.galleryCoverModel)
        contentPresenter.bind(model.contentModel)
        headPresenter.applyFollowVisibility(true, true)
        // The header's bottom margin is 12 when the content has no display title, and 0 when it
        // has one.
        if (model.contentModel.displayTitle.isNullOrEmpty()) {
            headPresenter.setBottomMargin(12)
        } else {
            headPresenter.setBottomMargin(0)
        }
        // Header info is bound only when a reposted article exists and buildHeadInfoModel returns
        // a value.
        model.repostArticle?.buildHeadInfoModel()?.let { headInfo ->
            headPresenter.bindHeadInfo(headInfo)
        }
    }
}
