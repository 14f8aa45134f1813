/*
 * Adapts the video cover presenter for the immersive scroll feed. Cover checks bind the current
 * video into the shared ImmersiveScrollHelper, and item actions report the helper's current
 * position. Preloading and immersive sync are off, and the download and play icons are hidden on
 * bind and on every download-view refresh. bindModel also resets per-item flags, so each model
 * starts fresh.
 */
package com.ss.android.buzz.immersive.presenter

import android.view.View
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.ss.android.buzz.comment.action.ItemAction
import com.ss.android.buzz.immersive.content.media.ImmersiveVideoMediaContract
import com.ss.android.buzz.immersive.event.ImmersiveAction
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.config.FeedStateConfig
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.mediacover.presenter.BuzzVideoMediaPresenter
import com.ss.android.framework.statistic.params.EventParamHelper

class ImmersiveVideoMediaPresenter(
    view: IBuzzVideoMediaContract.VideoCoverView,
    helper: EventParamHelper,
    mConfig: FeedStateConfig,
    val snapHelper: ImmersiveScrollHelper,
    coverView: View?,
    actionDispatcher: ActionDispatcher,
    actionRegisterAndUnregister: (Class<ImmersiveAction>, HeloActionConsumer<ImmersiveAction>, Boolean) -> Unit = { _, _, _ -> }
) : BuzzVideoMediaPresenter(
    view,
    helper,
    mConfig,
    coverView,
    actionDispatcher,
    actionRegisterAndUnregister
), ImmersiveVideoMediaContract {

    // Caches the last result of isCoverDownloadAllowed.
    var playable = false

    var commentShown = false

    // bindModel resets this to 1 only for unmuted models; a muted model keeps whatever value it
    // had before.
    var mediaState = 1

    val videoView = view

    override fun isCoverDownloadAllowed(): Boolean {
        // Records the parent's answer and, as a side effect, hands the bound model's video to the
        // scroll helper; nothing is bound when data is null.
        playable = super.isCoverDownloadAllowed()
        data?.let { model ->
            snapHelper.bindVideo(model.video)
        }
        return playable
    }

    fun dispatchItemAction() {
        data?.let { model ->
            val groupId = model.groupId
            // Sends nothing when no model is bound. ImmersiveActionBarPresenter's share listener
            // consumes this ItemAction to refresh its share view.
            actionDispatcher.dispatchAction(ItemAction(groupId, snapHelper.currentPosition))
        }
    }

    override fun isVideoPreloadAllowed(): Boolean {
        return false
    }

    override fun isImmersiveSyncAllowed(): Boolean {
        return false
    }

    override fun refreshDownloadView(isMainPlayer: Boolean) {
        super.refreshDownloadView(isMainPlayer)
        // Runs after super, so it overrides the parent's visibility choice for these two views.
        mView.setViewVisible(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, false)
        mView.setViewVisible(IBuzzVideoMediaContract.ViewType.PLAY_ICON_VIEW, false)
    }

    var impressionLogged = false

    override fun bindModel(model: VideoCoverModel) {
        super.bindModel(model)
        if (!model.isMuted) {
            mediaState = 1
        }
        commentShown = false
        impressionLogged = false
        mView.setViewVisible(IBuzzVideoMediaContract.ViewType.PLAY_ICON_VIEW, false)
        mView.setViewVisible(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, false)

    }
}
