package com.bytedance.i18n.business.trends.feed.card

/**
 * Where the trends top card was clicked: a hot word, its "more" entry, or a swipe past its end.
 */
enum class TrendsTopClickPosition {
    ITEM, MORE, SWIPE
}
