package com.ss.android.application.social.account.signin.google.onetap

import com.google.android.gms.auth.api.identity.SignInCredential

/** The state of a Google One Tap sign-in, and the callback that hears how it ends. */
object SignInStateManager {
    /** True while a One Tap sign-in is under way. */
    @JvmStatic
    var isSigningIn: Boolean = false

    interface SignInCallback {
        fun onSignInSuccess(credential: SignInCredential)

        fun onSignInFailure(code: Int, msg: String)

        fun onSignInDismiss()

        val isShowLoading: Boolean
    }
}
