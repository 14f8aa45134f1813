/*
 * A cycling banner pager that blocks the enclosing sliding pane's swipe-back except on one page.
 * It loads each banner image with 6 dp rounded corners and a placeholder.
 */
package com.bytedance.i18n.business.topic.uicommon.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.ss.android.application.app.cycleviewpager.BaseCycleViewPager
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

class TopicBannerViewPager(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        BaseCycleViewPager(context, attrs, defStyleAttr) {
    private val pagerLayoutFinder = PagerLayoutFinder()

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The sliding pane may only swipe back while the first banner page is shown
        val capture = viewPagerCurrentItem == 1
        // This runs on every event before super and keeps no interception state, so the pane flag
        // follows the current item all through a gesture. When no pane is found, the call is
        // skipped.
        pagerLayoutFinder.findSlidingPane(this)?.setProhibitSideslip(!capture)
        return super.dispatchTouchEvent(ev)
    }

    override fun loadImage(url: String, imageView: SSImageView) {
        imageView.imageLoaderView()
            .setCornerRadius(DimensUtils.dpToPx(6, imageView.context))
            .setPlaceholderRes(R.drawable.tr)
            .loadUrl(url)
    }
}
