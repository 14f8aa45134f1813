/*
 * Shows the low-follow recommendation dialog when the service delivers a non-empty user list while
 * the fragment view is valid. It anchors the service to a tab view and asks the recommend layout
 * provider for a dialog. It shows that dialog through CallOfLayer, then records the current time
 * in local home settings.
 */
package com.ss.android.buzz.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.follow.kol.KolFollowService
import com.bytedance.i18n.business.follow.kol.RecommendLayoutProvider
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.common.settings.local.LocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendResult
import com.ss.android.buzz.settings.IHomeLocalSettings
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import world.social.group.video.share.R

class KolRecommendObserver(
    private val service: KolFollowService,
    private val activity: FragmentActivity,
    val coroutine: FollowObserverCoroutine
) : Observer<KolRecommendResult?> {

    override fun onChanged(recommendResult: KolRecommendResult?) {
        handleRecommendData(recommendResult)
    }

    private fun handleRecommendData(recommendResult: KolRecommendResult?) {
        val fragment = coroutine.check.fragment
        if (fragment.isViewValid() && recommendResult != null) {
            // A null or empty users list shows nothing and leaves the stored time unchanged.
            if (!recommendResult.users.isNullOrEmpty()) {
                // The anchor is the tab at the index findCategoryIndex returns for one fixed
                // category; if the tab layout is missing, the anchor passed is null.
                val tabLayout =
                    fragment.findCachedViewById(R.id.view_pager_tabs) as SlidingViewPager2TabLayout?
                service.setAnchorView(tabLayout?.getTabView(fragment.findCategoryIndex("72")))

                val view =
                    ClassRegistry.require(RecommendLayoutProvider::class.java, 240, 2).recommendDialog()
                // Only a CallOfLayerDialog is shown; any other view type is dropped, but the time
                // below is still recorded.
                if (view is CallOfLayerDialog) {
                    CallOfLayer.show(view)
                }
                // The stored value is wall-clock milliseconds from System.currentTimeMillis.
                LocalSettings.obtain(IHomeLocalSettings::class).setShowLowFollowRecommendDialogTime(
                    System.currentTimeMillis()
                )
            }
        }
    }
}
