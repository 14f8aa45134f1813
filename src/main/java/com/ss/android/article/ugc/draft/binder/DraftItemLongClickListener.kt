package com.ss.android.article.ugc.draft.binder

import com.ss.android.article.ugc.draft.item.DraftItem

/** A long press on a draft's card; true when it is consumed. */
interface DraftItemLongClickListener {
    fun onItemLongClick(item: DraftItem): Boolean
}
