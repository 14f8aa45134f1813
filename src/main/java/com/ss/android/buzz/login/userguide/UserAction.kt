package com.ss.android.buzz.login.userguide

/**
 * The user actions that can bring up the sign-in guide.
 */
enum class UserAction {
    DOWNLOAD,
    FOLLOW,
    LAUNCH
}
