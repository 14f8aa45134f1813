package com.ss.android.application.settings.model

/**
 * How user actions are uploaded in real time; the server sends it as an object.
 */
class UserActionUploadStrategy

class UserActionUploadStrategyDefault {
    fun get() = UserActionUploadStrategy()
}
