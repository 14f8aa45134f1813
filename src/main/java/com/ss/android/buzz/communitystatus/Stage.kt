/*
 * Enumerates stages, each with a string value and three flags saying whether the suspended,
 * count-suspended and ban states block that stage. Every flag defaults to false unless a constant
 * sets it.
 */
package com.ss.android.buzz.communitystatus

enum class Stage(
    val value: String,
    // 是否封锁账号状态在限定时间内
    val suspendedBlock: Boolean = false,
    // 计数的 CountSuspended 是否封锁
    val countSuspendedBlock: Boolean = false,
    // 是否封ban
    val banBlock: Boolean = false
) {
    /**
     * Every constant sets banBlock. Only the edit, publish page, mini publish page and repost
     * stages also set countSuspendedBlock.
     */
    STAGE_ENTRY("ugc_entry", banBlock = true),
    STAGE_EDIT("ugc_reedit", suspendedBlock = true, countSuspendedBlock = true, banBlock = true),
    STAGE_PUBLISH_PAGE("ugc_publish_page", suspendedBlock = true, countSuspendedBlock = true, banBlock = true),
    STAGE_MINI_PUBLISH_PAGE("ugc_mini_publish_page", suspendedBlock = true, countSuspendedBlock = true, banBlock = true),
    STAGE_CHALLENGE_VIEW("ugc_challenge_view", banBlock = true),
    STAGE_LOCAL_SHARE("ugc_local_share", banBlock = true),
    STAGE_DRAFT_BOX("ugc_draft_box", banBlock = true),
    STAGE_REPOST(
        "ugc_action_repost",
        suspendedBlock = true,
        countSuspendedBlock = true,
        banBlock = true
    ),
    /**
     * Comment, IM message and profile edit are blocked by suspendedBlock but not by
     * countSuspendedBlock.
     */
    STAGE_COMMENT(
        "action_comment", suspendedBlock = true, banBlock = true
    ),
    STAGE_LIKE("action_like", banBlock = true),
    STAGE_REPORT("action_report", banBlock = true),
    STAGE_FOLLOW("action_follow", banBlock = true),
    STAGE_SHARE("action_share", banBlock = true),
    STAGE_DOWNLOAD("action_download", banBlock = true),
    STAGE_PROFILE_SHARE("profile_share", banBlock = true),
    STAGE_IM_MESSAGE("profile_im_message", suspendedBlock = true, banBlock = true),
    STAGE_EDIT_PROFILE("profile_edit", suspendedBlock = true, banBlock = true)
}
