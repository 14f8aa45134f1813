package com.ss.android.buzz.home.category.follow.relationship

/**
 * Whether the user let the follow pages find their Facebook friends. No Facebook account is
 * linked here until the user grants it, so it starts off.
 */
object FollowRelationship {
    @Volatile
    private var facebookPermitted = false

    fun isFacebookPermitted(): Boolean = facebookPermitted

    fun setFacebookPermitted(permitted: Boolean) {
        facebookPermitted = permitted
    }

    fun isFacebookLinked(): Boolean = facebookPermitted

    fun isAuthorized(): Boolean = facebookPermitted
}
