package com.ss.android.buzz.profile.edit.event

/** How picking a new avatar or background ended, under the name the profile guide sends it. */
typealias EditProfileListener = ProfileImageEditEvent
