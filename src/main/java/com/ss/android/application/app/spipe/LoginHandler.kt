package com.ss.android.application.app.spipe

import androidx.fragment.app.FragmentActivity

/**
 * Runs an action that needs a signed-in user: signs the user in first where needed, then calls
 * actionBlock with whether the user is signed in.
 */
interface LoginHandler {
    fun login(
        context: FragmentActivity,
        loginFrom: String,
        loginLayoutStyle: String,
        landingFrom: String?,
        loginToast: String?,
        actionBlock: (Boolean) -> Unit
    )
}
