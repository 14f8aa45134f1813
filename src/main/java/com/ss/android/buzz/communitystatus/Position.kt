package com.ss.android.buzz.communitystatus

/**
 * Where an account status update was asked from; value is sent with AccountStatusUpdateEvent.
 */
enum class Position(val value: String) {
    POS_POST("post"),
    POS_LOGIN("login")
}
