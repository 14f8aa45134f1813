package com.ss.android.buzz.profile.helper

import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.profile2.ProfileFragment
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import world.social.group.video.share.R

/**
 * Selects the tab at [index]. An index out of range falls back to the default tab
 * when [useDefault] is set, otherwise (or when there is none) to the "post" tab.
 */
fun ProfileFragment.setCurrentTabByIndex(index: Int, useDefault: Boolean = true) {
    // With no tabs nothing is selected, and the fallback lookup is never reached.
    if (tabs.isEmpty()) {
        return
    }
    var tabIndex = index
    var foundDefault = false
    // An in-range index is used as given, whatever useDefault is.
    if ((tabIndex >= tabs.size || tabIndex < 0) && useDefault) {
        val size = tabs.size
        // The loop does not stop at the first match, so if several tabs are marked default, the
        // last one wins.
        for (i in 0 until size) {
            if (tabs[i].isDefault()) {
                foundDefault = true
                tabIndex = i
            }
        }
    }
    // If there is no "post" tab, getTabIndex returns -1 and that value is passed on.
    val target = if (!foundDefault && (tabIndex >= tabs.size || tabIndex < 0)) {
        getTabIndex("post")
    } else {
        tabIndex
    }
    val layout = requireView().findViewById<SlidingViewPager2TabLayout>(R.id.profile_sliding_tabs_new)
    layout.setCurrentTab(target)
}

/**
 * Returns the first tab whose id matches, or -1 for an empty id or no match.
 */
fun ProfileFragment.getTabIndex(tabId: String): Int {
    if (StringUtils.isEmpty(tabId)) {
        return -1
    }
    val size = tabs.size
    for (i in 0 until size) {
        if (tabs[i].id == tabId) {
            return i
        }
    }
    return -1
}

/**
 * The order is post, album, then saved, and only post is marked default.
 */
fun ProfileFragment.getDefaultTabs(): List<TopTab> {
    val arrayList = ArrayList<TopTab>()
    val topTab = TopTab()
    topTab.id = "post"
    topTab.showName = resources.getString(R.string.b68)
    topTab.isDefault = true
    val topTab2 = TopTab()
    topTab2.id = "album"
    topTab2.showName = resources.getString(R.string.aw8)
    val topTab3 = TopTab()
    topTab3.id = "saved"
    topTab3.showName = resources.getString(R.string.aw9)
    arrayList.add(topTab)
    arrayList.add(topTab2)
    // The saved tab is only shown on the current user's own profile.
    if (AccountUtils.isCurrentUser(userId)) {
        arrayList.add(topTab3)
    }
    return arrayList
}
