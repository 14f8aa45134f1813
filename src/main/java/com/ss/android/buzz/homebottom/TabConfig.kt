package com.ss.android.buzz.homebottom

import com.ss.android.buzz.BuzzMainFragment
import world.social.group.video.share.R

/**
 * The ids of the main screen's bottom tabs: each is the tab's view id and its id in the tab
 * statuses. The tabs that BuzzMainFragment lays out take its ids.
 */
object TabConfig {
    @JvmStatic fun getHomeTabId(): Int = BuzzMainFragment.homeTabId
    @JvmStatic fun getDiscoveryTabId(): Int = BuzzMainFragment.topicTabId
    @JvmStatic fun getAltDiscoveryTabId(): Int = R.id.buzz_tab_id_alt_discovery
    @JvmStatic fun getImmersiveTabId(): Int = R.id.buzz_tab_id_immersive
    @JvmStatic fun getUgcTabId(): Int = BuzzMainFragment.ugcEntryTabId
    @JvmStatic fun getNotificationTabId(): Int = BuzzMainFragment.notificationTabId
    @JvmStatic fun getMeTabId(): Int = BuzzMainFragment.meTabId
    @JvmStatic fun getConfigurableTabId(): Int = R.id.buzz_tab_id_configurable

    /** The tab that shows the user's avatar in place of its icon. */
    @JvmStatic fun avatarTabId(): Int = getMeTabId()

    /** The tab whose icon the status updates leave as it is: the post entry has none. */
    @JvmStatic fun excludedTabId(): Int = getUgcTabId()
}
