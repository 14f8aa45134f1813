package com.ss.android.buzz.privacy

/** Keeps the pages that listen for changes of the user's privacy settings. */
interface PrivacyService {
    fun addListener(listener: PrivacyChangeListener)
}
