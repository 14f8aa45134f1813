/*
 * Gives each place that shows follow recommendations a fixed numeric sceneId, and fromSceneId
 * turns an id back into its constant.
 */
package com.ss.android.buzz.home.category.follow

enum class KOLScene(val sceneId: Int) {
    /**
     * 关注 Feed
     */
    FOLLOW_FEED(1),
    EXPLORE_PEOPLE(2),
    /**
     * 关注的联系人列表
     */
    CONTACT_FRIENDS(3),
    /**
     * 邀请好友
     */
    INVITE_FRIENDS(4),
    /**
     * 推荐卡片中的"更多"
     */
    RECOMMEND_CARD_MORE(6),

    /**
     * 发现人
     */
    DISCOVER_PEOPLE(7),

    /**
     * 新用户引导页
     */
    NEWBIE_GUIDE(8),
    /**
     * 推荐弹框
     */
    LOW_FOLLOW_RECOMMEND_DIALOG(10),

    /**
     * FB 好友和通讯录好友
     */
    CONTACT_AND_FB_FRIENDS(11),

    /**
     * 推荐卡片的垂直模式
     */
    RECOMMEND_CARD_VERTICAL(12),
    ;

    companion object {
        /**
         * Scans values() in declaration order and returns the first constant whose sceneId
         * matches, so an id of 6 yields RECOMMEND_CARD_MORE.
         */
        fun fromSceneId(sceneId: Int): KOLScene {
            values().forEach {
                if (it.sceneId == sceneId) {
                    return it
                }
            }
            // Any id with no constant, such as 5, 9 or 0, falls back to EXPLORE_PEOPLE instead of
            // failing.
            return EXPLORE_PEOPLE
        }
    }
}
