package com.ss.android.buzz.card.draftcard

/** The draft box entry at the top of one's own post tab: the first commit's DraftEntranceItem. */
typealias DraftEntranceCardModel = com.ss.android.article.ugc.draft.entrance.card.DraftEntranceItem
