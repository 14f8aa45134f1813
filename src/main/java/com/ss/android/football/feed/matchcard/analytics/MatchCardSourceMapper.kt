/*
 * Maps a channel id string to a position label: 391 and 621 get labels, and any other id or null
 * gives null.
 */
package com.ss.android.football.feed.matchcard.analytics

class MatchCardSourceMapper {
    /**
     * Lets callers use mapSource without an instance.
     */
    companion object {
        /**
         * 频道 id 映射为埋点位置
         * 391: 推荐
         */
        fun mapSource(categoryId: String?) =
            when (categoryId) {
                "391" -> "feed_popular"
                "621" -> "football_channel"  //足球tab
                else -> null
            }
    }
}
