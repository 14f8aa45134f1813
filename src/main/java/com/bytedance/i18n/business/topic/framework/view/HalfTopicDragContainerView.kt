/*
 * Stacks the half-screen topic panel's children vertically, starting a quarter of the screen
 * height down. onMeasure first measures every non-pager child from its own layout params. It then
 * sizes the ViewPager2 to the screen height left after the status bar, tabs, tab divider and title
 * bar, and sizes the status view to three quarters of the screen. onLayout places children by id
 * from the top down, skipping optional views that are not VISIBLE, and lays the status view over
 * the stack. getCurrentShowRV reaches into the pager to return the feed list of the page being
 * shown.
 */
package com.bytedance.i18n.business.topic.framework.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.business.topic.framework.adapter.TopicTabsAdapter as TopicPagerAdapter
import com.bytedance.i18n.business.topic.uicommon.view.topicstatus.HeloTopicDetailStatusView
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

public class HalfTopicDragContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    public fun getCurrentShowRV(): RecyclerView? {
        val viewPager2 = findViewById<ViewPager2>(R.id.topic_viewpager2)
        // Returns null if the adapter is not a TopicPagerAdapter, it has no current fragment, or
        // that fragment is not a FeedFragment.
        return (viewPager2.adapter as? TopicPagerAdapter)?.getCurrentFragment(viewPager2)?.let {
            (it as? FeedFragment)?.getMainFeedRecyclerView()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specHeight = MeasureSpec.getSize(heightMeasureSpec)
        // These children must be measured before the pager, because the pager's height reads their
        // measuredHeight.
        children.filter { it !is ViewPager2 }.forEach {
            it.measure(
                getChildMeasureSpec(widthMeasureSpec, 0, it.layoutParams.width),
                getChildMeasureSpec(heightMeasureSpec, 0, it.layoutParams.height)
            )
        }
        // The pager fills the screen height left after the title bar, tabs, divider and status bar
        children.find { it is ViewPager2 }?.apply {
            // Only direct children count here. For example, with a screen height of 2000, a status
            // bar of 60, a title bar of 150, tabs of 120 and a divider of 2, the pager is given
            // exactly 1668.
            var usedHeight = ViewUtils.getStatusBarHeight(this@HalfTopicDragContainerView.context)
            children.filter {
                it is SlidingViewPager2TabLayout || it.id == R.id.half_topic_sliding_tabs_divider || it is HalfTopicDetailTitleBar
            }.forEach {
                usedHeight += it.measuredHeight
            }
            measure(
                getChildMeasureSpec(widthMeasureSpec, 0, layoutParams.width),
                getChildMeasureSpec(heightMeasureSpec, 0, HalfTopicDragView.getScreenHeight(this@HalfTopicDragContainerView.context) - usedHeight)
            )
        }
        // An explicit size makes getChildMeasureSpec return an exact spec: for a screen height of
        // 2000 this gives 1500, with any fraction dropped by toInt.
        children.find { it is HeloTopicDetailStatusView }?.apply {
            measure(
                getChildMeasureSpec(widthMeasureSpec, 0, layoutParams.width),
                getChildMeasureSpec(heightMeasureSpec, 0, (HalfTopicDragView.getScreenHeight(context) * 0.75).toInt())
            )
        }

        // The reported size is the incoming spec size whatever the children measured.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), specHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val collapsedToolbar = findViewById<View>(R.id.topic_collapsing_toolbar)
        val trendsToolbar = findViewById<View>(R.id.trends_half_toolbar)
        val detailDescView = findViewById<View>(R.id.half_topic_detail_desc)
        val halfTopicOpinionHeaderInfoView = findViewById<View>(R.id.half_topic_detail_opinion_header_info)
        val detailDescDividerView = findViewById<View>(R.id.half_topic_detail_desc_divider)
        val tabs = findViewById<View>(R.id.topic_view_pager2_sliding_tabs)
        val tabDivider = findViewById<View>(R.id.half_topic_sliding_tabs_divider)
        val viewPager2 = findViewById<View>(R.id.topic_viewpager2)
        // The panel content starts a quarter of the screen height down
        val offsetY = HalfTopicDragView.getScreenHeight(context) / 4
        val screenWidth = ViewUtils.getScreenWidth(context)
        // The collapsed toolbar is bottom-aligned with the trends toolbar and extends upward by
        // its own height. With offsetY 500, a trends toolbar of 150 and a collapsed toolbar of
        // 200, it spans 450 to 650.
        collapsedToolbar.layout(
            0, offsetY - collapsedToolbar.measuredHeight + trendsToolbar.measuredHeight,
            screenWidth, offsetY + trendsToolbar.measuredHeight
        )

        trendsToolbar.layout(
            0, offsetY, screenWidth, offsetY + trendsToolbar.measuredHeight
        )
        // top collects the height of each view placed so far. A view that is INVISIBLE or GONE is
        // not laid out and takes no space.
        var top = offsetY + trendsToolbar.measuredHeight
        if (detailDescView.visibility == VISIBLE) {
            detailDescView.layout(
                0, top, screenWidth, top + detailDescView.measuredHeight
            )
            top += detailDescView.measuredHeight
        }
        if (halfTopicOpinionHeaderInfoView.visibility == VISIBLE) {
            halfTopicOpinionHeaderInfoView.layout(
                0, top, screenWidth, top + halfTopicOpinionHeaderInfoView.measuredHeight
            )
            top += halfTopicOpinionHeaderInfoView.measuredHeight
        }
        if (detailDescDividerView.visibility == VISIBLE) {
            detailDescDividerView.layout(
                0, top, screenWidth, top + detailDescDividerView.measuredHeight
            )
            top += detailDescDividerView.measuredHeight
        }
        // The tabs are laid out whatever their visibility, unlike the optional views around them.
        tabs.layout(
            0, top, screenWidth, top + tabs.measuredHeight
        )
        top += tabs.measuredHeight
        if (tabDivider.visibility == VISIBLE) {
            tabDivider.layout(
                0, top, screenWidth, top + tabDivider.measuredHeight
            )
            top += tabDivider.measuredHeight
        }
        // Every child gets the full screen width rather than this view's own width.
        viewPager2.layout(
            0, top, screenWidth, top + viewPager2.measuredHeight
        )

        // This covers the span from offsetY down to the screen bottom, three quarters of the
        // screen, which matches the height given in onMeasure apart from rounding.
        findViewById<View>(R.id.topic_status).takeIf {
            it.visibility == VISIBLE
        }?.layout(
            0,
            offsetY,
            ViewUtils.getScreenWidth(context),
            HalfTopicDragView.getScreenHeight(context)
        )
    }
}
