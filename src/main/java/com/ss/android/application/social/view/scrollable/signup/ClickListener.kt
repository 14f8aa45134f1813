package com.ss.android.application.social.view.scrollable.signup

/**
 * Told when the entrance row at the end of the sign-up list is clicked.
 */
interface ClickListener {
    fun onClick()
}
