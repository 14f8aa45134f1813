package com.ss.android.buzz.privacy.model

/** The gap above the safety group of the privacy list. */
class SafetySettingsItem
