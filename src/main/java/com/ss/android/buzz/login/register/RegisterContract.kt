package com.ss.android.buzz.login.register

interface RegisterContract {
    /**
     * Starts the sign-in with the platform ("facebook", "google", "tiktok") that the view offers.
     */
    interface RegisterPresenter {
        fun onSocialLoginClick(platform: String)
    }
}
