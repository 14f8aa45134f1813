package com.ss.android.buzz.privacy.model

/**
 * The head of the privacy list.
 */
class PrivacyHeaderItem
