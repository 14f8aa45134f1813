/*
 * Coordinates one video feed card by passing its data, lifecycle and download events on to seven
 * section presenters. bindData picks whether the media cover or the repost section owns the media,
 * based on whether the data has a repost model, and records the choice in isMediaCard. Later calls
 * read that flag to choose one of the two sections: attaching, download progress, error and cancel
 * events, media actions and visibility changes. initPresenter and onAttachedToWindow also read the
 * flag, so they pick the repost section only if bindData has already run with a repost. While
 * attached, the presenter listens to EventBus and to comment actions, and sections it registers
 * with report their actions back through handleAction.
 */
package com.ss.android.buzz.card.videocard.presenter

import android.text.TextUtils

import com.bytedance.i18n.android.jigsaw.engine.debug.JigsawDebugConfig
import com.bytedance.i18n.action.ActionListener
import com.ss.android.bean.download.DownloadCancelEvent
import com.ss.android.bean.download.DownloadExceptionEvent
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.account.AccountIdHolder
import com.ss.android.buzz.card.BuzzBaseCardPresenter
import com.ss.android.buzz.card.fastcomment.BuzzCardView
import com.ss.android.buzz.card.imagecardv2.section.CardSectionData
import com.ss.android.buzz.card.videocard.BuzzVideoCardContract
import com.ss.android.buzz.card.videocard.model.VideoCardData
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.buzz.section.action.CommentAction
import com.ss.android.buzz.section.action.FavAction
import com.ss.android.buzz.section.action.LikeAction
import com.ss.android.buzz.section.action.MediaAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.buzz.section.action.ShowAction
import com.ss.android.buzz.section.content.PersonContentContract
import com.ss.android.buzz.section.fans.FansBroadcastPresenter
import com.ss.android.buzz.section.fans.model.FansBroadcastData
import com.ss.android.buzz.section.head.UserHeadContract
import com.ss.android.buzz.section.head.warning.WarningTipsContract
import com.ss.android.buzz.section.head.warning.WarningTipsData
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.RepostContract
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.params.EventParamHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The seven section presenters are passed in by the creator; this class only forwards calls to
 * them and never constructs them.
 */
