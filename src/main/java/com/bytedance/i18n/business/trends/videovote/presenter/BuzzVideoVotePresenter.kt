/*
 * Binds one video vote item to its view and carries a vote from the click to the server and back.
 * bind fills the cover, rank, title, count and button text and installs click listeners, while
 * bindWithPayloads applies small updates after a vote or play change. A vote click goes through
 * login, then BuzzVideoVoteRequester. On success it passes the selected option ids, the
 * vote-exhaustion flag and a status change to the card dispatcher and the feed event bus, then
 * shows a dialog or a delayed toast based on the response. The shared eventParamHelper feeds
 * tracking params into every event and into the media viewer.
 */
package com.bytedance.i18n.business.trends.videovote.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.trends.ugc.VideoVoteModuleForUgcUtils
import com.bytedance.i18n.business.trends.videovote.VideoVoteStrings
import com.bytedance.i18n.business.trends.videovote.action.VoteFinishedAction
import com.bytedance.i18n.business.trends.videovote.request.VoteOptionsRequest
import com.bytedance.i18n.business.trends.videovote.event.VoteClickEvent
import com.bytedance.i18n.business.trends.videovote.model.BuzzVideoVoteItemModel
import com.bytedance.i18n.business.trends.videovote.util.BuzzVideoVoteRequester
import com.bytedance.i18n.business.trends.videovote.util.VoteRequestCallback
import com.bytedance.i18n.business.trends.videovote.view.BuzzVideoVoteItemView
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleCache as BuzzLogHelper
import com.ss.android.buzz.Layer
import com.ss.android.buzz.ModuleInfo
import com.ss.android.buzz.PollInfo2
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.feed.framework.event.bus.FeedEventBus
import com.ss.android.buzz.media_viewer.putVideoMediaViewerCommonModel
import com.ss.android.buzz.section.mediacover.vote.VoteResultEvent
import com.ss.android.buzz.util.BuzzCardTracker
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.app.CountFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * One presenter serves one item view; cardDispatcher is the channel for telling the surrounding
 * card about vote results and finished votes.
 */
class BuzzVideoVotePresenter(private val view: BuzzVideoVoteItemView, private val eventParamHelper: EventParamHelper, private val cardDispatcher: ActionDispatcher) {
    companion object {
        /**
         * Subtracted from the screen width to size the reward dialog image, so the image keeps a
         * 64dp total margin whatever the screen.
         */
        private val horizontalPadding = ViewUtils.dpToPxDefault(64).toInt()
        val spacing = ViewUtils.dpToPxDefault(6)
    }

    /**
     * All four tracking keys get the same value, so every event and media viewer launch from this
     * presenter reports the same page position.
     */
    init {
        eventParamHelper.putParam("position", "hot_topic_detail_page_vote")
        eventParamHelper.putParam("vote_position", "hot_topic_detail_page_vote")
        eventParamHelper.putParam("source_position", "hot_topic_detail_page_vote")
        eventParamHelper.putParam("video_vote_play", "hot_topic_detail_page_vote")
    }

    /**
     * Used after a payload update: it refreshes the button text and replaces the hot area's vote
     * listener with one that only opens the viewer, so a second tap plays instead of voting again.
     */
    private fun bindHotArea(videoVoteModel: BuzzVideoVoteItemModel) {
        updateVoteButton(videoVoteModel)
        this.view.getVideoVoteHotArea().setOnClickListener {
            openMediaViewer(videoVoteModel.articleModel);
        }
    }

    private fun bindClickListeners(videoVoteModel: BuzzVideoVoteItemModel) {
        this.view.getVideoVoteRoot().setOnClickListener {
            openMediaViewer(videoVoteModel.articleModel);
        }
        bindVoteClick(this.view.getVideoVoteHotArea(), videoVoteModel)
    }

