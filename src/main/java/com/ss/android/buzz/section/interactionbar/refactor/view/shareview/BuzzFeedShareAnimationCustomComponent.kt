/*
 * Schedules share-button animations on the cards of a feed fragment's RecyclerView through
 * WhatsAppAnimationHelper. Visible cards come from the LinearLayoutManager's visible range. Each
 * card's share view is resolved through its card action dispatcher and ShareSectionHost, and gets
 * a WhatsAppAnimationJob keyed by the card's item id. Jobs are scheduled when scrolling goes idle
 * or the feed becomes visible; they are removed when a card detaches and all cancelled when the
 * feed is hidden. AnimationStartAction enables the helper and collects jobs into animationItems;
 * AnimationStopAction schedules those jobs, then disables the helper.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedStateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedVisibleEvent
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.query.queryOpt
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.section.action.AnimationStartAction
import com.ss.android.buzz.section.action.AnimationStopAction
import com.ss.android.buzz.section.interactionbar.refactor.view.sharesection.ShareSectionHost
import com.ss.android.buzz.util.ActionMapper
import kotlin.Pair
import kotlin.sequences.Sequence

class BuzzFeedShareAnimationCustomComponent(fragment: FeedFragment) : FragmentComponent(fragment) {

    /**
     * Filled only by collectAnimationItems and emptied only by playPendingAnimations.
     */
    private val animationItems = mutableListOf<WhatsAppAnimationJob>()

    /**
     * The same strategy instance is given to the helper and attached to the RecyclerView in
     * registerListeners.
     */
    private val strategy by lazy {
        BuzzFeedShow90PercentStrategy()
    }

    private val animationHelper by lazy {
        WhatsAppAnimationHelper(
            strategy
        )
    }

    /**
     * Used by onFeedVisible to run animateVisibleCards in a later main-looper message instead of
     * inline.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val actionMapper = ActionMapper()

    /**
     * Returns null when the view has no card action dispatcher or no ShareSectionHost is found
     * through it.
     */
    private fun resolveShareView(view: View): ShareViewApi? = view.optCardActionDispatcher()?.let {
        actionMapper.queryOpt<ShareSectionHost>(it)?.getShareView()
    }

    private val shareStartListener = object : ActionConsumer<AnimationStartAction>() {
        override fun onAction(action: AnimationStartAction) {
            WhatsAppAnimationHelper.enabled = true
            collectAnimationItems()
        }
    }

    private fun playPendingAnimations() {
        animationItems.forEach { animation ->
            animationHelper.scheduleJob(animation)
        }
        // Clearing after scheduling keeps a second stop action from scheduling the same jobs
        // again.
        animationItems.clear()
    }

    private val shareStopListener = object : ActionConsumer<AnimationStopAction>() {
        override fun onAction(action: AnimationStopAction) {
            playPendingAnimations()
            WhatsAppAnimationHelper.enabled = false
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        registerListeners()
    }

    private fun registerListeners() {
        (fragment.recyclerView ?: return).also {
            it.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    // A detached card's job is removed from the helper so it is no longer
                    // scheduled for that card.
                    view.getWhatsAnimationJob()?.let {
                        animationHelper.removeJob(it)
                    }
                }

            })
            it.addOnScrollListener(object :RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the change to idle triggers animation, not each scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        animateVisibleCards()
                    }
                }
            })
            strategy.attachToRecyclerView(it)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Both observers are registered against the fragment on each onStart.
        GlobalActions.observe(fragment, AnimationStartAction::class.java, shareStartListener)
        GlobalActions.observe(fragment, AnimationStopAction::class.java, shareStopListener)
    }


    override fun onFeedVisible(model: FeedVisibleEvent) {
        super.onFeedVisible(model)
        if (model.isVisible) {
            mainHandler.post {
                animateVisibleCards()
            }
        }
    }

    override fun onFeedStateChanged(model: FeedStateEvent) {
        super.onFeedStateChanged(model)
        if (model.isVisible) {
            animateVisibleCards()
        } else {
            // A hidden feed cancels every job the helper holds.
            animationHelper.cancelAll()
        }
    }

    private fun animateCard(itemView: View, position: Int) {
        val rv = fragment.recyclerView ?: return
        createAnimationItem(rv, itemView, position, resolveShareView(itemView))?.let {
            animationHelper.scheduleJob(it)
        }
    }

    private fun findVisibleCardsWithIndex(): Sequence<Pair<View, Int>>? {
        // Returns null unless the layout manager is a LinearLayoutManager. Example: first 3 and
        // last 5 yield up to three view-index pairs, skipping positions with no view.
        val lm = fragment.recyclerView?.layoutManager as? LinearLayoutManager ?: return null
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        return (first..last).asSequence().mapNotNull { index ->
            lm.findViewByPosition(index)?.let { it to index }
        }
    }

    /**
     * Stops at the first resolved share view that is a ShareView and is visible or returns true
     * from inflateLayout; share views of other types never count.
     */
    private fun hasSharingCards(seq: Sequence<Pair<View, Int>>): Boolean {
        seq.forEach {
            (resolveShareView(it.first) as? ShareView)?.let { shareView ->
                if (shareView.isVisible() || shareView.inflateLayout()) {
                    return true
                }

            }

        }
        return false
    }

    /**
     * The feed setting must be enabled, and one visible sharing card blocks animation for the
     * whole visible range.
     */
    private fun animateVisibleCards() {
        if (!WhatsAppAnimationHelper.animationSetting.isFeedEnable) {
            return
        }
        //collect all visible rect
        val sequence = findVisibleCardsWithIndex() ?: return
        if (hasSharingCards(sequence)) {
            return
        }
        // The sequence is lazy, so iterating it here re-runs findViewByPosition and
        // resolveShareView for each card.
        sequence.forEach { holder ->
            animateCard(holder.first, holder.second)
        }
    }

    private fun collectAnimationItems() {
        val seq = findVisibleCardsWithIndex() ?: return
        if (hasSharingCards(seq)) {
            return
        }
        seq.iterator().forEach { holder ->
            val rv = fragment.recyclerView ?: return
            val shareView = resolveShareView(holder.first)
            val key = getCardId(rv, holder.second, shareView)
            shareView?.let { shareHolder ->
                val passedTime = animationHelper.getRemainingTime(key, shareHolder)
                createAnimationItem(
                    rv,
                    holder.first,
                    holder.second,
                    shareHolder,
                    passedTime ?: 0L
                )?.let {
                    animationItems.add(it)
                }
            }
        }
    }

    /**
     * Returns the item id only for a MainFeedRecViewAbs whose adapter is a FeedExtendAdapter with
     * items and when a share view exists; a position outside the items is logged and gives -1, as
     * does an item that is not a BaseArticleCardModel.
     */
    private fun getCardId(rv: RecyclerView, position: Int, shareView: ShareViewApi?): Long {
        val feedAdapter = rv.adapter as? FeedExtendAdapter
        val totalData = feedAdapter?.items
        if (rv is MainFeedRecViewAbs && shareView != null && totalData != null) {
            //only handle main feed list
            if (position in totalData.indices) {
                return (totalData[position] as? BaseArticleCardModel)?.getItemId() ?: -1
            } else {
                CoreUtils.logException(Exception("BuzzFeedShareAnimationCustomComponent,cant find data for position $position"), false)
            }
        }
        return -1
    }

    private fun createAnimationItem(
        rv: RecyclerView,
        itemView: View,
        position: Int,
        shareView: ShareViewApi?,
        passedTime: Long = 0L
    ): WhatsAppAnimationJob? {
        val key = getCardId(rv, position, shareView)
        // Cards with key -1 or no share view get no job. Example: a start interval of 3000 and
        // passedTime 1200 give the job a value of 1800.
        if (key != -1L && shareView != null) {
            return WhatsAppAnimationJob(
                key,
                shareView,
                itemView,
                WhatsAppAnimationHelper.animationSetting.mAnimationStartInterval - passedTime
            )
        }
        return null
    }

}
