package com.ss.android.article.ugc.draft.listener

import com.ss.android.article.ugc.draft.item.DraftItem

/** Opens a draft of the list again. */
interface DraftItemListener {
    fun onDraftClick(draftItem: DraftItem)
}
