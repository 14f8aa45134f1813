/*
 * Keeps the bound BuzzActionModel and an enabled flag. It pushes the model into the view and turns
 * the view's taps into HeloActions for the page's observer. start must run first so the view
 * routes taps here. bindData gives a like tap a model to flip. setActionObserver lets actions
 * reach the page. release drops the observer and reset drops the model; neither changes what the
 * view shows.
 */
package com.ss.android.buzz.section.interactionbar

import android.view.View
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.feed.component.observer.IComponentObserver
import com.ss.android.buzz.section.action.CommentAction
import com.ss.android.buzz.section.action.DownloadAction
import com.ss.android.buzz.section.action.FavorAction
import com.ss.android.buzz.section.action.LikeAction
import com.ss.android.buzz.section.action.RepostAction
import com.ss.android.buzz.section.action.ShareAction
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The action bar of a page that is no feed, such as the post's detail page: it shows the counts of
 * the bound model in its view, and turns each tap on the view into an action for the page's
 * observer. A like turns over at once in the bar; the page does the rest.
 */
class BuzzActionBarPresenter(
    private val view: IBuzzActionBarContract.ActionBarView,
    private val config: BuzzActionBarConfig,
    private val eventParamHelper: EventParamHelper
) : IBuzzActionBarContract.IPresenter {

    /**
     * This is null before bindData and after reset. Updates then return early, but a like tap
     * still emits LikeAction.
     */
    private var model: BuzzActionModel? = null
    private var observer: IComponentObserver<HeloAction>? = null
    /**
     * Starts from the config. setActionEnabled changes it, and doAction ignores every tap while it
     * is false.
     */
    private var enabled = config.enabled

    override fun start() {
        // The view reaches doAction through this reference.
        view.presenter = this
        view.setVEnabled(enabled)
    }

    override fun bindData(model: BuzzActionModel) {
        this.model = model
        view.bindActionData(model)
    }

    override fun setActionObserver(observer: IComponentObserver<HeloAction>) {
        this.observer = observer
    }

    override fun setVisible(visible: Boolean) {
        view.setVVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun release() {
        observer = null
    }

    /**
     * Like and favourite update a single item from the model's selected flag and count. Any other
     * type binds the whole model again.
     */
    override fun updateActionView(actionType: IBuzzActionBarContract.ActionType, isUser: Boolean) {
        val model = model ?: return
        when (actionType) {
            IBuzzActionBarContract.ActionType.LIKE_VIEW -> view.updateActionState(actionType, model.userDig, model.digNum.toLong())
            IBuzzActionBarContract.ActionType.FAV_VIEW -> view.updateActionState(actionType, model.userFavorite, model.favoriteNum.toLong())
            else -> view.bindActionData(model)
        }
    }

    override fun doAction(
        action: IBuzzActionBarContract.ActionType,
        position: ActionPosition?,
        fromPlayer2Fullscreen: Boolean?,
        autoScroll2Comment: Boolean,
        hidePanelMode: Int?
    ) {
        // A tap while disabled changes no model and sends no action.
        if (!enabled) {
            return
        }
        val sectionAction: HeloAction = when (action) {
            IBuzzActionBarContract.ActionType.LIKE_VIEW -> {
                // The like turns over locally. For example, userDig false with digNum 10 becomes
                // true and 11, and a second tap gives false and 10 again.
                model?.let {
                    it.userDig = !it.userDig
                    it.digNum += if (it.userDig) 1 else -1
                }
                // The view shows the new like state before the observer hears of the action.
                updateActionView(action, true)
                LikeAction()
            }
            IBuzzActionBarContract.ActionType.COMMENT_VIEW -> CommentAction()
            IBuzzActionBarContract.ActionType.SHARE_VIEW -> ShareAction()
            IBuzzActionBarContract.ActionType.FAV_VIEW -> FavorAction()
            // The repost source is read from the event params, and "detail" is used when the key
            // is absent.
            IBuzzActionBarContract.ActionType.REPOST -> RepostAction(source = eventParamHelper.getString("repost_position", "detail"))
            IBuzzActionBarContract.ActionType.DOWNLOAD -> DownloadAction()
        }
        // With no observer, whether never set or released, the action is dropped. A like flip made
        // above still stands.
        observer?.onAction(sectionAction)
    }

    override fun updateActionState(actionType: IBuzzActionBarContract.ActionType, selected: Boolean, count: Long) {
        view.updateActionState(actionType, selected, count)
    }

    override fun bindActionDataWithExtras(actionModel: BuzzActionModel, extras: Map<Class<*>, List<Any>>) {
        // This binds the same way as bindData.
        bindData(actionModel)
    }

    override fun setActionEnabled(enabled: Boolean, animate: Boolean) {
        this.enabled = enabled
        // The view's own enabled state is set as well, and the bar's item clicks check that state.
        view.setVEnabled(enabled)
    }

    override fun bindActionData(actionModel: BuzzActionModel) {
        bindData(actionModel)
    }

    override fun reset() {
        // Only the model is dropped; the view keeps showing the last bound counts.
        model = null
    }

    /**
     * This reports the same flag that gates doAction.
     */
    override fun isInteractive(): Boolean = enabled
}
