package com.ss.android.buzz.util

/**
 * State the home tab shares with its feeds for the process: the badge on each category tab, and
 * the flags of the follow feed.
 */
object BuzzHelper {

    enum class BadgeStatus {
        BADGE_STATUS_ARTICLE,
        BADGE_STATUS_LIVE
    }

    /** The badge shown on each category's tab, by category id. */
    val badgeStatusMap: HashMap<String, BadgeStatus> = HashMap()

    /** Set when the follow feed must reload the next time it shows. */
    var followNeedRefresh = false

    var needRefreshFollowFeed: Boolean
        get() = followNeedRefresh
        set(value) {
            followNeedRefresh = value
        }

    var isShowingBadge = false
        private set

    /** Set while the follow feed's guide is on its way to the screen. */
    var isFeedGuideShowing = false
        private set

    fun getBadgeMap(): HashMap<String, BadgeStatus> = badgeStatusMap

    fun setShowingBadge(showing: Boolean) {
        isShowingBadge = showing
    }

    fun setFeedGuideShowing(showing: Boolean) {
        isFeedGuideShowing = showing
    }

    fun setFlag(flag: Boolean) = setFeedGuideShowing(flag)
}
