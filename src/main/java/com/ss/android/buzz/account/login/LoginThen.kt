package com.ss.android.buzz.account.login

import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.account.AccountLoginHelper2

/** Runs [block] once the user is signed in, asking them to sign in from [from] first when needed. */
fun AccountLoginHelper2.loginThen(activity: FragmentActivity, from: String, block: () -> Unit) = login(activity, from, block)
