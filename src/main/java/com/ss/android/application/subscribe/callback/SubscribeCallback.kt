package com.ss.android.application.subscribe.callback

import com.ss.android.application.app.callback.ResultCallback

/**
 * Told how a follow or unfollow request ended.
 */
interface SubscribeCallback {
    fun onError()

    fun onResult(success: Boolean, currentUserId: Long, bySdk: Boolean, isByLocal: Boolean, callback: ResultCallback<Any>?)
}
