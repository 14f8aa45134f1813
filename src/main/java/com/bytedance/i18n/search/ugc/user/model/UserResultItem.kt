package com.bytedance.i18n.search.ugc.user.model

import com.bytedance.i18n.search.model.BuzzSearchUserSugItem

/** A row of the UGC user search results. */
sealed class UserResultItem {
    /** A user that the query found. */
    data class UserSearchItem(val item: BuzzSearchUserSugItem) : UserResultItem()
}
