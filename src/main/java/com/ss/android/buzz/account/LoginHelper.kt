package com.ss.android.buzz.account

import androidx.fragment.app.FragmentActivity

/** Runs an action that needs a signed-in user. */
object LoginHelper {
    /** Runs onLogin once someone is signed in, asking for sign-in from "from" when no one is. */
    fun checkLogin(activity: FragmentActivity, from: String, onLogin: () -> Unit) =
        AccountLoginHelper2.login(activity, from, onLogin)
}
