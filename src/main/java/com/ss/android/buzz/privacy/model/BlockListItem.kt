package com.ss.android.buzz.privacy.model

/** The row that opens the list of blocked users at route. */
class BlockListItem {
    var title: String? = null
    var route: String? = null
}
