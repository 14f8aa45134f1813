package com.ss.android.buzz.account

/** Handles an account request that the server refused with error 2034, in place of its callback. */
interface AccountErrorHandler {
    fun handle()
}
