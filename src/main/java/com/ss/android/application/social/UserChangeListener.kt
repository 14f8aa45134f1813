package com.ss.android.application.social

/**
 * Told when the signed-in user changes. Each callback does nothing unless a listener overrides it.
 */
interface UserChangeListener {
    fun onLogout() {}

    fun onUserIdChanged(userId: Long) {}
}
