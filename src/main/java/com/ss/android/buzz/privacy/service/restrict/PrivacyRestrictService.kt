package com.ss.android.buzz.privacy.service.restrict

/**
 * Whether the app runs in restricted mode, where the home tab shows a fixed category list.
 */
interface PrivacyRestrictService {
    fun isRestricted(): Boolean
}
