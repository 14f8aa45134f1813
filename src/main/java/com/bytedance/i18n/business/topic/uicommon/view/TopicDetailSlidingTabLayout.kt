/*
 * Tab strip for the topic page that, on every touch, tells an enclosing sliding pane to block its
 * window side-swipe whenever the strip is scrolled away from its left edge, so horizontal drags
 * scroll the tabs instead. The pane is looked up through SlidingPaneFinder, which caches the
 * result.
 */
package com.bytedance.i18n.business.topic.uicommon.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.uicommon.view.sliding.SlidingPaneFinder
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.view_preloader.reuse.PreloadReuseCallback
import com.ss.android.uilib.tablayout.SlidingTabLayout

class TopicDetailSlidingTabLayout : SlidingTabLayout, PreloadReuseCallback {

    private val slidingPaneFinder = SlidingPaneFinder()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onPreloadComplete() {
    }

    /**
     * True unless the activity's TopicDataProvider answers true; a context that is not a
     * FragmentActivity counts as enabled.
     */
    private fun isSideslipEnabled(): Boolean {
        return (context as? FragmentActivity)?.let {
            ClassRegistry.getService(TopicDataProvider::class.java, 521, 2).shouldProhibitSideslip(it)
        } != true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val left = scrollX <= 0

        // 处理topic页内的滑动事件
        if (isSideslipEnabled()) {
            val slidingPaneLayout = slidingPaneFinder.findSlidingPane(this)

            // 如果不是左侧，就阻止掉窗口侧滑事件
            slidingPaneLayout?.setProhibitSideslip(!left)
        }


        return super.dispatchTouchEvent(ev)
    }
}
