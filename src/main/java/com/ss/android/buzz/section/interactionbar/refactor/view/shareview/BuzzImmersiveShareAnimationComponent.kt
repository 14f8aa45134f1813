/*
 * Schedules share-button animation jobs for the feed cards on screen, but only while the feed is
 * immersive. Once the fragment view exists, it hooks the fragment's RecyclerView in three ways.
 * When scrolling settles, or a loaded feed becomes visible, it walks the visible positions, builds
 * a job for each card from its adapter data and share view, and passes the job to a shared helper.
 * A child view re-attaching drops its job, and the feed turning invisible cancels every job.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedStateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedVisibleEvent
import com.bytedance.i18n.sdk.actiondispatcher.query.queryOpt
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity
import com.ss.android.buzz.immersive.component.ImmersiveComponentHelper
import com.ss.android.buzz.section.interactionbar.refactor.view.sharesection.ShareSectionHost
import com.ss.android.buzz.util.ActionMapper

class BuzzImmersiveShareAnimationComponent(fragment: FeedFragment) : FragmentComponent(fragment) {
    private val feedFragment: FeedFragment = fragment
    private val context = fragment.context
    /**
     * One strategy instance is shared, since both the helper and the RecyclerView attachment use
     * it.
     */
    private val strategy by lazy { Show90PercentStrategy() }
    private val whatsAppAnimationHelper by lazy { WhatsAppAnimationHelper(strategy) }
    /**
     * Posting here defers the scan until after the messages already queued on the main thread.
     */
    val mainHandler = Handler((Looper.getMainLooper()))
    private val actionRegistry = ActionMapper()

    private fun addRecyclerListeners() {
        feedFragment.getRecyclerView()?.run {
            this.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    // A view that comes back onto the window gets its job removed from the helper,
                    // so the job is no longer pending.
                    view.getWhatsAnimationJob()?.let { whatsAppAnimationHelper.removeJob(it) }
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                }
            })

            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Scanning only when scrolling stops avoids building jobs for cards that
                    // merely flash past.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        tryAddAnimationJobs()
                    }
                }
            })

            strategy.attachToRecyclerView(this)
        }
    }

    private fun tryAddAnimationJobs() {
        val layoutManager = feedFragment.getRecyclerView()?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Non-linear layout managers and a disabled feed setting both leave nothing scheduled.
            if (!WhatsAppAnimationHelper.animationSetting.isFeedEnable) return
            // With first=3 and last=5, positions 3, 4 and 5 are each paired with their view. For
            // an empty list both values are -1, findViewByPosition finds no view, and nothing is
            // added.
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            (firstVisibleItemPosition..lastVisibleItemPosition)
                .asSequence()
                .mapNotNull { pos ->
                    layoutManager.findViewByPosition(pos)?.let { it to pos }
                }
                .forEach { addAnimationJob(it.first, it.second) }
        }
    }

    private fun checkImmersiveOn(action: () -> Unit) {
        // The context is read once, at construction. If it is null, only the immersive-style check
        // can pass.
        if (context is BuzzImmersiveVerticalActivity ||
            ImmersiveComponentHelper.isImmersiveStyle(feedFragment)) {
            action()
        }
    }

    private fun findShareView(view: View): ShareViewApi? {
        // This yields null when the view has no action dispatcher or when no ShareSectionHost is
        // registered for it.
        val host = optCardActionDispatcher(view)?.let { actionRegistry.queryOpt<ShareSectionHost>(it) }
        return host?.shareView
    }

    private fun createAnimationJob(
        recyclerView: RecyclerView, item: View, itemPos: Int, shareView: ShareViewApi?): WhatsAppAnimationJob? {
        // Only a FeedExtendAdapter supplies the item list. Any other adapter leads to no job.
        val dataList = (recyclerView.adapter as? FeedExtendAdapter)?.items

        return if (recyclerView is MainFeedRecViewAbs &&
            (shareView != null) && dataList != null) {
            // A position outside the item list is logged as an exception and gives no job.
            if (itemPos < 0 || itemPos >= dataList.size) {
                CoreUtils.logException(
                    Exception("WhatsAppAnimationInnerComponentRefactor,cant find data for position $itemPos"), false)
                return null
            }
            val data = dataList.getOrNull(itemPos)
            // A card that is not a BaseArticleCardModel gets -1 here and is rejected below.
            val ownerId = (data as? BaseArticleCardModel)?.groupId ?: -1
            // Items carrying a sticker of type 1 get no animation
            val stickerInfo =
                (data as? BaseArticleCardModel)?.article?.stickers?.firstOrNull { stickerInfo ->
                    stickerInfo.type == 1
                }
            // The sticker check runs before the id check, so a card with a type-1 sticker never
            // gets a job.
            if (stickerInfo != null) null
            else if (ownerId != -1L) {
                // The job's maximum show time comes from the animation start interval setting.
                val maxShowTime = WhatsAppAnimationHelper.animationSetting.mAnimationStartInterval
                WhatsAppAnimationJob(ownerId, shareView, item, maxShowTime)
            } else null
        } else null
    }

    private fun addAnimationJob(view: View, itemPos: Int) {
        feedFragment.getRecyclerView()?.let { recyclerView ->
            val shareView = findShareView(view)
            // A null job, from any of the rejections above, is simply skipped.
            val job = createAnimationJob(recyclerView, view, itemPos, shareView)
            job?.run {
                whatsAppAnimationHelper.scheduleJob(job)
            }
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Listeners are registered only when the immersive check passes at view creation.
        checkImmersiveOn {
            addRecyclerListeners()
        }
    }

    override fun onFeedVisible(model: FeedVisibleEvent) {
        super.onFeedVisible(model)
        checkImmersiveOn {
            // Only a loaded feed triggers a scan.
            if (model.isLoaded) {
                mainHandler.post {
                    tryAddAnimationJobs()
                }
            }
        }
    }

    override fun onFeedStateChanged(model: FeedStateEvent) {
        super.onFeedStateChanged(model)
        checkImmersiveOn {
            // Visibility restarts the scan; losing it clears all pending jobs in the helper.
            if (model.isVisible) tryAddAnimationJobs()
            else whatsAppAnimationHelper.cancelAll()
        }
    }
}
