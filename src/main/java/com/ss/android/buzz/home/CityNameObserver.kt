/*
 * Retitles the home fragment's tab at tabIndex with each observed city name that is non-empty and
 * listed in BuzzSettings.cityTabNames.
 */
package com.ss.android.buzz.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.ss.android.buzz.BuzzSettings
import com.ss.android.uilib.tablayout.SlidingTabLayout
import world.social.group.video.share.R

internal class CityNameObserver(
    private val mActivity: FragmentActivity,
    private val tabIndex: Int,
    private val fragment: BuzzHomeTabFragment
) : Observer<String> {

    override fun onChanged(t: String?) {
        val realT = t!!
    if (realT.length > 0 && BuzzSettings.cityTabNames().read().contains(realT)) {
        // The tab layout is null when the fragment currently has no view, so the retitle is
        // skipped.
        val tabLayout =
            fragment.view?.findViewById<SlidingTabLayout>(R.id.tabs)
        tabLayout?.updateTabTitle(tabIndex, realT)
    }
    }
}
