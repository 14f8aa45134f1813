/*
 * Drives the repost button of an interaction bar. It keeps the current BuzzActionModel, maps it to
 * a view state and label, attaches a debounced click listener, and hands repost requests to the
 * REPOST action handler. Clicks reach dispatchRepost through RepostClickListener and open the
 * options dialog. ActionDialogEvent requests lead to a fast repost or a repost with comment.
 * RepostEvent updates rebuild the view with the new count. bind or bindPayload must run before any
 * click or event, because every one of these paths reads the lateinit model.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.repostsection

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.query.queryOpt
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.BuzzCardNavigator
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.eventbus.ActionDialogEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.immersive.view.BuzzDarkFullscreenActionBarView
import com.ss.android.buzz.section.action.RepostDialogAction
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.BuzzEventListener
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.handler.ActionHandlerFactory
import com.ss.android.buzz.section.interactionbar.handler.params.InteractionBarRepostData
import com.ss.android.buzz.section.interactionbar.handler.params.RepostActionParams
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostMode
import com.ss.android.buzz.section.interactionbar.refactor.view.ActionStateMapper
import com.ss.android.buzz.section.interactionbar.refactor.view.repostview.RepostInteractionBarView
import com.ss.android.buzz.section.interactionbar.refactor.view.repostview.RepostView
import com.ss.android.buzz.section.interactionbar.refactor.view.repostview.transformToRepostActionModel
import com.ss.android.buzz.section.interactionbar.service.CommentActionHandler
import com.ss.android.buzz.section.interactionbar.service.InteractionBarKeyProvider
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class RepostPresenter(
    private val view: RepostView,
    private val config: BuzzActionBarParams,
    private val eventParamHelper: EventParamHelper,
    private val actionDispatcher: ActionDispatcher
) {
    private val context = view.context
    private val stateMapper = ActionStateMapper()

    private val actionService = CommentActionHandler()

    /**
     * Set by bind or bindPayload. Reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: BuzzActionModel

    fun bindPayload(model: BuzzActionModel, payload: Map<Class<*>, List<Any>>) {
        // Rebinds only when the payload has an entry keyed by BuzzActionModel's class. Otherwise
        // it returns without touching the view or the stored model.
        val p = payload[BuzzActionModel::class.java] ?: return
        p.contains(BuzzActionModel.repostPayload)
        this.model = model
        // isAnim = true marks this payload-driven refresh as animated in the derived view model.
        val repostModel = model.transformToRepostActionModel(isAnim = true)
        bindRepostView(repostModel)
    }

    /**
     * isClick is passed on as clickOnBind, so bind(model, true) also performs a click on the
     * freshly attached listener right after binding.
     */
    fun bind(model: BuzzActionModel,isClick : Boolean = false) {
        this.model = model
        val repostModel = model.transformToRepostActionModel()
        bindRepostView(repostModel, isClick)
    }

    internal fun dispatchRepost() {
        val topActivity = ActivityStack.getTopActivity()
        // Returns early only when the top activity is a FragmentActivity and the STAGE_REPOST
        // check fails. Any other top activity skips the check entirely.
        if (topActivity is FragmentActivity && !BuzzCardNavigator.checkStage(Stage.STAGE_REPOST)) {
            return
        }
        // The button's screen position (x, y), width and height are packed into
        // InteractionBarRepostData for the handler.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val repostSocialData = InteractionBarRepostData(location, view.width, view.height)
        val handled = handleRepostAction(context, repostSocialData, RepostMode.REPOST_WITH_OPTIONS_DIALOG)
        val action = RepostDialogAction()
        // RepostDialogAction goes out only when the handler reports handled. A missing handler
        // also counts as handled (see handleRepostAction).
        if (handled) {
            actionDispatcher.dispatchAction(action)
        }
    }

     fun onBuzzEvent(event: BuzzEvent) {
        // Only events for this card's group id reach eventListener.
        if (event.groupId != model.groupId) return
        eventListener.onBuzzEvent(event)
    }

     /**
      * Acts only if the event targets this group and bar position, is neither floating nor
      * consumed, and is not already handled. The view must also be visible, except that the dark
      * fullscreen bar is exempt.
      */
     fun onActionDialogEvent(event: ActionDialogEvent) {
        if (event.getGroupId() != model.groupId) return
        if (event.getPosition() != config.mActionBarPosition.position) return

        if (event.isFloating) {
            return
        }

        if (event.isConsumed()) {
            return
        }

        val view: View = this.view
        if (view is BuzzDarkFullscreenActionBarView) {
            // Do nothing
        } else {
            // Needs VISIBLE, an attached parent and isShown, so a hidden, detached or
            // ancestor-hidden bar ignores the event.
            val isViewVisible = view.visibility == View.VISIBLE && view.parent != null && view.isShown
            if (!isViewVisible) {
                return
            }
        }

        if (event.isHandled) {
            return
        }

        // Marking before acting means any later receiver of the same event sees isHandled and
        // returns.
        event.markHandled()
        val activity = ActivityStack.getTopActivity()
        if (activity != null) {
            // isFastRepost picks FAST_REPOST, otherwise REPOST_WITH_COMMENT. No screen data is
            // passed on this path.
            val repostMode =
                if (event.isFastRepost) RepostMode.FAST_REPOST else RepostMode.REPOST_WITH_COMMENT
            handleRepostAction(activity, null, repostMode)
        }
    }

    /**
     * Positive counts go through CountFormatter. Zero or negative counts return defaultValue.
     */
    private fun formatCount(count: Int, defaultValue: String) =
        if (count > 0) CountFormatter.getDisplayCount(context, count.toLong()) else defaultValue

    /**
     * Each bind replaces the click listener and sets the state and label without animation.
     */
    private fun bindRepostView(repostModel: RepostInteractionBarView, clickOnBind: Boolean = false) {
        with(view) {
            val state = stateMapper.mapState(repostModel)
            setOnClickListener(RepostClickListener(interval = DebouncedClickListener.DEFAULT_INTERVAL, clickOnBind = clickOnBind, repostModel = repostModel, presenter = this@RepostPresenter))
            // The disabled state always shows the plain repost label. Otherwise repostType is
            // formatted, falling back to that label when it is not positive.
            val text: String = if (state == "state_disable") context.getString(R.string.buzz_ugc_repost) else
                formatCount(repostModel.repostType, context.getString(R.string.buzz_ugc_repost))
            updateViewByState(state, text, animated = false)
            // The click runs only after the new listener is set, so that listener receives it.
            if (clickOnBind) {
                performClick()
            }
        }
    }

    /**
     * Creates the REPOST handler and runs it with the current model, config, screen data, mode and
     * a source key queried through the dispatcher. Returns the handler's result, or true when no
     * handler is created or its result is null.
     */
    private fun handleRepostAction(context: Context, repostSocialData: InteractionBarRepostData?, mode: RepostMode): Boolean {
        val action = ActionHandlerFactory.createHandler<RepostActionParams, Any?>(IBuzzActionBarContract.ActionType.REPOST)
        return action?.doInteractiveAction(
            eventParamHelper = eventParamHelper,
            params = RepostActionParams(
                article = model, config = config, repostSocialData = repostSocialData, mode = mode, source = actionService.queryOpt<InteractionBarKeyProvider>(actionDispatcher)?.getKey()
            ), context = context,
            actionDispatcher = actionDispatcher
        ) ?: true
    }

    /**
     * Applies RepostEvent counts by writing repostNum into the model and rebinding without
     * animation. consumeBuzzEvent always returns false.
     */
    private val eventListener = object : BuzzEventListener {
        override fun consumeBuzzEvent(articleModel: ArticleModel?): Boolean {
            return false
        }

        override fun onBuzzEvent(event: BuzzEvent) {
            if (event is BuzzEvent.RepostEvent) {
                model.repostNum = event.repostCount.toInt()
                val repostModel = model.transformToRepostActionModel(false)
                bindRepostView(repostModel)
            }
        }
    }

}
