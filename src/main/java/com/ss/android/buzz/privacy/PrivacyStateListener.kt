package com.ss.android.buzz.privacy

/**
 * Told when restricted mode is switched; [visible] is true while the restricted page shows.
 */
interface PrivacyStateListener {
    fun onTabSwitched(visible: Boolean)
}
