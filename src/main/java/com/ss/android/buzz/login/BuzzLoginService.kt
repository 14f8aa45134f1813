package com.ss.android.buzz.login

/** Checks the login, for the pages that want the user signed in. */
interface BuzzLoginService {
    fun checkLogin()
}
