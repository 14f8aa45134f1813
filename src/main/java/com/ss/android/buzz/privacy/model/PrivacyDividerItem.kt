package com.ss.android.buzz.privacy.model

/**
 * The gap between two groups of the privacy list.
 */
class PrivacyDividerItem
