/*
 * Lets the vertical immersive feed insert a reposted video right after the card being watched and
 * then jump to it. While the fragment is started, repostSubscriber receives VideoCardAction posted
 * through GlobalActions, and each resume sends RepostPrimaryAction through the activity's page
 * dispatcher. For each action, the subscriber takes a slot from the scroll helper's position and
 * the view model's card list, inserts the repost there on the main dispatcher, and scrolls only if
 * the insert succeeded.
 */
package com.ss.android.buzz.immersive.component

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.immersive.action.VideoCardAction
import com.ss.android.buzz.immersive.helper.ImmersiveHelperConfig
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.immersive.repost.action.RepostPrimaryAction
import com.ss.android.uilib.base.page.helper.PageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 竖版沉浸式视频Repost功能Component
 */
public class BuzzImmersiveVerticalRepostComponent(fragment: FeedFragment) : FragmentComponent(fragment) {
    val repostSubscriber = RepostActionSubscriber(fragment)

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        GlobalActions.observe(fragment, VideoCardAction::class.java, repostSubscriber)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val activity = fragment.activity ?: return
        PageHelper.getActionDispatcher(activity)?.dispatchAction(RepostPrimaryAction())
    }

    inner class RepostActionSubscriber(private val fragment: FeedFragment) : ActionConsumer<VideoCardAction>() {
        override fun onAction(action: VideoCardAction) {
            CoroutineScope(ThreadPools.mainDispatcher()).launch {
                // Hard casts throw if the helper registered under ImmersiveHelperConfig is not an
                // ImmersiveScrollHelper, or if the action's model is not a JigsawCellModel.
                val scrollHelper =
                    fragment.helperContainer().get(ImmersiveHelperConfig::class.java) as ImmersiveScrollHelper
                // The slot is the one after the current card, capped at the list size so it can at
                // most append: position 4 of 10 cards gives 5, and position 9 gives 10. With no
                // card data the cap is 1.
                val targetIdx = (scrollHelper.currentPosition() + 1).coerceAtMost(fragment.feedViewModel().currentCardData()?.cardModels?.size ?: 1)
                val repostInserted = fragment.feedViewModel().insertCard(action.repostVideoModel as JigsawCellModel, targetIdx)
                // 插入成功，跳转到插入的位置
                if (repostInserted && isIndexInRange(targetIdx)) {
                    scrollHelper.scrollToPosition(targetIdx)
                }
            }
        }
    }

    /**
     * Accepts any index up to and including the list size read at call time, so an index equal to
     * the size passes. With no card data the bound is 1.
     */
    private fun isIndexInRange(index: Int): Boolean {
        return index <= (fragment.feedViewModel().currentCardData()?.cardModels?.size ?: 1)
    }
}
