/*
 * Binds a BuzzActionModel to a CommentView. Each bind converts the model to a CommentActionModel,
 * maps its flags to a state key, builds the label, and installs a debounced click listener. A
 * click runs the COMMENT_VIEW action handler. That handler's status callback goes through
 * buzzEventListener to write event params and then dispatches BuzzCardClickEvent. Afterwards
 * CommentClickAction is dispatched. The model field is shared by the click path and refreshView,
 * so a bindModel call must come first.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.commentsection

import android.content.Context
import android.view.View
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.action.CommentClickAction
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.BuzzEventListener
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.handler.ActionCallback
import com.ss.android.buzz.section.interactionbar.handler.ActionHandlerFactory
import com.ss.android.buzz.section.interactionbar.handler.data.InteractiveActionData
import com.ss.android.buzz.section.interactionbar.model.ActionStatus
import com.ss.android.buzz.section.interactionbar.refactor.view.ActionStateMapper
import com.ss.android.buzz.section.interactionbar.refactor.view.commentview.CommentActionModel
import com.ss.android.buzz.section.interactionbar.refactor.view.commentview.CommentView
import com.ss.android.buzz.section.interactionbar.refactor.view.commentview.transformToCommentActionModel
import com.ss.android.buzz.util.extensions.transmitEventParams
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class CommentPresenter(
    private val view: CommentView,
    var config: BuzzActionBarParams,
    val eventParamHelper: EventParamHelper,
    val actionDispatcher: ActionDispatcher
) {

    /**
     * Captured once at construction, so it always refers to the view's context.
     */
    private val context = view.context
    private var actionStateMapper = ActionStateMapper()
    /**
     * Assigned by either bindModel overload; reading it from a click or refreshView before any
     * bind throws UninitializedPropertyAccessException.
     */
    lateinit var model: BuzzActionModel


    /**
     * Declared as a var so it can be replaced; onBuzzEvent ignores every event, and
     * consumeBuzzEvent ignores its article argument and reads the presenter's model instead.
     */
    var buzzEventListener: BuzzEventListener = object : BuzzEventListener {
        override fun onBuzzEvent(event: BuzzEvent) {
        }

        override fun consumeBuzzEvent(article: ArticleModel?): Boolean {
            model.transmitEventParams(context, eventParamHelper, config.extras) {
                // With a commentNum of 0 or below the block adds open_input=true; with 5 comments
                // it adds section=comment instead.
                if (model.commentNum <= 0) {
                    put("open_input", true)
                } else {
                    put("section", "comment")
                }
            }

            // Always true, so every status change reported to the handler callback leads to a
            // BuzzCardClickEvent.
            return true
        }

    }

    /**
     * CommentClickAction is dispatched only when runCommentHandler reports true.
     */
    private fun dispatchCommentAction() {
        var feelingDialog = false
        if (runCommentHandler(context)) {
            feelingDialog = true
        }

        val commentEvent = CommentClickAction()
        if (feelingDialog) {
            actionDispatcher.dispatchAction(commentEvent)
        }
    }

    /**
     * Returns the handler's own result, or true when the factory has no handler for COMMENT_VIEW,
     * so a missing handler still leads to CommentClickAction.
     */
    private fun runCommentHandler(context: Context): Boolean {
        val actionHandler = ActionHandlerFactory.createHandler<InteractiveActionData, ActionStatus>(IBuzzActionBarContract.ActionType.COMMENT_VIEW)
        if (actionHandler != null) {
            return actionHandler.doInteractiveAction(
                eventParamHelper,
                InteractiveActionData(model, config),
                context,
                object : ActionCallback<ActionStatus> {
                    // This model parameter shadows the presenter's field; cacheArticle and groupId
                    // come from the model the handler reports.
                    override fun onStatusChanged(status: ActionStatus, model: BuzzActionModel) {
                        if (buzzEventListener.consumeBuzzEvent(model.cacheArticle)) {
                            actionDispatcher.dispatchAction(BuzzCardClickEvent(false, model.groupId))
                        }
                    }
                }
            )
        }

        return true
    }

    private fun displayCount(count: Int, title: String): String {
        var displayTitle = title
        // Only positive counts are formatted; for example, 0 keeps the fallback title, while 1200
        // goes through CountFormatter.
        if (count > 0) {
            displayTitle = CountFormatter.getDisplayCount(context, count.toLong())
        }
        return displayTitle
    }

    private fun recordCommentBanned(model: BuzzActionModel) {
        // Writes 1 when comments are disabled for the user and 0 otherwise, into the helper shared
        // with the action handler.
        eventParamHelper.put("is_comment_banned", if (!model.userAction.isCommentEnabled()) 1 else 0)
    }

    private fun bindCommentViewModel(viewModel: CommentActionModel) {
        view.apply {

            val itemActionState = actionStateMapper.mapState(viewModel)
            // The listener is replaced on every bind, and the debounce drops repeated taps within
            // DEFAULT_INTERVAL.
            setOnClickListener(
                object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onDebouncedClick(view: View?) {
                        if (null != view) {
                            dispatchCommentAction()
                        }
                    }
                }
            )

            val displayText: String
            // A disabled model always shows the R.string.ee text, even if it has comments; an
            // enabled one shows its formatted count when above zero.
            if (viewModel.isEnabled()) {
                val count = viewModel.getCommentCount()
                val defText = context.getString(R.string.ee)
                displayText = displayCount(count, defText)
            } else {
                displayText = context.resources.getString(R.string.ee)
            }
            updateViewByState(itemActionState, displayText, false)
        }
    }

    // bind comment
    fun bindModel(model: BuzzActionModel) {
        // The banned flag is recorded before the view is bound.
        recordCommentBanned(model)
        bindCommentViewModel(model.transformToCommentActionModel())
        // Binding reads only the argument, so the field is needed only later, by clicks and
        // refreshView.
        this.model = model
    }

    fun bindModel(model: BuzzActionModel, payload: Map<Class<out Any?>, List<Any?>>) {
        // Without a BuzzActionModel entry in the payload this returns early, and both the field
        // and the view keep their previous state.
        val actionModelPayload = payload[BuzzActionModel::class.java] ?: return
        actionModelPayload.contains(BuzzActionModel.commentPayload)
        this.model = model
        bindCommentViewModel(model.transformToCommentActionModel(true))
    }

    fun refreshView() {
        // Rebinds from the last stored model, for example after a comment event for this card.
        bindCommentViewModel(model.transformToCommentActionModel(true))
    }
}