    /**
     * The count picks the plural form, and CountFormatter supplies the shortened number text
     * placed into that string.
     */
    private fun formatVoteCount(voteCount: Int): String = this.view.getContext().resources.getQuantityString(R.plurals.n, voteCount, CountFormatter.format(this.view.getContext(), voteCount.toLong()))

    /**
     * Full bind. Listener order matters: bindClickListeners first gives the hot area the vote
     * handler, then the shouldShowVote branch may replace it with a viewer opener and force the
     * play label.
     */
    fun bind(model: BuzzVideoVoteItemModel) {
        model.videoCover?.url?.let { url ->
            FrescoUriHelper.parseUri(url)?.let { view.loadVideoVoteCover(it) }
        }
        this.view.setRank(model.videoRankRes)
        this.view.setVideoVoteItemTitle(model.videoTitle)
        this.view.setVideoVoteTimes(formatVoteCount(model.voteCount))
        updateVoteButton(model)
        bindClickListeners(model)
        // setOnClickListener replaces the earlier listener, so when this branch runs, tapping the
        // hot area never votes.
        if (shouldShowVote(model)) {
            this.view.setVoteButtonText(VideoVoteStrings.playButtonText)
            this.view.getVideoVoteHotArea().setOnClickListener {
                openMediaViewer(model.articleModel);
            }
        }
    }

    /**
     * An empty payload map means a full rebind. Otherwise only the first payload stored under the
     * model's class is read, and tokens other than the vote and play tokens change nothing.
     */
    fun bindWithPayloads(model: BuzzVideoVoteItemModel, payloads: Map<Class<out Any>, List<Any>>) {
        if (payloads.isEmpty()) {
            bind(model)
            return
        }
        val list = payloads.get(BuzzVideoVoteItemModel::class.java)
        if (list != null){
            // When the list is non-null, it must hold at least one element, because first() throws
            // on an empty list.
            val payload = list.first()
            when (payload) {
                // The prefix increment writes the new count back into the model, so a later full
                // bind shows the same number, for example 41 stored and shown as 42.
                VideoVoteStrings.voteToken -> {
                    bindHotArea(model)
                    // Shows the count with the user's vote
                    this.view.setVideoVoteTimes(formatVoteCount(++model.voteCount))
                }
                VideoVoteStrings.playToken -> {
                    bindHotArea(model)
                }
            }
        }
    }

    /**
     * The vote label shows only while the user still has votes left and the module is missing or
     * not yet voted. In every other case, including userVotesOut being true, the play label is
     * used.
     */
    private fun updateVoteButton(videoVoteModel: BuzzVideoVoteItemModel) {
        if (!videoVoteModel.userVotesOut) {
            val voteModule = videoVoteModel.voteModule
            if (voteModule == null || !voteModule.voted) {
                this.view.setVoteButtonText(VideoVoteStrings.voteButtonText)
                return
            }
        }
        this.view.setVoteButtonText(VideoVoteStrings.playButtonText)
    }

