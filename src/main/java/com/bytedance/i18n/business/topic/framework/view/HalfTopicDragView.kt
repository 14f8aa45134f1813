/*
 * Hosts a half-screen topic sheet whose first child is dragged vertically with ViewDragHelper.
 * Pulling it up past fullDragOffset marks it expanded. Pulling it down, or tapping the top
 * quarter, slides it off and reports completion. Touches pass from onInterceptTouchEvent and
 * onTouchEvent to DragCallback, which clamps and picks release targets, while computeScroll runs
 * the settle animation and reports progress to dragRootViewListener. While expanded, views tagged
 * need_scroll_with_drag are shifted to follow the sheet, using a cache kept between calls.
 * Dragging stays off until enableDrag(true), and onMeasure may recompute dragRange before drags
 * use it.
 */
package com.bytedance.i18n.business.topic.framework.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.customview.widget.ViewDragHelper
import com.bytedance.common.utility.ScreenUtils
import com.bytedance.i18n.business.topic.framework.TopicViewProvider
import com.bytedance.i18n.business.topic.framework.view.action.ExitFullScreenEvent
import com.bytedance.i18n.business.topic.framework.view.drag.DragScrollHelper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import world.social.group.video.share.R
import kotlin.math.abs

class HalfTopicDragView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * This is the total upward travel to the top limit. It adds the heights of the first child's
     * half_topic_need_drag children to the fixed offsets, so it changes with layout.
     */
    private fun getDragToTopNeedOffSet() = fullDragOffset + minDragHeight + getExtraNeedDragViewHeight()

    private val dragCallback = DragCallback()
    private val viewDragHelper = ViewDragHelper.create(this, dragCallback)
    /**
     * This starts at a third of the screen width. onMeasure may replace it with the toolbar height
     * minus 48dp.
     */
    private var collapsingToolbarHeight = ScreenUtils.getScreenWidthPixel(context) / 3
    private val minDragHeight = ScreenUtils.getScreenWidthPixel(context) / 3
    private val quarterScreenHeight = Companion.getScreenHeight(context) / 4
    /**
     * This is how far up the sheet must go to count as expanded. For example, a 2000px screen
     * height and 1080px width give 500 - 360 = 140, or 80 with an immersive 60px status bar.
     */
    private val fullDragOffset = if (ImmersionBar.isStatusBarImmersive()) {
        quarterScreenHeight - minDragHeight - ScreenUtils.getStatusBarHeight(context)
    } else {
        quarterScreenHeight - minDragHeight
    }

    /**
     * This is the quarter height, less the status bar when immersive, minus
     * collapsingToolbarHeight. With 500 and 360 it is 140. Its negative is the lowest settle point
     * while expanded and the zero point for follower views.
     */
    private var dragRange = (if (ImmersionBar.isStatusBarImmersive()) {
        quarterScreenHeight - ScreenUtils.getStatusBarHeight(context)
    } else {
        quarterScreenHeight
    }) - collapsingToolbarHeight

    private var expanded = false
    /**
     * This is set once a drag reaches the top limit. Later captures are then refused while the
     * shown list can still scroll up.
     */
    private var rlvIntercept = false
    var dragRootViewListener: DragRootViewListener? = null
    private var dragEnabled = false

    private val scrollHelper = DragScrollHelper(context)
    private var lastTagViewCount = 0
    /**
     * Each follower view is paired with the top or bottom it had when cached. Offsets are applied
     * against that value.
     */
    private var lastTagViews: List<Pair<View, Int>> = emptyList()

    fun isExpanded(): Boolean = expanded

    fun enableDrag(enable: Boolean) {
        dragEnabled = enable
    }

    /** The same state, under the name the topic detail fragment asks by. */
    fun isFullScreen(): Boolean = isExpanded()

    /** A locked sheet is not dragged. */
    fun setDragLocked(locked: Boolean) = enableDrag(!locked)

    private inner class DragCallback() : ViewDragHelper.Callback() {
        private var isCaptured = false
        private var oldTop = 0
        // The range must be non-zero for ViewDragHelper to capture vertical drags. It covers this
        // view's height minus the top padding.
        override fun getViewVerticalDragRange(child: View) =
                // 这里最大高度是指 drag 能捕获的最大距离
                this@HalfTopicDragView.height - paddingTop

        // Only one capture runs at a time, and only with drag enabled, the helper idle and the
        // list not taking the gesture. oldTop records where this drag began, for onViewReleased.
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            if (isCaptured) return false
            if (!dragEnabled) return false
            return if (isRlvIntercept()) {
                false
            } else {
                if (viewDragHelper.viewDragState == ViewDragHelper.STATE_IDLE) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    isCaptured = true
                    oldTop = child.top
                    true
                } else {
                    false
                }
            }
        }

        // Only negative tops are handled here. At or past the top limit, the top is pinned and
        // list interception starts. Between fullDragOffset and the limit, the sheet becomes
        // expanded and reports 1 once. Otherwise progress is |top| / fullDragOffset; for example,
        // -70 with 140 gives 0.5.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            if (!dragEnabled) return 0
            var targetTop = top
            when {
                // 拖拽到顶部
                targetTop < 0 -> {
                    // 加上 minDragHeight 留白
                    if (abs(targetTop) >= getDragToTopNeedOffSet()) {
                        rlvIntercept = true
                        targetTop = -(getDragToTopNeedOffSet())
                    } else if (isCaptured &&
                            fullDragOffset <= abs(targetTop) &&
                            getDragToTopNeedOffSet() > abs(targetTop)
                    ) {
                        if (!expanded) {
                            dragRootViewListener?.onDragProgress(1F)
                        }
                        rlvIntercept = false
                        expanded = true
                    } else if (!expanded) {
                        val progress = abs(targetTop).toFloat() / fullDragOffset
                        dragRootViewListener?.onDragProgress(progress)
                    }
                }
                else -> {
                }
            }
            if (expanded && isCaptured) {
                // This is max(targetTop, -dragRange), so followers never move above their fully
                // expanded place.
                val scrollTop = if (targetTop > -dragRange) targetTop else -dragRange
                // 其它 view 跟随拖拽移动
                scrollOtherViewWithDrag(scrollTop)
            }
            return targetTop
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            isCaptured = false
            // Below an eighth of the screen height (250px on 2000px), the sheet slides fully off
            // to its own height. If expanded, the fling offset is added and the result is kept
            // between the top limit and -dragRange. A sheet that moved down returns to oldTop.
            // Otherwise it snaps up to -fullDragOffset.
            val finalTop = when {
                releasedChild.top > ScreenUtils.getScreenHeightPixel(context) / 8 * 1 -> releasedChild.height
                expanded -> (children.first().top + scrollHelper.getScrollOffset(yvel)).let {
                    when {
                        it < -(getDragToTopNeedOffSet()) -> -(getDragToTopNeedOffSet())
                        it > -dragRange -> -dragRange
                        else -> it
                    }
                }
                releasedChild.top > oldTop -> oldTop
                dragEnabled -> -fullDragOffset
                else -> 0
            }
            // There is no animation when the sheet already sits at the target.
            if (children.first().top == finalTop) return
            viewDragHelper.smoothSlideViewTo(releasedChild, releasedChild.left, finalTop)
            ViewCompat.postInvalidateOnAnimation(this@HalfTopicDragView)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // Only animated settling counts, so a finger drag reaching the bottom does not
            // complete.
            if (viewDragHelper.viewDragState != ViewDragHelper.STATE_SETTLING) return
            when (top) {
                changedView.height -> {
                    dragRootViewListener?.onDragCompleted()
                }
                else -> {
                }
            }
        }
    }

    /**
     * This advances any settle animation each frame. A negative top reports progress, and an idle
     * helper with a negative top turns the sheet expanded, whichever way it got there.
     */
    override fun computeScroll() {
        if (!dragEnabled) return
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
        val top = children.first().top
        if (top < 0) {
            val progress = abs(top).toFloat() / abs(fullDragOffset)
            if (viewDragHelper.viewDragState == ViewDragHelper.STATE_IDLE) {
                expanded = true
            }
            if (!expanded) {
                dragRootViewListener?.onDragProgress(progress)
            } else {
                dragRootViewListener?.onDragProgress(1F)
            }
        }
        // Followers track the sheet only while it is above -dragRange.
        if (expanded && top > -dragRange) {
            scrollOtherViewWithDrag(top)
        }
    }

    /**
     * canScrollVertically(-1) is true when the list is not at its start, so the list keeps the
     * gesture until it is scrolled back. first() throws if no HalfTopicDragContainerView child
     * exists.
     */
    private fun isRlvIntercept(): Boolean {
        return rlvIntercept && (
                children.filterIsInstance<HalfTopicDragContainerView>().first()
                        .getCurrentShowRV()?.canScrollVertically(-1) == true
                )
    }

    /**
     * Returning true keeps every event of the gesture flowing to the helper.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        viewDragHelper.processTouchEvent(event)
        return true
    }

    /**
     * This is a press in the top quarter of the screen while the sheet rests at 0.
     */
    private fun shouldStartDrag(ev: MotionEvent): Boolean = ev.action == MotionEvent.ACTION_DOWN && ev.y < quarterScreenHeight &&
            children.first().top == 0

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Such a press slides the sheet down by its own height without intercepting.
        // onViewPositionChanged then reports completion when settling reaches that height.
        if (dragEnabled && shouldStartDrag(ev)) {
            children.first().let {
                viewDragHelper.smoothSlideViewTo(it, it.left, it.height)
                // 点击顶部区域时滑下收起
                ViewCompat.postInvalidateOnAnimation(this)
            }
            return false
        }
        return viewDragHelper.shouldInterceptTouchEvent(ev)
    }

    private fun scrollOtherViewWithDrag(top: Int) {
        // Both branches equal dragRange + top, so the offset is 0 exactly at -dragRange. For
        // example, 140 and -100 give 40.
        val offset = if (top > 0) {
            dragRange + top
        } else {
            dragRange - abs(top)
        }

        // Any position other than fully expanded dispatches the exit event, and this happens on
        // every call.
        if (offset != 0) {
            GlobalActions.dispatch(ExitFullScreenEvent("exit_full_screen"))
        }

        // 这些 id 的 view 以 bottom 为基准计算偏移
        val tagViews = ClassRegistry.getAllServices(TopicViewProvider::class.java, 135, 1)
                .asSequence()
                .flatMap {
                    it.getViewIds().asSequence()
                }.toList()
        // Candidates are the parent's children and one level inside any parent child that is a
        // ViewGroup. If the parent is not a ViewGroup, this view's own children are used.
        val needScrollWithDragView = (parent as? ViewGroup)?.children?.flatMap {
            when (it) {
                is ViewGroup -> it.children
                else -> sequenceOf(it)
            }
        } ?: children
        val tagViewList = needScrollWithDragView.filter { it.tag == "need_scroll_with_drag" }
                .filter { it.isVisible }.toList()
        val oldTagViewList = lastTagViews.map { it.first }
        // The cache is rebuilt when it is empty or the tagged ids changed. Each view then stores
        // its bottom if a provider listed its id, otherwise its top.
        val currentHalfTopicDetailTagViews = if (lastTagViewCount == 0 || !oldTagViewList.isSameIds(tagViewList)) {
            lastTagViewCount = tagViewList.size
            tagViewList
                    .filter { it.measuredHeight > 0 }
                    .let {
                        // If a tagged view is not measured yet, nothing moves this call.
                        // lastTagViews is left as it was.
                        if (it.size != lastTagViewCount) {
                            return
                        }
                        it
                    }.map { v ->
                        val oldTop =
                                if (tagViews.contains(v.id)) {
                                    v.bottom
                                } else {
                                    v.top
                                }
                        Pair(v, oldTop)
                    }.also {
                        lastTagViews = it
                    }
        } else {
            lastTagViews
        }
        currentHalfTopicDetailTagViews.forEach {
            // The view is placed at its stored coordinate plus offset, rather than moved step by
            // step. For example, stored 300, offset 40 and current 320 give a shift of 20.
            val offsetTop = it.second + offset - if (tagViews.contains(it.first.id)) {
                it.first.bottom
            } else {
                it.first.top
            }
            ViewCompat.offsetTopAndBottom(it.first, offsetTop)
        }
    }

    /**
     * Both lists must have the same size and the same id at each index, so order matters.
     */
    private fun List<View>.isSameIds(tagViewList: List<View>): Boolean {
        if (size != tagViewList.size) {
            return false
        }
        return mapIndexed { index, it ->
            it.id != tagViewList[index].id
        }.none {
            it
        }
    }

    /**
     * Requests from descendants are dropped, so this view can still intercept drags that start
     * inside scrolling children.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // ignore
    }

    /**
     * The content is measured at the screen height plus the top limit, so it still fills the
     * screen when pulled up by that limit. This view reports the screen width and that height,
     * whatever the specs say.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxHeight = Companion.getScreenHeight(context) + getDragToTopNeedOffSet()
        children.firstOrNull { it is HalfTopicDragContainerView }?.measure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        )

        val titleBar = children.firstOrNull { it is HalfTrendsDetailTitleBar }
        if (titleBar != null) {
            val childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(
                widthMeasureSpec,
                0,
                titleBar.layoutParams.width
            )
            val childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(
                heightMeasureSpec,
                0,
                titleBar.layoutParams.height
            )
            titleBar.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        }
        setMeasuredDimension(ScreenUtils.getScreenWidthPixel(context), maxHeight)

        // When the switch is on, dragRange is rebuilt from the measured collapsing toolbar height
        // minus 48dp. Non-positive results are ignored.
        if (ClassRegistry.getService(BuzzSettingsKey::class.java, 183, 2).switchHideHeightDrag()) {
            val topicCollapsingToolbar = findViewById<View>(R.id.topic_collapsing_toolbar)
            val calculateHeight =
                topicCollapsingToolbar.measuredHeight - dpToPx(48).toInt()
            if (calculateHeight > 0) {
                collapsingToolbarHeight = calculateHeight
                dragRange = (if (ImmersionBar.isStatusBarImmersive()) {
                    quarterScreenHeight - ScreenUtils.getStatusBarHeight(context)
                } else {
                    quarterScreenHeight
                }) - collapsingToolbarHeight
            }
        }
    }

    /**
     * The container is offset by the first child's current top, so a relayout keeps the dragged
     * position. The title bar is laid out at the top.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val titleBar = children.first()
        children.firstOrNull { it is HalfTopicDragContainerView }?.layout(
                left, top + titleBar.top, right, bottom + titleBar.top
        )
        children.firstOrNull { it is HalfTrendsDetailTitleBar }?.apply {
            layout(left, top, right, measuredHeight)
        }
    }

    /**
     * This sums the heights of the first child's children tagged half_topic_need_drag. It is 0
     * when the first child is not a ViewGroup.
     */
    private fun getExtraNeedDragViewHeight(): Int {
        var height = 0
        (children.first() as? ViewGroup)?.children?.filter {
            it.tag == "half_topic_need_drag"
        }?.forEach {
            height += it.height
        }
        return height
    }

    companion object {

        /**
         * The settings switch chooses between the activity window height and the screen-based
         * height.
         */
        fun getScreenHeight(
            context: Context
        ) = if (ClassRegistry.getService(BuzzSettingsKey::class.java, 183, 2).switchHideHeightDrag()) {
            getActivityHeight(context)
        } else {
            getDefaultHeight(context)
        }

        /**
         * On notch screens the status bar height is added to the screen height.
         */
        private fun getDefaultHeight(context: Context): Int {
            val isNotch =
                CoreUtils.isNotchScreen(context)
            val height = if (isNotch) {
                ScreenUtils.getScreenHeightPixel(context) +
                        ScreenUtils.getStatusBarHeight(context)
            } else {
                ScreenUtils.getScreenHeightPixel(context)
            }
            return height
        }

        /**
         * The activity comes from context or from the top of the activity stack, but only a
         * SuperTopicDetailActivity is used. API 30+ reads window metrics, older versions read real
         * display metrics, and null or non-positive values fall back to getDefaultHeight.
         */
        private fun getActivityHeight(context: Context): Int {
            return ((context as? SuperTopicDetailActivity) ?: ActivityStack.getTopValidActivity().let {
                it as? SuperTopicDetailActivity
            })?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    it.windowManager?.currentWindowMetrics?.bounds?.height()
                } else {
                    val dm = DisplayMetrics()
                    it.windowManager?.defaultDisplay?.getRealMetrics(dm)
                    dm.heightPixels
                }
            }?.takeIf {
                it > 0
            } ?: getDefaultHeight(context)
        }
    }
}
