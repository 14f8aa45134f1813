/*
 * Listens to a tab avatar animation and removes the fragment's restrict view when it is cancelled
 * or ends. On end it also scales the tab found for the category id and may show the follow tip
 * guide. It then posts an end event on the default EventBus. Android calls end after cancel as
 * well, so a cancelled animation runs both paths.
 */
package com.ss.android.buzz.home

import android.animation.Animator
import android.animation.AnimatorSet
import com.bytedance.i18n.business.follow.guide.config.FollowShowGuideConfig
import com.ss.android.buzz.eventbus.TabAnimationEndEvent
import com.ss.android.buzz.settings.IHomeLocalSettings
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import world.social.group.video.share.R

class TabAvatarAnimatorListener(
    private val observer: FollowAvatarObserver,
    private val ts:Long,
    private val systemTime:Long,
    private val firstAnimatorSet: AnimatorSet,
    private val secondAnimatorSet: AnimatorSet,
    private val guideConfig: FollowShowGuideConfig,
    private val settins: IHomeLocalSettings
) : Animator.AnimatorListener {

    /**
     * Read once when the listener is built, so it keeps the fragment the observer had at that
     * time.
     */
    private val fragment:BuzzHomeTabFragment = observer.fragment

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        fragment.removeRestrictView()
        fragment.view?.findViewById<SlidingViewPager2TabLayout>(R.id.view_pager_tabs)?.setTabViewScaleAnim(
            fragment.findCategoryIndex("72"),
        )
        // The guide shows only while it is enabled and the stored followTabAvatarAnimShowTime is
        // at most maxShowTime. With a maximum of 3, a value of 3 still shows and 4 does not.
        if (guideConfig.isEnabled && settins.followTabAvatarAnimShowTime <= guideConfig.maxShowTime) {
            fragment.tipGuide?.show()
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(TabAnimationEndEvent(true))
    }

    override fun onAnimationCancel(animation: Animator) {
        fragment.removeRestrictView()
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
