/*
 * When a UgcItemAction reports a finished REPOST_WITH_TEXT, this handler fetches the new item off
 * the main thread and completes the controller's progress bar. It cancels the ticking job, sets
 * the bar to 100 and dispatches a VideoCardAction if the item is a BuzzVideoCardModel. It then
 * hides the bar.
 */
package com.ss.android.buzz.immersive.repost

import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.repost.UgcItemAction
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.immersive.action.VideoCardAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RepostActionHandler(private val controller: ImmersiveRepostProgressController) : HeloActionConsumer<UgcItemAction>() {
    override fun onAction(action: UgcItemAction) {
        if (action.ugcType == UgcType.REPOST_WITH_TEXT) {
            CoroutineScope(ThreadPools.io())
                .launch {
                    val itemModel = controller.fetchStreamModel(action.itemId)
                    controller.progressJob?.cancel()
                    controller.progressView.setProgress(100)
                    (itemModel as? BuzzVideoCardModel)?.let {
                        GlobalActions.dispatch(VideoCardAction(it))
                    }
                    // The bar is hidden even when the fetch returned null or a model of another
                    // type.
                    controller.setProgressVisible(false)
                }
        }
    }
}
