package com.ss.android.buzz.follow.feed

/** What started the follow feed's request for its data. */
enum class InitFrom {
    LAUNCH_CATEGORY,
    FROM_FIRSTFRAME_DONE,
    FROM_HIDDEN_CHANGE,
    FROM_RETRY,
    FROM_NOT_NET_AUTO_REFRESH,
    FROM_ACCOUNT_REFRESH
}
