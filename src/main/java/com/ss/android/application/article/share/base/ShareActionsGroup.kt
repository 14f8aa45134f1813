package com.ss.android.application.article.share.base

/**
 * The channel groups of the share sheets: the share channels (the apps and platforms a post goes
 * to) and the action channels (save, repost, copy link, report ...) that each sheet lists, by
 * their ShareActionRegistry ids.
 */
enum class ShareActionsGroup(val shareIds: IntArray, val actionIds: IntArray) {
    ARTICLE_MORE_FLOAG_DIALOG(PLATFORMS, intArrayOf(9, 52, 21, 12, 10, 11)),
    ARTICLE_SHARE_FLOAT_DIALOG(PLATFORMS, intArrayOf(12)),
    NATIVE_PROFILE_TOOL_BAR(PLATFORMS, intArrayOf(12)),
    NATIVE_PROFILE_OHTER_TOOL_BAR(PLATFORMS, intArrayOf(12, 11)),
    CHALLENGE_DIALOG(PLATFORMS, intArrayOf(12)),
    ABEMA_TV_DIALOG(PLATFORMS, intArrayOf(12)),
    DOWNLOAD_VIDEO_DIALOG(PLATFORMS, intArrayOf()),
    VIDEO_DOWNLOADED_DIALOG(PLATFORMS, intArrayOf()),
    SELF_BZCARD_DIALOG(PLATFORMS, intArrayOf(9, 46, 21, 12)),
    LOCAL_CARD_MORE(PLATFORMS, intArrayOf(10, 11)),
    USER_BLOCK_DIALOG(PLATFORMS, intArrayOf(11)),
    USER_REPORT_DIALOG(PLATFORMS, intArrayOf(11)),
    OPINION_HISTORY_DIALOG(PLATFORMS, intArrayOf(12)),
    OPINION_DIG_DIALOG(PLATFORMS, intArrayOf(12)),
    OPINION_FAVOR_DIALOG(PLATFORMS, intArrayOf(12)),
    USER_PROFILE_LIST(PLATFORMS, intArrayOf(12)),
    SHARE_LIVE(PLATFORMS, intArrayOf(12, 49)),
    GAME_CENTER(PLATFORMS, intArrayOf(12)),
    SUPER_TOPIC_MANAGEMENT_DIALOG(PLATFORMS, intArrayOf(42, 43, 44)),
    TOPIC_VOTE(PLATFORMS, intArrayOf(12)),
    FOOTBALL_MATCH_DETAIL(PLATFORMS, intArrayOf(12)),
    NORMAL_TOPIC_DETAIL(PLATFORMS, intArrayOf(12)),
    HOT_TOPIC_DETAIL(PLATFORMS, intArrayOf(12)),
    SHARE_REPOST_FLOAT_DIALOG(PLATFORMS, intArrayOf(9, 12)),
    POINT_SHARE_FLOAT_DIALOG(PLATFORMS, intArrayOf(20, 12));
}

/** The share platforms of the registry, ids 0 to 7. */
private val PLATFORMS = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7)
