package com.ss.android.buzz.privacy

/** A page that keeps up with the user's privacy settings. */
interface PrivacyChangeListener
