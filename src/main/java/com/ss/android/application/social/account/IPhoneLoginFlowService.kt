package com.ss.android.application.social.account

/** How a phone sign-in goes on for a new user. */
interface IPhoneLoginFlowService {
    /** True when the user that the sign-in returned is kept, false when its token is exchanged. */
    fun isDirectLoginEnabled(): Boolean
}
