package com.ss.android.buzz.message

/** Hears of each message pushed to the app. */
interface MessageListener {
    fun onReceive(data: ByteArray)
}
