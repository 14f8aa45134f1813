package com.ss.android.article.ugc.draft.binder

import com.ss.android.article.ugc.draft.item.DraftItem

/** A tap on a draft's card. */
interface DraftItemClickListener {
    fun onItemClick(item: DraftItem)
}
