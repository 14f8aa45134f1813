package com.ss.android.buzz.section.trends.pk

/**
 * Where a feed PK card is shown: the main feed or a profile page.
 */
enum class FeedPkCardScene {
    MAIN_FEED, PROFILE_PAGE
}
