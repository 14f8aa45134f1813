package com.bytedance.i18n.sdk.twitter

/**
 * Told how posting a status ended: a result (posted or not, with the reason) or a failure.
 */
interface TwitterStatusListener {
    fun onResult(success: Boolean, msg: String)

    fun onFailure(msg: String?, throwable: Throwable?)
}
