/*
 * Watches the main feed list and decides when to pop up a bubble tip over a card's follow button
 * and a topic-background tip. onCreate registers on EventBus and adds a page-visibility listener,
 * and each feed lifecycle action re-attaches a ScrollListener. Item visibility and focus events,
 * and the list coming to rest, lead to checks that find a suitably placed follow view and show a
 * BubbleTipGuide on it. Further scrolling repositions or hides the tips, and leaving the page
 * hides the topic tip. The current bubble, guide and listener are kept in fields so each can be
 * replaced or removed later.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import android.graphics.Rect
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.utils.DelayTaskScheduler
import com.bytedance.i18n.business.service.feed.FeedUtils
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedLifecycleAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.BuzzFollowGuideSpModel
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.feed.framework.FeedCardUtils
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.section.head.topicbackground.TopicBackgroundGuide
import com.ss.android.guide.BubbleTipGuide
import com.ss.android.guide.CommonBubbleTouchable
import com.ss.android.guide.TipGuide
import com.ss.android.guide.TipGuideConfig
import com.ss.android.kit.runtime.core.base.check.util.RuntimeChecker
import com.ss.android.uilib.base.FragmentHostUtils
import com.ss.android.uilib.base.page.VisibilityListener as PageVisibilityListener
import com.ss.android.uilib.utils.DimensionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class FeedMonitorInnerComponent(
    val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager) {

    companion object

    var followGuide: TipGuide? = null
        private set

    /**
     * Set by showTopicBackgroundTip, refreshed on every scroll and hidden when the page becomes
     * invisible; outside code can only read it.
     */
    var topicBackgroundGuide: TopicBackgroundGuide? = null
        private set

    /**
     * The follow bubble now on screen, if any. showFollowTip replaces it, and onScrolled hides it
     * near the screen edges.
     */
    private var tipGuide: TipGuide? = null

    /**
     * Kept so the listener can be removed before a new one is added.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * True while the list moves vertically, reset to false when scrolling goes idle.
     */
    private var scrolling: Boolean = false

    /**
     * Runs the delayed tip checks against the fragment's host.
     */
    private val utils = DelayTaskScheduler()

    private val statisticParams = fragment.statisticParams

    /**
     * context and activity are read once when the component is built. The code below treats both
     * as nullable and returns early or fails the check when they are null.
     */
    private val context = fragment.context

    private val activity = fragment.activity

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The isRegistered guards on both sides matter because EventBus throws if an object is
        // registered twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAction(event: BuzzEvent) {
        // Events are dropped while the feed is not visible, so no tip is computed for a hidden
        // page.
        if (fragment.isFeedVisible.not()) return
        // Both event kinds lead to the same check, and only when the item became visible and the
        // feed is selected.
        when (event) {
            is BuzzEvent.ItemVisible -> {
                handleVisibilityEvent(event)
            }
            is BuzzEvent.ItemFocus -> {
                handleScrollEvent(event)
            }
        }
    }

    private fun handleVisibilityEvent(event: BuzzEvent.ItemVisible) {
        if (event.isVisible && fragment.isFeedSelected) {
            checkFollowTipForItem(event.itemId)
        }
    }

    private fun handleScrollEvent(event: BuzzEvent.ItemFocus) {
        if (event.isVisible && fragment.isFeedSelected) {
            checkFollowTipForItem(event.itemId)
        }
    }

    /**
     * Finds the card for itemId among the visible rows and shows the follow tip if its follow view
     * is fully on screen and FeedUtils allows a guide for this category.
     */
    private fun checkFollowTipForItem(itemId: Long) {
        RuntimeChecker.check()
        if (BuzzFollowGuideSpModel.isFollowGuideEnabled()) {
            // With the do-follow variant on and a logged-in user, no tip is shown.
            if (BuzzFollowGuideSpModel.isUseDoFollowAction.value
                && SpipeData.instance().isLoggedIn) return
            val cards = FeedCardUtils.getBuzzCards(recyclerView ?: return) ?: return
            val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
            val startPosition = layoutManager.findFirstVisibleItemPosition()
            val endPosition = layoutManager.findLastVisibleItemPosition()
            val visibleItems = fragment.viewModel.getVisibleItems(startPosition, endPosition)
            // The position of itemId among the visible items is used directly as an index into
            // cards. With no match it stays 0, the first card, and with several matches the last
            // one wins.
            var selectIndex = 0
            visibleItems?.forEachIndexed { index, jigsawModelItem ->
                if (jigsawModelItem.id == itemId) {
                    selectIndex = index
                }
            }
            val selectedItem = cards[selectIndex]
            val followView = selectedItem.headerView?.followView ?: return
            if (followView is View && BuzzFollowGuideSpModel.isFollowGuideEnabled()) {
                if (BuzzFollowGuideSpModel.isUseDoFollowAction.value
                    && SpipeData.instance().isLoggedIn
                ) return
                // Visibility is checked first; the category gate decides last.
                if (isFollowViewFullyVisible(followView)) {// item full visible
                    if (FeedUtils.canShowFollowGuide(fragment.categoryName)) {
                        showFollowTip(followView)
                    }
                }
            }
        }
    }

    /**
     * Scans the cards in order for the first fully visible follow view whose follow status equals
     * 5, and shows the tip there only if enough follow views have been counted.
     */
    private fun checkFollowTip() {
        val config = BuzzFollowGuideSpModel.config.value
        var targetFollowView: View? = null
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val startPosition = layoutManager.findFirstVisibleItemPosition()
        // The count starts at the first visible adapter position and grows by one for each earlier
        // card with a follow view. For example, first visible position 3 and two skipped follow
        // views give 5, which passes when minFollowCount is 5.
        var visibleCount = startPosition
        val cards = FeedCardUtils.getBuzzCards(recyclerView ?: return) ?: return
        for (item in cards) {
            val followView = item.headerView?.followView
            if (followView is View) {
                if (isFollowViewFullyVisible(followView) && item.headerView?.followView?.getFollowStatus() == 5) {
                    targetFollowView = followView
                    break
                }
                visibleCount++
            }
        }
        // No qualifying follow view means no tip, whatever the count.
        targetFollowView ?: return
        if (visibleCount >= config.minFollowCount) {
            showFollowTip(targetFollowView)
        }
    }

    /**
     * Returns true only when the view is entirely inside its visible rect and its bottom, plus a
     * margin from R.dimen.pi, ends above the screen bottom. For example, height 40 with rect.top
     * 10 gives (40-10)/40 = 0.75 and fails, while rect.top 0 and rect.bottom 40 gives 40/40 = 1
     * and passes this part.
     */
    private fun isFollowViewFullyVisible(view: View): Boolean {
        val rect = Rect()
        val globalVisible = view.getLocalVisibleRect(rect)
        var visibleFloatRatio = 0f
        if (globalVisible && view.visibility == View.VISIBLE) {
            val height = view.height
            visibleFloatRatio = if (rect.top > 0) {// 顶部被滚动到不可见区域时，rect.top>0；底部被滚动到不可见区域时，rect.bottom<height
                (height - rect.top).toFloat() / height
            } else if (1 <= rect.bottom && height >= rect.bottom) {
                rect.bottom.toFloat() / height
            } else {
                0f
            }
        }
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return context != null && visibleFloatRatio >= 1 && (location[1] + view.measuredHeight + context.resources.getDimensionPixelSize(
            R.dimen.pi
        )) < DimensionUtils.getScreenHeight(context)
    }

    private fun showFollowTip(followView: View) {
        val anchorView = followView
        val activityVal = activity ?: return
        val fragmentVal = fragment
        // The earlier bubble is hidden first, so at most one follow tip is kept by this component.
        tipGuide?.tryHide()
        tipGuide = null
        tipGuide = BubbleTipGuide(
            activityVal,
            anchorView,
            "FollowIconTipGuide",
            TipGuideConfig(touchable = CommonBubbleTouchable.ENABLE, textResId = R.string.a3j),
            listOf("DetailContentFragment"),
            126,
            CallOfLayerConfig()
        )
        tipGuide?.show()
        // The show time is stored in the shared preference model after the bubble is shown.
        BuzzFollowGuideSpModel.lastShownTime.value = System.currentTimeMillis()
    }

    /**
     * Shows the topic-background tip on the first card whose header has a topic background view in
     * the upper 75% of the screen. It does nothing unless the setting is on and the feed is
     * selected.
     */
    private fun findTopicBackgroundView() {
        if (BuzzSettings.topicBackgroundTip.value && fragment.isFeedSelected) {
            recyclerView?.let {
                val cards = FeedCardUtils.getBuzzCards(it)
                var topicBackgroundView: View? = null
                if (cards != null) {
                    for (buzzCard in cards) {
                        val headerView = buzzCard.headerView ?: continue
                        val view = headerView.getTopicBackgoundView()
                        if (view != null && isViewVisible(view)) {
                            topicBackgroundView = view
                            break
                        }
                    }
                }
                topicBackgroundView?.let {
                    showTopicBackgroundTip(it)
                }
            }

        }
    }

    private fun showTopicBackgroundTip(topicBackgroundView: View) {
        val activityVal = activity ?: return
        val fragmentVal = fragment
        topicBackgroundGuide = TopicBackgroundGuide(activityVal, topicBackgroundView)
        topicBackgroundGuide?.show()
    }

    /**
     * check 控件是否在屏幕的75%位置以上
     */
    private fun isViewVisible(view: View): Boolean {
        RuntimeChecker.check()
        // The trailing let runs on the component itself and returns the block's Boolean. On a
        // 2000-pixel screen the view's bottom must be below 1500 in value.
        return view.visibility == View.VISIBLE && view.parent != null && view.isShown && let {
            val screenHeight = DimensionUtils.getScreenHeight(context)
            val r = Rect()
            view.getGlobalVisibleRect(r)
            r.bottom < 0.75 * screenHeight
        }
    }

    /**
     * Only the topic-background guide is hidden when the page goes away; the follow bubble is not
     * touched here.
     */
    private var pageListener: PageVisibilityListener = object : PageVisibilityListener {
        override fun onVisibilityChanged(visible: Boolean) {
            if (!visible) {
                topicBackgroundGuide?.hide()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The page listener is added on every onCreate with no matching removal in this component.
        fragment.addPageListener(pageListener)
    }

    override fun onLifecycleAction(action: FeedLifecycleAction) {
        super.onLifecycleAction(action)
        // Every lifecycle action re-attaches the listener to the list it carries; the cast fails
        // if that object is not a RecyclerView.
        attachScrollListener(action.recyclerView as RecyclerView, statisticParams.getParam("enter_from"))
    }

    private fun attachScrollListener(recyclerView: RecyclerView, enterFrom: String?) {
        RuntimeChecker.check()
        // 移除旧listener
        scrollListener?.let {
            recyclerView.removeOnScrollListener(it)
        }
        // Removing the stored listener first keeps repeated lifecycle actions from stacking
        // callbacks on the same list.
        val listener = ScrollListener()
        scrollListener = listener
        recyclerView.addOnScrollListener(listener)
    }

    /**
     * Drives the tips from scroll changes. Idle schedules the checks, and movement repositions or
     * hides what is showing.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Only the move to idle matters; dragging and settling states are ignored.
                    if (FeedUtils.canShowFollowTip(fragment.categoryName)) {
                        // showDelaySeconds is multiplied by 1000, so a value of 2 becomes 2000.
                        utils.schedule(
                            FragmentHostUtils.getHost(fragment),
                            BuzzFollowGuideSpModel.config.value.showDelaySeconds * 1000,
                            "follow_tip"
                        ) {
                            // The conditions are tested again when the task runs, because the
                            // guide setting, feed selection or login may change during the delay.
                            if (BuzzFollowGuideSpModel.isFollowGuideEnabled()
                                && fragment.isFeedSelected
                            ) {
                                if (BuzzFollowGuideSpModel.isUseDoFollowAction.value
                                    && SpipeData.instance().isLoggedIn
                                ) return@schedule
                                checkFollowTip()
                            }
                        }
                    }

                    // The topic check is queued with zero delay rather than run inline.
                    utils.schedule(FragmentHostUtils.getHost(fragment), 0, "topic_background_tip") {
                        findTopicBackgroundView()
                    }

                    scrolling = false
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Any nonzero vertical delta counts as scrolling, whatever its direction.
            scrolling = Math.abs(dy) > 0
            topicBackgroundGuide?.refresh()
            tipGuide?.let {
                if (it.isShowing) {
                    // The bubble is hidden once it comes within dp(48) of the top or the bottom of
                    // the screen. For example, if dp(48) is 144 on a 2000-pixel screen, it hides
                    // when top ≤ 144 or bottom ≥ 1856.
                    if (it.top <= DimensionUtils.dp(48) || it.bottom >= DimensionUtils.getScreenHeight(
                            context
                        ) - DimensionUtils.dp(48)
                    ) {
                        it.tryHide()
                    }
                }
            }
        }
    }

    /**
     * Layer settings passed to the follow bubble. It reports itself interceptable and does not
     * dismiss on tap.
     */
    class CallOfLayerConfig : LayerConfig {
        override fun isInterceptable(): Boolean = true

        override fun isDismissOnTap(): Boolean = false
    }
}
