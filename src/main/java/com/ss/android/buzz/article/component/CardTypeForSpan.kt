package com.ss.android.buzz.article.component

/** The card that rich text is laid out for. */
enum class CardTypeForSpan {
    ANY, IMAGE_TEXT, IMAGE_TEXT_WITH_REPOST, POLL
}
