/*
 * Builds the profile tab strip from a fixed list of top tabs and rebuilds it each time the
 * observed topic entrance model changes. For each tab it chooses a label, decides whether to show
 * a red point and adds a TabAction whose click sends the tab to fragment.handleVideoTab. The
 * actions keep the order of the tabs list and are bound to the fragment's sliding tab layout and
 * view pager.
 */
package com.ss.android.buzz.profile

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.profile.redpoint.RedPointDispatcher
import com.ss.android.buzz.profile2.ProfileFragment
import com.ss.android.uilib.tablayout.TabAction
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class ProfileTabsObserver(
    private val fragment: ProfileFragment,
    private val tabs: List<TopTab>,
    private val postCount: Long
) : Observer<BuzzProfileTopicEntranceModel?> {

    override fun onChanged(t: BuzzProfileTopicEntranceModel?) {
        buildTabs(t)
    }

    /**
     * Rebuilds every tab from scratch, so it is safe to call again on each new model, including
     * null.
     */
    fun buildTabs(buzzProfileTopicEntranceModel: BuzzProfileTopicEntranceModel?) {
        val tabActions: MutableList<TabAction> = mutableListOf()
        tabs.forEach { topTab ->
            val label = when {
                (topTab.id == "post") -> {
                    // If the view model, the live data or the profile is missing, profile is null,
                    // both checks are false, and the count is appended.
                    val profile = fragment.profileViewModel?.profileHolderLiveData?.value?.profile
                    // Blocked or banned profiles show the bare name. For example, showName "Posts"
                    // with postCount 1200 becomes "Posts" followed by the formatted 1200 only when
                    // the profile is not blocked and not banned.
                    if (profile?.isBlockingProfile == true || profile?.banStatus == 1) {
                        topTab.showName
                    } else {
                        "${topTab.showName} ${CountFormatter.format(fragment.context, postCount)}"
                    }
                }
                else -> {
                    topTab.showName
                }
            }
            // A null or empty label falls back to a string resource for known ids, and an unknown
            // id gets an empty label. The post fallback always appends the formatted count.
            val label_ = if (label.isNullOrEmpty()) {
                when (topTab.id) {
                    "saved" -> fragment.getString(R.string.aw9)
                    "post" -> {
                        "${fragment.getString(R.string.b5z)} ${
                            CountFormatter.format(
                                fragment.context,
                                postCount
                            )
                        }"
                    }
                    "album" -> fragment.getString(R.string.aw8)
                    "like" -> fragment.getString(R.string.b60)
                    "topic" -> fragment.getString(R.string.bit)
                    else -> ""
                }
            } else {
                label
            }

            // With no model yet, no tab shows a red point.
            val shouldShowRedPoint = if (buzzProfileTopicEntranceModel != null) {
                RedPointDispatcher.shouldShowRedPoint(topTab, buzzProfileTopicEntranceModel)
            } else {
                false
            }
            // onTabEnter runs during the build for every tab that shows a red point, so each
            // rebuild that still shows the point calls it again.
            if (shouldShowRedPoint) {
                RedPointDispatcher.onTabEnter(topTab)
            }
            tabActions.add(
                TabAction(
                    label = label_,
                    showRedPoint = shouldShowRedPoint,
                    action = {
                        fragment.handleVideoTab(topTab)
                    }
                )
            )
        }

        // Both branches look up the same two views, and only the setup style differs. The casts
        // throw if a view is missing or has another type.
        if (fragment.showFloatingBall) {
            val slidingTabs =
                fragment.findCachedViewById(R.id.profile_sliding_tabs_new) as SlidingViewPager2TabLayout
            val viewpager = fragment.findCachedViewById(R.id.profile_viewpager_new) as ViewPager2
            slidingTabs.setupWithRebrandingTabs(tabActions, viewpager)
        } else {
            val slidingTabs =
                fragment.findCachedViewById(R.id.profile_sliding_tabs_new) as SlidingViewPager2TabLayout
            val viewpager = fragment.findCachedViewById(R.id.profile_viewpager_new) as ViewPager2
            slidingTabs.setupWithCustomTabs(tabActions, viewpager)
        }
    }
}
