package com.ss.android.buzz.profile.dialog

/** The layer that asks to follow the user whose profile is shown, under the name the profile page calls. */
typealias FollowGuideLayer = ProfileFollowGuideDialog
