package com.ss.android.article.ugc.draft.listener

import com.ss.android.article.ugc.draft.item.DraftItem

/** Takes a long-pressed draft of the list; true when it handled it. */
interface DraftItemInterceptor {
    fun intercept(draftItem: DraftItem): Boolean
}
