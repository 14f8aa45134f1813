/*
 * Each of the five known permission constants maps to a fixed lowercase name; any other value
 * falls back to its decimal text.
 */
package com.ss.android.article.ugc.upload.privilege

import com.ss.android.buzz.BuzzGroupPermission

/**
 * A post's permission value (BuzzGroupPermission) as its events report it.
 */
object PrivilegeFormatter {
    fun format(permission: Int): String = when (permission) {
        BuzzGroupPermission.PUBLIC -> "public"
        BuzzGroupPermission.FANS -> "fans"
        BuzzGroupPermission.PRIVATE -> "private"
        BuzzGroupPermission.DISABLED -> "disabled"
        BuzzGroupPermission.FRIEND -> "friend"
        else -> permission.toString()
    }
}
