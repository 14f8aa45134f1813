package com.ss.android.buzz.profile.edit.util

/** How picking and cropping a profile image ended, under the name the profile guide uses. */
typealias ImageEditCallback = ImagePickCallback
