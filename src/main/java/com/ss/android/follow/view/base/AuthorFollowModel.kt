package com.ss.android.follow.view.base

/** The follow button's view of an author's verification. */
object AuthorFollowModel {
    /** The author's verification type as the button keeps it: the type as text, or null for an unverified author (0 or none). */
    fun mapAuthorAuthenticationInfo(authorType: Int?): String? = authorType?.takeIf { it != 0 }?.toString()
}
