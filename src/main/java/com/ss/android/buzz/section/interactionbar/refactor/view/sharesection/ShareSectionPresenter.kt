/*
 * Drives the share button of an interaction bar. bindModel and bindPayload render the share icon
 * and count from a BuzzActionModel and install a debounced click listener that ends in
 * dispatchShare. A click runs the SHARE_VIEW handler from ActionHandlerFactory and dispatches a
 * ShareAction only if that handler reports success. onRepostEvent narrows ActionDialogEvents to
 * this item, this bar position and a visible, unconsumed view, then runs the REPOST handler in
 * fast or comment mode. model is lateinit, so bindModel or bindPayload must run before a click or
 * a repost event reads it.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.sharesection

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.query.queryOpt
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.buzz.card.BuzzCardNavigator
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.eventbus.ActionDialogEvent
import com.ss.android.buzz.immersive.view.BuzzDarkFullscreenActionBarView
import com.ss.android.buzz.section.action.ShareAction
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.handler.ActionHandlerFactory
import com.ss.android.buzz.section.interactionbar.handler.params.ShareActionParams
import com.ss.android.buzz.section.interactionbar.handler.params.RepostActionParams
import com.ss.android.buzz.section.interactionbar.handler.params.InteractionBarRepostData
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostMode
import com.ss.android.buzz.section.interactionbar.model.ActionStatus
import com.ss.android.buzz.section.interactionbar.refactor.view.ActionStateMapper
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.ShareView
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.ShareInteractionBarView
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.transformToShareActionModel
import com.ss.android.buzz.section.interactionbar.service.CommentActionHandler
import com.ss.android.buzz.section.interactionbar.service.InteractionBarKeyProvider
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class ShareSectionPresenter(
    view: ShareView,
    config: BuzzActionBarParams,
    eventParamHelper: EventParamHelper,
    actionDispatcher: ActionDispatcher
) {

    lateinit var model: BuzzActionModel

    private val shareView = view

    private val config = config

    private val eventParamHelper = eventParamHelper

    private val actionDispatcher = actionDispatcher

    private val context: Context = view.getContext()

    private val textFormatter = ActionStateMapper()

    /**
     * Public and starts at 0; it is passed as the count of ShareActionParams each time a share
     * click is handled.
     */
    var count: Int = 0

    /**
     * Used here only as the receiver for the queryOpt lookup of InteractionBarKeyProvider in
     * handleRepost.
     */
    private val serviceHolder = CommentActionHandler()

    /**
     * The ban flag is reported before rendering, and model is stored after it; renderShareView
     * works from the transformed model and does not read this.model.
     */
    fun bindModel(model: BuzzActionModel) {
        reportShareBanned(model)
        renderShareView(model.transformToShareActionModel())
        this.model = model
    }

    /**
     * Re-renders only when the payload map has an entry keyed by BuzzActionModel's class; unlike
     * bindModel, it calls transformToShareActionModel with true.
     */
    fun bindPayload(model: BuzzActionModel, payload: Map<Class<out Any>, List<Any>>) {
        payload[BuzzActionModel::class.java]?.let {
            it.contains(BuzzActionModel.sharePayload)
            this.model = model
            renderShareView(
                model.transformToShareActionModel(true)
            )
        }
    }

    fun onRepostEvent(event: ActionDialogEvent) {
        //only handle the event when the current feed item equal to event
        if (event.getItemId() != model.itemId) {
            return
        }
        //only handle event when is the same position
        if (event.getPosition() != config.mActionBarPosition.position) {
            return
        }
        if (event.isFinished()) {
            return
        }
        if (event.isCanceled()) {
            return
        }
        // A share view that is not an Android View cannot be checked for visibility, so the event
        // returns here without being consumed.
        val view = this.shareView as? View ?: return
        //view is invisible
        if (view !is BuzzDarkFullscreenActionBarView && (view.visibility != View.VISIBLE || view.parent == null || !view.isShown)) {
            return
        }
        if (event.isConsumed()) {
            return
        }
        //handle repost
        event.consume()
        // The event is consumed before the activity lookup, so it counts as handled even when
        // there is no top activity and no repost runs.
        ActivityStack.getTopActivity()?.also {
            handleRepost(it, null, if (event.isFastRepost()) {
                RepostMode.FAST_REPOST
            } else {
                RepostMode.REPOST_WITH_COMMENT
            })
        }
    }

    private fun dispatchShare() {
        val topActivity = ActivityStack.getTopActivity()
        // Only a FragmentActivity on top is checked against Stage.STAGE_SHARE; any other activity,
        // or none, skips this check.
        if (topActivity is FragmentActivity && !BuzzCardNavigator.checkStage(Stage.STAGE_SHARE)) {
            return
        }

        // checkShareHandler starts at true, so the ShareAction is also dispatched when no
        // SHARE_VIEW handler is created.
        if (checkShareHandler(context)) {
            actionDispatcher.dispatchAction(ShareAction())
        }
    }

    private fun reportShareBanned(model: BuzzActionModel) {
        // Records 0 when the user can share and 1 when sharing is banned.
        eventParamHelper.put("is_share_banned", if (model.userAction.canShare) 0 else 1)
    }

    private fun renderShareView(model: ShareInteractionBarView) {
        // Each render installs a new ShareClickListener, replacing the previous one on the view.
        val drawable = textFormatter.mapState(model)
        shareView.apply {
            (this as View).setOnClickListener(
                ShareClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL,
                    presenter = this@ShareSectionPresenter,
                    shareHolder = model
                )
            )
            // Example: shareStyle 1200 on a visible model shows CountFormatter's display text;
            // shareStyle 0, or a hidden model, shows the R.string.b_o string.
            updateViewByState(
                drawable,
                formatCount(
                    count = model.shareStyle,
                    default = this@ShareSectionPresenter.context.getString(R.string.b_o),
                    hidden = !model.isVisible
                ),
                false
            )
        }
    }

    private fun checkShareHandler(context: Context): Boolean {
        var success = true
        // The handler's result replaces success; if createHandler returns null, the method returns
        // true.
        ActionHandlerFactory.createHandler<ShareActionParams, ActionStatus>(IBuzzActionBarContract.ActionType.SHARE_VIEW)?.apply {
            success = doInteractiveAction(
                this@ShareSectionPresenter.eventParamHelper,
                ShareActionParams(
                    model,
                    config,
                    count
                ),
                context
            )
        }
        (shareView as? AbsBuzzActionBarView)?.let {
            // Records in_animation_state after the handler has run, and only when the share view
            // is an AbsBuzzActionBarView.
            eventParamHelper.put("in_animation_state", it.isInAnimationState())
        }
        return success
    }

    private fun formatCount(count: Int, default: String, hidden: Boolean): String {
        // Example: count 0, or any count with hidden true, returns default; count 5 with hidden
        // false returns CountFormatter's text for 5.
        return if (count > 0 && !hidden) CountFormatter.getDisplayCount(context, count.toLong()) else default
    }

    private fun handleRepost(
        context: Context,
        repostData: InteractionBarRepostData?,
        repostMode: RepostMode
    ): Boolean {
        var success = true
        // From onRepostEvent repostData is always null; the key comes from an
        // InteractionBarKeyProvider found through actionDispatcher and is null when none is found.
        ActionHandlerFactory.createHandler<RepostActionParams, Any?>(IBuzzActionBarContract.ActionType.REPOST)?.apply {
            success = doInteractiveAction(
                this@ShareSectionPresenter.eventParamHelper,
                RepostActionParams(
                    model, config,
                    repostData,
                    repostMode,
                    serviceHolder.queryOpt<InteractionBarKeyProvider>(actionDispatcher)?.getKey()
                ),
                context,
                actionDispatcher = actionDispatcher
            )
        }
        return success
    }

    inner class ShareClickListener(val interval: Long, val presenter: ShareSectionPresenter, val shareHolder: ShareInteractionBarView) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            // A click with a null view does nothing.
            view?.let {
                presenter.dispatchShare()
            }
        }
    }
}
