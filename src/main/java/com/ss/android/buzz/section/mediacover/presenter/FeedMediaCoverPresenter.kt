/*
 * Renders a repost card whose reposted item is a video. It builds a content-text presenter, a
 * video-cover presenter and a user-header presenter from the single header config, binds each to
 * its part of the view, and forwards lifecycle calls to them. When the reposted article is flagged
 * deleted, the card shows only the cover overlay and leaves the child presenters with whatever
 * they last had. Clicks and section opens store the reposted article in ArticleCache, and a card
 * click then opens that article.
 */
package com.ss.android.buzz.section.mediacover.presenter

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.card.BuzzCardNavigator
import com.ss.android.buzz.section.content.BuzzContentPresenter
import com.ss.android.buzz.section.content.FeedLoadParams
import com.ss.android.buzz.section.head.BuzzHeaderContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.VideoCoverContract
import com.ss.android.buzz.section.mediacover.config.FeedStateConfig
import com.ss.android.buzz.section.mediacover.config.HeadFeedFlagsConfig
import com.ss.android.buzz.section.mediacover.model.VideoRepostModel
import com.ss.android.buzz.util.extensions.buildHeadInfoModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.utils.ViewUtils

class FeedMediaCoverPresenter(
    private val view: VideoCoverContract.VideoCoverContractView,
    helper: EventParamHelper, config: HeadFeedFlagsConfig, actionDispatcher: ActionDispatcher
) : BaseMediaCoverPresenter<VideoRepostModel, VideoCoverContract.VideoCoverContractPresenter, VideoCoverContract.VideoCoverContractView, HeadFeedFlagsConfig>(

    view, config, helper, actionDispatcher
),
    VideoCoverContract.VideoCoverContractPresenter {

    /**
     * Renders the repost's text into view.feedContentView, with enableRepost fixed at 0 and the
     * feed scene and params taken from the config.
     */
    private val contentPresenter: BuzzContentPresenter

    /**
     * Built from the header config's fields, with the second argument fixed at true, and passed
     * only to the video-cover presenter.
     */
    private val videoConfig: FeedStateConfig

    private val headPresenter: BuzzHeaderContract.HeadPresenterContract

    /**
     * Gives read-only outside access to the video child; the private backing field is assigned
     * once in init.
     */
    val videoCoverPresenter: BuzzVideoMediaPresenter
        get() = _videoCoverPresenter

    private val _videoCoverPresenter: BuzzVideoMediaPresenter


    /**
     * The view gets its presenter first. The children are created next, and the cover index is set
     * last.
     */
    init {
        view.setPresenter(this)
        contentPresenter = BuzzContentPresenter(
            view.feedContentView,
            helper,
            FeedLoadParams(
                true,
                enableRepost = 0,
                feedScene = config.feedScene,
                params = config.params
            ),

            actionDispatcher
        )
        videoConfig = FeedStateConfig(
            config.locale, true,
            config.sceneName,
            config.page,
            config.showTags,
            config.showHead,
            config.showFooter,
            config.showActions,
            config.params
        )
        // Must be assigned before setCoverIndex below, because that call reads this presenter
        // through videoCoverPresenter.
        _videoCoverPresenter = BuzzVideoMediaPresenter(
            view.videoCoverView, helper, videoConfig, actionDispatcher = actionDispatcher
        )
        headPresenter = BuzzUserHeadPresenter(
            view.headerView,
            statisticHelper,
            config.headConfig,
            actionDispatcher
        )
        // The value passed is the screen width less 16dp on each side. For example, a 1080px
        // screen at density 3 gives 16dp = 48px, so 1080 - 96 = 984.
        setCoverIndex(ViewUtils.getScreenWidth(context) - ViewUtils.dpToPx(context, 16).toInt() * 2)
    }

    /**
     * The base class unbinds first, then each of the three children.
     */
    override fun unbind() {
        super.unbind()
        contentPresenter.unbind()
        videoCoverPresenter.unbind()
        headPresenter.unbind()
    }

    override fun onResume() {
        super.onResume()
        contentPresenter.onResume()
        videoCoverPresenter.onResume()
        headPresenter.unbind()
    }


    /**
     * Only the video child is paused; the content and header children get no pause call.
     */
    override fun onPause() {
        super.onPause()
        videoCoverPresenter.onPause()
    }

    override fun onDetach() {
        videoCoverPresenter.onDetach()
    }

    /**
     * Does nothing when no model is bound or it has no reposted article. Otherwise the article is
     * cached under its own groupId before the navigator opens it by groupId and itemId.
     */
    override fun onCardClick() {
        data?.repostArticle?.run {
            ArticleCache.BuzzLogHelper.putArticle(groupId, this, true)
            BuzzCardNavigator.openArticle(context, statisticHelper, groupId, itemId)
        }
    }

    override fun setCoverIndex(index: Int) {
        videoCoverPresenter.setCoverIndex(index)
    }

    /**
     * A delete value of exactly 1 shows the cover and skips all child binding. Any other value
     * hides the cover and binds content, video and header from the same model.
     */
    override fun bindModel(model: VideoRepostModel) {
        super.bindModel(model)
        if (model.repostArticle.delete != 1) {
            view.setCoverVisible(false)
            contentPresenter.bindModel(model.contentModel)
            _videoCoverPresenter.bindModel(model.videoMediaModel)
            headPresenter.run {
                applyFollowVisibility(canFollow = true, customDisplay = true)
                // With no display title the header gets a 12 bottom margin, and with a title it
                // gets 0, so the header sits differently relative to the text.
                if (model.contentModel.displayTitle.isNullOrEmpty()) {
                    setBottomMargin(12)
                } else {
                    setBottomMargin(0)
                }
                headPresenter.bindModel(
                    model.repostArticle.buildHeadInfoModel()
                )
            }
        } else {
            view.setCoverVisible(true)
        }
    }

    /**
     * After the base class handles the section, the reposted article from the bound model is
     * cached. Nothing is cached when no model is bound.
     */
    override fun openSection(section: String) {
        super.openSection(section)
        data?.run {
            ArticleCache.BuzzLogHelper.putArticle(groupId, repostArticle, true)
        }
    }

}
