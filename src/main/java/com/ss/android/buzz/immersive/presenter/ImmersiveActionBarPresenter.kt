/*
 * Extends the shared action bar presenter for the immersive feed. bindEvents wires three paths:
 * the inherited events, an ItemAction consumer on the action dispatcher that refreshes the share
 * view, and an EventBus subscription for double-dig events, which reset removes. Bottom-bar
 * comment taps post a CommentWriteEvent through EventBus, while other bar events go to
 * BuzzEventHandler with the current model and view. bindData forwards the model to both the parent
 * and the view.
 */
package com.ss.android.buzz.immersive.presenter

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.action.ItemAction
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.eventbus.DoubleDigEvent
import com.ss.android.buzz.eventbus.comment.CommentWriteEvent
import com.ss.android.buzz.feed.framework.extend.BuzzEventHandler
import com.ss.android.buzz.immersive.content.ImmersiveActionBarContract.ActionBarSectionView
import com.ss.android.buzz.immersive.event.ImmersiveAction
import com.ss.android.buzz.section.interactionbar.ActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.BuzzEventListener
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.ImmersiveActionBarListener
import com.ss.android.framework.statistic.params.EventParamHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class ImmersiveActionBarPresenter(
    val mView: ActionBarSectionView,
    mConfig: BuzzActionBarParams,
    mEventParamHelper: EventParamHelper,
    actionDispatcher: ActionDispatcher,
    sendActionDelegate: (ImmersiveAction) -> Unit = {}
) : ActionBarPresenter(mView, mConfig, mEventParamHelper, actionDispatcher),
    ImmersiveActionBarListener {

    // Returned as-is by isRepostEnabled; it starts true and changes only when callers set it.
    var enabled: Boolean = true

    override fun isRepostEnabled(): Boolean {
        return enabled
    }

    /**
     * Listener for action bar events and comment-write requests.
     */
    protected val actionListener = object : BuzzEventListener {

        override fun onBuzzEvent(event: BuzzEvent) {

            BuzzEventHandler.handle(mModel, event, mView)
        }

        override fun consumeBuzzEvent(item: ArticleModel?): Boolean {
            // A null item posts nothing. A post with a commentNum of zero gets the extra true flag
            // on its CommentWriteEvent, and any other count uses the three-argument form.
            if (item != null) {
                mEventParamHelper.put("comment_write_position", "bottom_bar")
                val event = if (item.commentNum == 0) {
                    CommentWriteEvent(item.groupId, mEventParamHelper, "immersive", true)
                } else {
                    CommentWriteEvent(item.groupId, mEventParamHelper, "immersive")
                }
                EventBus.getDefault().post(event)
            }
            // Returns false whether or not an event was posted.
            return false
        }
    }
    override fun getActionBarHandler(): BuzzEventListener {
        return actionListener
    }

    override fun reset() {
        super.reset()
        // Pairs with the register in bindEvents, so the presenter stops receiving DoubleDigEvent
        // after reset.
        EventBus.getDefault().unregister(this)
    }

    override fun bindEvents() {
        super.bindEvents()
        registerShareAction()
        // This guard stops repeated bindEvents calls from registering the same subscriber twice,
        // which greenrobot EventBus treats as an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Updates the share view when an [ItemAction] is dispatched.
     */
    protected val shareListener: HeloActionConsumer<ItemAction> = object : HeloActionConsumer<ItemAction>() {
        override fun onAction(action: ItemAction) {
            updateActionState(IBuzzActionBarContract.ActionType.SHARE_VIEW, true, action.data)
        }
    }

    /**
     * Register callback for share action
     */
    private fun registerShareAction() {
        actionDispatcher.registerConsumer(ItemAction::class.java, shareListener)
    }

    override fun bindData(data: BuzzActionModel) {
        super.bindData(data)
        mView.bindActionData(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoubleDigEvent(event: DoubleDigEvent) {
        // Acts only for the item this presenter is bound to, and only when the user has not
        // already dug it, so a double dig on an already-liked item does nothing.
        if (event.groupId == mModel.groupId) {
            if (!mModel.isUserDig) {
                doAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, null, null, true, null)
            }
        }
    }
}
