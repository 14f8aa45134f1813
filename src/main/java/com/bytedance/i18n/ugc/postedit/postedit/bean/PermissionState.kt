package com.bytedance.i18n.ugc.postedit.postedit.bean

import com.ss.android.buzz.BuzzGroupPermission

/**
 * The permissions chosen on the post edit page, as the permission page shows them: who sees the
 * post and who may comment and repost (0 only me / no one, 1 friends, 2 everyone), and whether it
 * may be shared and saved.
 */
class PermissionState(
    var visibility: Int,
    var commentAndRepost: Int,
    var share: Boolean,
    var save: Boolean
) {
    /**
     * The state as the group permission that is kept with the post.
     */
    fun snapshot(): BuzzGroupPermission = BuzzGroupPermission(
        commentPermission = COMMENT_LEVELS.getOrElse(commentAndRepost) { BuzzGroupPermission.PUBLIC },
        sharePermission = if (share) BuzzGroupPermission.PUBLIC else BuzzGroupPermission.DISABLED,
        savePermission = if (save) BuzzGroupPermission.PUBLIC else BuzzGroupPermission.DISABLED,
        viewPermission = VIEW_LEVELS.getOrElse(visibility) { BuzzGroupPermission.PUBLIC }
    )

    object PermissionStateFactory {
        fun createDefault(): PermissionState = PermissionState(PUBLIC_LEVEL, PUBLIC_LEVEL, share = true, save = true)

        fun fromPermission(permission: BuzzGroupPermission): PermissionState = PermissionState(
            VIEW_LEVELS.indexOf(permission.viewPermission).takeIf { it >= 0 } ?: PUBLIC_LEVEL,
            COMMENT_LEVELS.indexOf(permission.commentPermission).takeIf { it >= 0 } ?: PUBLIC_LEVEL,
            permission.sharePermission != BuzzGroupPermission.DISABLED,
            permission.savePermission != BuzzGroupPermission.DISABLED
        )
    }

    companion object {
        private const val PUBLIC_LEVEL = 2
        private val VIEW_LEVELS = listOf(BuzzGroupPermission.PRIVATE, BuzzGroupPermission.FRIEND, BuzzGroupPermission.PUBLIC)
        private val COMMENT_LEVELS = listOf(BuzzGroupPermission.DISABLED, BuzzGroupPermission.FRIEND, BuzzGroupPermission.PUBLIC)
    }
}
