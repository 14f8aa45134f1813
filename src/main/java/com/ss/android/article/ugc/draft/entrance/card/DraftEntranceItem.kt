package com.ss.android.article.ugc.draft.entrance.card

/**
 * The draft box entry at the top of the profile feed, with the number of drafts it holds.
 */
data class DraftEntranceItem(val draftCount: Int)
