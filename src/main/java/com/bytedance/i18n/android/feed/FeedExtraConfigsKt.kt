package com.bytedance.i18n.android.feed

import com.ss.android.buzz.feed.FeedConfigHolder

/** The extra configs that the page gives its cards, null when it gives none. */
fun FeedContext.getFeedExtraConfigs(): FeedConfigHolder? = feedExtraConfigs