    /**
     * A voted module turns the tap into playback. Otherwise the vote is sent only when the context
     * is an AbsActivity, and only after the login flow calls back, so a failed or cancelled login
     * sends nothing.
     */
    private fun bindVoteClick(voteView: View, model: BuzzVideoVoteItemModel) {
        voteView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val voteModule = model.voteModule
                if (voteModule != null && voteModule.voted) {
                    openMediaViewer(model.articleModel);
                    return
                }
                val context = voteView.context
                if (context is AbsActivity) {
                    AccountUtils.login(context, "video_vote") {
                        reportVideoPlay("vote", model.articleModel)
                        submitVote(model, model.moduleInfo)
                    }
                }
            }
        })
    }

    /**
     * Error and success callbacks both report a vote result event. An error also shows a fixed
     * toast and logs the exception, and leaves the model and view unchanged.
     */
    private fun submitVote(model: BuzzVideoVoteItemModel, info: ModuleInfo?) {
        BuzzVideoVoteRequester.requestVote(model, info, object: VoteRequestCallback {
            override fun onError(e: Exception) {
                ToastUtils.showMessage(view.context.getString(R.string.ul), Toast.LENGTH_SHORT)
                VoteResultEvent.Companion.sendVoteResult(model.voteModule?.voteId, model.voteModule?.optionId, "fail", eventParamHelper)
                CoreUtils.logger.logException(e)
            }

            override fun onSuccess(result: PollInfo2) {
                val requestErrorCode = result.status
                // A success event is reported only for status 0, but the steps after this still
                // run for any status.
                if (requestErrorCode == 0) {
                    VoteResultEvent.Companion.sendVoteResult(model.voteModule?.voteId, model.voteModule?.optionId, "success", eventParamHelper)
                }
                // Missing activity info counts as 0 and 0, so 0 - 0 <= 0 marks the user as out of
                // votes. Likewise totalCount 3 with voteCount 3 gives true, while 3 and 1 gives
                // false.
                val totalCount = result.activityInfo?.totalCount ?: 0
                val voteCount=result.activityInfo?.voteCount ?: 0
                // True when no votes remain
                val userVotesOut = totalCount - voteCount <= 0

                // The callback's thread is not fixed here, so the UI work is moved to the main
                // dispatcher. The three steps run in order in one coroutine, and handleVoteOutcome
                // may suspend for the toast delay.
                CoroutineScope(ThreadPools.mainDispatcher()).launch {
                    dispatchVoterList(result, userVotesOut)
                    reportVoteEvent(model, userVotesOut)
                    handleVoteOutcome(result, info)
                }
            }

        } )
    }

    private fun reportVoteEvent(model: BuzzVideoVoteItemModel, userVotesOut: Boolean) {
        FeedEventBus.post(BuzzEvent.VoteStatusChanged(model.jigsawItemId, model.groupId, model.itemId, userVotesOut, true))
    }

    /**
     * Only options marked selected are sent, as their ids. A null options list dispatches nothing,
     * while a list with no selected options dispatches an empty list.
     */
    private fun dispatchVoterList(result: PollInfo2, userVotesOut: Boolean) {
        val list = result.options?.filter { it.selected }?.map { it.id }
        if (list != null) {
            cardDispatcher.dispatchAction(VoteOptionsRequest(list, userVotesOut))
        }
    }

    /**
     * Remind type 1 shows the layer dialog, whose dismissal later dispatches VoteFinishedAction.
     * Type 2 resets the animation, dispatches VoteFinishedAction at once and then shows the toast.
     * Any other value, or a missing layer or toast, does nothing more.
     */
    suspend fun handleVoteOutcome(result: PollInfo2, info: ModuleInfo?) {
        val remindType = result.activityInfo?.remindType
        if (remindType == 1) {
            result.activityInfo?.layer?.let { showVoteDialog(it, info) }
        } else if (remindType == 2) {
            result.activityInfo?.toast?.let { msg ->
                view.resetVoteAnimation()
                cardDispatcher.dispatchAction(VoteFinishedAction())
                showToastDelayed(msg)
            }
        }
    }

    suspend fun showToastDelayed(msg: String){
        // The 300 ms pause runs after VoteFinishedAction has been dispatched, so the toast appears
        // just after the card reacts.
        delay(300)
        ToastUtils.showMessage(msg, Toast.LENGTH_SHORT)
    }

    /**
     * Nothing is shown unless the view's context is an AbsActivity, because the dialog needs its
     * supportFragmentManager.
     */
    private fun showVoteDialog(layer: Layer, info: ModuleInfo?) {
        val context = this.view.getContext()
        if (context is AbsActivity) {
            val builder = KirbyDialog.Builder(context)
            builder.setCancelable(true)
            builder.setCanceledOnTouchOutside(false)
            builder.viewArea {
                layer.image?.url?.let { setImageUrl(it) }
                val itemWidth = calculateItemWidth(this@BuzzVideoVotePresenter.view.context)
                // Height keeps a 37:20 ratio to the width. For example, a 1080 px screen at
                // density 3 loses 192 px of padding, giving width 888 and height 888 * 20 / 37 =
                // 480.
                val itemHeight = (calculateItemWidth(this@BuzzVideoVotePresenter.view.context).toFloat() * 20 / 37).toInt()
                layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
                setAreaColor(ContextCompat.getColor(this.context, R.color.aw))
            }
            // Runs on every dismissal, including the button path below, so the card gets
            // VoteFinishedAction once the dialog closes.
            builder.onDismiss {
                cardDispatcher.dispatchAction(VoteFinishedAction())
            }
            builder.contentArea {
                setTitle(layer.title)
                setContentText(layer.content)
            }
            builder.controlArea {
                addButton(layer.button) {
                    setButtonStyle(true)
                    // Debouncing stops repeated taps from opening the vote module more than once.
                    // The module opens before the dialog is dismissed.
                    setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun onDebouncedClick(clickedView: View?) {
                            if (clickedView != null) {
                                VideoVoteModuleForUgcUtils.launchVideoVoteModule(view.context, eventParamHelper, "hot_topic_vote_post_now", info)
                                this@controlArea.dismissDialog.invoke()
                            }
                        }
                    })
                }
            }

            // The dialog is passed with isManaged set to false.
            val dialogConfig = object : DialogConfig {
                override val isManaged: Boolean = false
            }
            CallOfLayer.show(builder.buildLayer(context.supportFragmentManager, "KirbyDialog", 1, dialogConfig, emptyList()))
        }
    }

    /**
     * The type argument is the only value that changes between the vote and play reports. The
     * other fields come from eventParamHelper and the account service's user id.
     */
    private fun reportVideoPlay(str: String, articleModel: ArticleModel) {
        if (this.view.getContext() is AbsActivity) {
            sendEvent(VoteClickEvent(
                    this.eventParamHelper.getParam("topic_id"),
                    ClassRegistry.require(AccountService::class.java, 299, 1).userId.toString(),
                    this.eventParamHelper.getParam("enter_from"),
                    this.eventParamHelper.getParam("category_name"),
                    str))
        }
    }

    /**
     * Caches a batch that holds just this article, keyed by groupId, and passes its id to the
     * media viewer so the viewer can look the article up from that batch.
     */
    private fun openMediaViewer(article: ArticleModel) {
        BuzzCardTracker.addArticleParams(this.eventParamHelper, article)
        reportVideoPlay("play", article)
        val createBatchId = BuzzLogHelper.newBatchCacheId()
        val sArrayMap = LongSparseArray<ArticleModel>()
        sArrayMap.put(article.groupId, article)
        BuzzLogHelper.putBatch(createBatchId, sArrayMap)
        // A child helper is used so viewer_from is added for the viewer only and never written
        // into the presenter's shared params.
        val viewerParamHelper = EventParamHelper(this.eventParamHelper, "com.ss.android.buzz.feed.videolist.view.BuzzVideoItemCardBinder")
        viewerParamHelper.putParam("viewer_from", "channel")
        openUrlWithCallback("//buzz/mediaviewer", this.view.getContext()) {
            EventLogger.putToBundle(this, viewerParamHelper)
            putVideoMediaViewerCommonModel(article, createBatchId, "video_vote")
            putBoolean("extra_action", false)
        }
    }

    private fun calculateItemWidth(context: Context): Int = ViewUtils.getScreenWidth(context) - horizontalPadding

    /**
     * Returns true when voteStatus is 3, when activityStatus is anything but 2 (including
     * missing), or when the user is out of votes. It returns false only when activityStatus is 2,
     * voteStatus is not 3 and votes remain.
     */
    private fun shouldShowVote(model: BuzzVideoVoteItemModel): Boolean {
        if (model.moduleInfo?.content?.voteActivity?.voteStatus == 3) {
            return true
        }
        if (model.moduleInfo?.content?.voteActivity?.activityStatus != 2 || model.userVotesOut) {
            return true
        }
        return false
    }

}
