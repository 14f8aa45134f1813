package com.ss.android.buzz.card.api

/** The key under which the feed's card binders (of view holder VH for data D) are bound. */
interface BuzzCardType<VH, D>
