package com.ss.android.article.ugc.service

/** Checks that the account may post, at the point where the user starts to. */
interface IUgcAccountStatusService {
    enum class Position {
        POS_UGC_PUBLISH_CLICK
    }

    /** Where the account status hint page was opened; the post page offers to save a draft. */
    enum class Stage(val value: String) {
        STAGE_ENTRY("ugc_entry"),
        STAGE_POST_PAGE("ugc_post_page")
    }

    /** What the user did on the account status hint page. */
    enum class Action(val value: String) {
        ACTION_CANCEL("cancel"),
        ACTION_CHECK("check"),
        ACTION_SAVE("save")
    }

    fun checkStatus(force: Boolean, position: Position)
}