open class BuzzVideoCardPresenter(
    view: BuzzVideoCardContract.View,
    val paramHelper: EventParamHelper,
    config: VideoCardPresenterConfig,
    private val mWarningTipsPresenter: WarningTipsContract.WarningTipsPresenter,
    private val mBuzzFansBroadcastPresenter: FansBroadcastPresenter,
    private val mUserHeadPresenter: UserHeadContract.UserHeadPresenter,
    private val mPersonContentPresenter: PersonContentContract.ContentPresenter,
    private val mActionBarPresenter: IBuzzActionBarContract.ActionBarPresenter,
    private val mMediaCoverPresenter: IBuzzVideoMediaContract.MediaPresenter,
    private val mRepostPresenter: RepostContract.RepostPresenter
) : BuzzBaseCardPresenter<BuzzVideoCardContract.View, VideoCardPresenterConfig, VideoCardData>(view, paramHelper, config),
    BuzzVideoCardContract.Presenter {

    // True when the card carries a repost, so the repost section handles the media instead of the cover
    private var isMediaCard = false

    /**
     * Passes the card's fast comment box, the fragment, the scene, and the bound article's author
     * id and group id to InteractionBarHelper. The box is null when the view is not a
     * BuzzCardView. The listener reads data, so a comment action must arrive after data is bound.
     */
    private val interactionListener = object : ActionListener<CommentAction> {
        override fun onAction(action: CommentAction) {
            val cardView = this@BuzzVideoCardPresenter.view as? BuzzCardView
            InteractionBarHelper.onCommentAction(
                cardView?.fastCommentBoxView,
                this@BuzzVideoCardPresenter.config.fragment,
                this@BuzzVideoCardPresenter.config.scene,
                this@BuzzVideoCardPresenter.data.article.author?.userId,
                this@BuzzVideoCardPresenter.data.article.groupId
            )
        }
    }

    /**
     * Links the view back to this presenter at construction, before any data is bound.
     */
    init {
        this.view.setPresenter(this)
    }

    /**
     * Sends progress only to the section that owns the media. For example, a card bound with a
     * repost model forwards to the repost presenter, and the cover presenter never sees the
     * update.
     */
    open fun updateVideoPosition(key: String, duration: Int, totalDuration: Int, position: VideoCoreModel.Position?) {
        if (isMediaCard) {
            mRepostPresenter.updateDownloadProgress(key, duration, totalDuration, position)
        } else {
            mMediaCoverPresenter.updateDownloadProgress(key, duration, totalDuration, position)
        }
    }

    override fun onCardHidden() {
        super.onCardHidden()

        updateMediaState()
    }

    /**
     * Only the warning tips section is notified when the card is shown; the media sections are
     * not.
     */
    override fun onCardShown() {
        super.onCardShown()

        mWarningTipsPresenter.onShow()
    }

    /**
     * Marks only the active media section as invisible; the inactive one was already hidden by
     * bindData.
     */
    private fun updateMediaState() {
        if (!isMediaCard) {
            mMediaCoverPresenter.onVisibilityChanged(false)
        } else {
            mRepostPresenter.onVisibilityChanged(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The check stops a repeated attach from registering the same subscriber twice, which
        // EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Only the active media section is told it is attached.
        if (isMediaCard) {
            mRepostPresenter.onAttached()
        } else {
            mMediaCoverPresenter.onAttached()
        }

        InteractionBarHelper.registerActionListener(
            CommentAction::class.java,
            interactionListener
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)

        updateMediaState()

        // Unlike attach, detach notifies both media sections whatever isMediaCard says.
        mRepostPresenter.onDetached()

        mMediaCoverPresenter.onDetached()

        InteractionBarHelper.unregisterActionListener(
            CommentAction::class.java,
            interactionListener
        )
    }

    /**
     * Unregisters this presenter from all five sections it may observe, including the inactive
     * media section, and then tears each of them down.
     */
    override fun release() {
        super.release()

        EventBus.getDefault().unregister(this)

        mUserHeadPresenter.unregisterActionObserver(this)
        mPersonContentPresenter.unregisterActionObserver(this)
        mActionBarPresenter.unregisterActionObserver(this)
        mRepostPresenter.unregisterActionObserver(this)
        mMediaCoverPresenter.unregisterActionObserver(this)

        mPersonContentPresenter.clear()
        mUserHeadPresenter.recycle()
        mActionBarPresenter.destroy()
        mRepostPresenter.release()
        mMediaCoverPresenter.release()
    }

    /**
     * isMediaCard is false until the first bindData, so calling this before binding initializes
     * and observes the media cover section.
     */
    override fun initPresenter() {
        super.initPresenter()

        mPersonContentPresenter.initialize()
        mUserHeadPresenter.initialize()
        mActionBarPresenter.initialize()
        if (isMediaCard) {
            mRepostPresenter.initialize()
        } else {
            mMediaCoverPresenter.initialize()
        }

        mUserHeadPresenter.registerActionObserver(this)
        mPersonContentPresenter.registerActionObserver(this)
        mActionBarPresenter.registerActionObserver(this)
        if (isMediaCard) {
            mRepostPresenter.registerActionObserver(this)
        } else {
            mMediaCoverPresenter.registerActionObserver(this)
        }
    }

    override fun handleAction(action: SectionAction) {
        super.handleAction(action)

        when (action) {
            is FavAction -> {
                // The favorite view is refreshed only when the stored favorite count is zero or
                // below; a count of 3 leaves it unchanged.
                if (data.article.favoriteCount <= 0) {
                    mActionBarPresenter.updateActionView(
                        IBuzzActionBarContract.ActionType.FAV_VIEW
                    )
                }
            }
            is ShowAction -> {
                // A ShowAction makes the active media section treat itself as invisible, the same
                // as when the card is hidden.
                updateMediaState()
            }
            is MediaAction -> {
                if (!isMediaCard) {
                    mMediaCoverPresenter.onMediaAction(action.payload)
                } else {
                    mRepostPresenter.onMediaAction(action.payload)
                }
            }
            is LikeAction -> {
                // The like view is redrawn with animation only when the model does not already
                // mark the item liked.
                if (!data.actionBarModel.isLiked) {
                    mActionBarPresenter.updateActionView(
                        IBuzzActionBarContract.ActionType.LIKE_VIEW, animate = true
                    )
                }
            }
        }
    }

    /**
     * Returns false for a null user id, and on a profile page when the id belongs to the current
     * user. For example, your own card on your profile hides the follow control, while the same
     * card in the feed shows it.
     */
    private fun isVideoAllowed(userId: Long?): Boolean {
        val fetchUserId = userId ?: return false
        return if (config.isProfilePage && AccountIdHolder.isCurrentUser(fetchUserId)) {
            false
        } else {
            true
        }
    }

    override fun bindData(data: VideoCardData) {
        super.bindData(data)

        FansBroadcastData(
            data.article.fansCount,
            data.article.fansBroadcast,
            data.timestamp
        ).apply { mBuzzFansBroadcastPresenter.bindData(this) }

        data.article.warningInfo.apply {
            // With Jigsaw debug enabled, cards from the Vishnu cache show this label instead of
            // the warning content; otherwise the content passes through unchanged.
            val cardSource = if (JigsawDebugConfig.isEnabled() && data.isVishnuCacheCard()) {
                "Vishnu Cache Card"
            } else {
                content
            }
            mWarningTipsPresenter.bindData(
                WarningTipsData(
                level,
                title,
                cardSource,
                data.article.groupId.toString(),
                eventParamHelper.getValue("category_name")
                )
            )
        }

        // Follow visibility is set from the head model's user id before the model is bound. The
        // profile-page flag is written onto the model so that the head section receives it in the
        // bindData call below.
        mUserHeadPresenter.headView.setFollowVisible(isVideoAllowed(this.data.userHeadModel.user?.userId))
        this.data.userHeadModel.updateProfilePage(presenterConfig.isProfilePage)
        mUserHeadPresenter.bindData(data.userHeadModel)
        mPersonContentPresenter.bindData(data.contentModel)

        mActionBarPresenter.bindData(data.actionBarModel)

        // Exactly one media section is bound and the other hidden. isMediaCard stores the choice
        // for later routing.
        val repostModel = data.repostModel
        if (repostModel == null) {
            isMediaCard = false
            mMediaCoverPresenter.bindData(data.mediaModel)
            mRepostPresenter.hide()
        } else {
            isMediaCard = true
            mMediaCoverPresenter.hide()
            mRepostPresenter.bindData(repostModel)
        }

        // Only scene "500" hides the divider; for other scenes divider visibility is not changed
        // here.
        if (config.scene == "500") {
            view.setDividerVisible(false)
        }

        // Both casts give null instead of throwing when the types do not match, and the helper
        // then receives a null comment box or a null recycler view.
        val cardView = view as? BuzzCardView
        val stateOwner = config.itemStateOwner as? AbsRecycleViewItemStateOwner
        InteractionBarHelper.bindFastCommentBox(
            cardView?.fastCommentBoxView,
            stateOwner?.recyclerView,
            CardSectionData(config.fragment, data.article, presenterConfig.scene),
            eventParamHelper
        )
    }

    /**
     * source_position copies the topic_click_position value set just before it.
     * source_category_name is added only when category_name is non-empty, so an empty category
     * leaves the key unset.
     */
    override fun onTopicClick(url: String) {
        EventParamHelper(eventParamHelper, BuzzArticleTagCellView::class.java.name).let {
            it.putValue("topic_click_position", "content_feed")
            it.putValue("source_position", it.getValue("topic_click_position"))
            it.putValue("source_impr_id", impressionId)

            val categoryName = eventParamHelper.getValue("category_name")
            if (!TextUtils.isEmpty(categoryName)) {
                it.putValue("source_category_name", categoryName)
            }

            // Starting an activity from the application context needs a new task on Android, and
            // newTask = true requests one from the opener.
            BuzzOpener.getInstance().open(AppInit.sApplication, url, newTask = true, helper = it)
        }
    }

    /**
     * EventBus delivers this on the main thread. Events that fail isValid are dropped, and for
     * valid ones progress and total become duration and totalDuration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadProgressEvent(event: DownloadProgressEvent) {
        event.takeIf { it.isValid }?.run {
            updateVideoPosition(key, progress, total, position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadExceptionEvent(event: DownloadExceptionEvent) {
        handleExceptionEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadCancelEvent(event: DownloadCancelEvent) {
        handleCancelEvent(event)
    }

    /**
     * Open so subclasses can change the routing; by default the error goes to the active media
     * section only.
     */
    open fun handleExceptionEvent(event: DownloadExceptionEvent) {
        if (isMediaCard) {
            mRepostPresenter.onDownloadException(event)
        } else {
            mMediaCoverPresenter.onDownloadException(event)
        }
    }

    /**
     * Routes cancellations the same way as errors, to the section chosen by isMediaCard.
     */
    open fun handleCancelEvent(event: DownloadCancelEvent) {
        if (isMediaCard) {
            mRepostPresenter.onDownloadCancel(event)
        } else {
            mMediaCoverPresenter.onDownloadCancel(event)
        }
    }
}
