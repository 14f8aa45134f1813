package com.bytedance.i18n.android.feed.card.base

/** How an action event of a card is built; the default builds it as the feed's cards receive it. */
class ActionEventConfig
