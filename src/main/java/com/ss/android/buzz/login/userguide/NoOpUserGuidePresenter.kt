/*
 * Implements UserGuideController with no effect: showUserGuide never shows anything or calls
 * block, while shouldShowUserGuide returns true for every action.
 */
package com.ss.android.buzz.login.userguide

import androidx.appcompat.app.AppCompatActivity

class NoOpUserGuidePresenter : UserGuideController {

    override fun showUserGuide(
        activity: AppCompatActivity,
        action: UserAction,
        block: () -> Unit
    ) {
        // to do nothing
    }

    override fun shouldShowUserGuide(action: UserAction): Boolean {
        return true
    }
}
