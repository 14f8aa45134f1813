package com.ss.android.buzz.account.login

import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.account.AccountLoginHelper2

/** Runs block once someone is signed in, asking for sign-in from "from" first if need be. */
fun AccountLoginHelper2.requireLogin(activity: FragmentActivity, from: String, block: () -> Unit) =
    login(activity, from, block)

fun AccountLoginHelper2.loginWithCallback(activity: FragmentActivity, from: String, block: () -> Unit) =
    requireLogin(activity, from, block)
