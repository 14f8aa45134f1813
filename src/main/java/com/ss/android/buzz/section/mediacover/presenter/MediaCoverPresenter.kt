/*
 * Renders a repost card for a reposted article that may include a link preview, and owns its model
 * state directly. It builds content, link-preview and user-header child presenters from the header
 * config. bind decides whether the card is shown or covered, and it picks which children get data.
 * openSection later reuses the last model passed to bind to cache the article, open its detail
 * page and report the click.
 */
package com.ss.android.buzz.section.mediacover.presenter

import android.content.Context
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.content.BuzzContentPresenter
import com.ss.android.buzz.section.content.FeedLoadParams
import com.ss.android.buzz.section.head.BuzzHeaderContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.mediacover.PreLinkCoverContract
import com.ss.android.buzz.section.mediacover.config.HeadFeedOverlayConfig
import com.ss.android.buzz.section.mediacover.model.SimpleRepostModel
import com.ss.android.buzz.section.prelink.BuzzPreLinkPresenter
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.buzz.util.BuzzLinkStyleHelper
import com.ss.android.buzz.util.extensions.buildHeadInfoModel
import com.ss.android.buzz.util.extensions.getLinkPreViewValidInfo
import com.ss.android.buzz.util.extensions.routeToDetail
import com.ss.android.framework.statistic.params.EventParamHelper

class MediaCoverPresenter(private val view: PreLinkCoverContract.PreLinkCoverView,
                          private val eventParamsHelper: EventParamHelper,
                          private val config: HeadFeedOverlayConfig,
                          private val actionDispatcher: ActionDispatcher
) : PreLinkCoverContract.PreLinkCoverPresenter {

    /**
     * Stays null until bind runs; after that it holds the most recent model, deleted or not.
     */
    private var model: SimpleRepostModel? = null

    private val context: Context = view.ctx

    private val contentPresenter: BuzzContentPresenter

    private val preLinkPresenter: BuzzPreLinkPresenter

    private val headPresenter: BuzzHeaderContract.HeadPresenterContract

    init {
        view.setPresenter(this)
        contentPresenter = BuzzContentPresenter(view.contentView,
            eventParamsHelper,
            FeedLoadParams(
                shouldDisplayTitle = true,
                enableRepost = 0,
                feedScene = config.feedScene,
                params = config.extras
            ),
            actionDispatcher
        )
        preLinkPresenter = BuzzPreLinkPresenter(view.preLinkView, eventParamsHelper)
        headPresenter = BuzzUserHeadPresenter(view.headerView,
            eventParamsHelper,
            config.headConfig,
            actionDispatcher
        )
    }

    override fun unbind() {
        contentPresenter.unbind()
        headPresenter.unbind()
    }

    /**
     * Order matters: the article is cached before the detail route runs, and the click event with
     * the article id is sent after it. Each step that uses model.let is skipped while model is
     * null.
     */
    override fun openSection(section: String) {
        model?.let { ArticleCache.BuzzLogHelper.putArticle(it.articleId, it.article, true) }
        routeToDetail(model, view.ctx, eventParamsHelper, config.extras) {
            withParam("section", section)
        }
        model?.let {
            actionDispatcher.dispatchAction(BuzzCardClickEvent(id = it.articleId))
        }
    }

    /**
     * A null article counts as not deleted, because null != 1. Only a delete value of exactly 1
     * switches to the cover.
     */
    override fun bind(model: SimpleRepostModel) {
        if (model.article?.delete != 1) {
            view.setCoverVisible(false)
            view.bindModel(model)
            contentPresenter.bindModel(model.contentModel)
            // The preview is bound only when a valid preview exists and the link passes the
            // white-list check for the article's user. A missing preview or a failed check both
            // unbind the preview presenter, so a reused view drops any earlier preview.
            model.contentModel.prewViewInfoList.getLinkPreViewValidInfo()?.let {
                if (BuzzLinkStyleHelper.isHeloWhiteListLink(model.article?.user, it)) {
                    preLinkPresenter.bind(PreLinkData(it, model.articleId, null, true))
                } else {
                    preLinkPresenter.unbind()
                }
            } ?: preLinkPresenter.unbind()

            headPresenter.run {
                applyFollowVisibility(canFollow = true, customDisplay = true)
                // With no display title the header gets a 12 bottom margin, and with a title it
                // gets 0.
                if (model.contentModel.displayTitle.isNullOrEmpty()) {
                    setBottomMargin(12)
                } else {
                    setBottomMargin(0)
                }
                // The header is bound only when both the article and its built head info are
                // non-null. Otherwise no bind call is made here.
                model.article?.let {
                    it.buildHeadInfoModel()?.let { headInfo ->
                        headPresenter.bindModel(headInfo)
                    }
                }
            }
        } else {
            view.setCoverVisible(true)
        }
        // Saved after either branch, so openSection acts on this model even when it was shown as
        // deleted.
        this.model = model
    }


}
