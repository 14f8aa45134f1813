package com.ss.android.application.social

/**
 * Told when the signed-in user changes. Each callback does nothing unless a listener overrides it.
 */
interface UserChangeListener {
    fun onLogout() {}

    fun onUserIdChanged(userId: Long) {}

    /** The user changed: a page that shows follow states reloads them. */
    fun refreshFollowState(userId: Long) {}
}
