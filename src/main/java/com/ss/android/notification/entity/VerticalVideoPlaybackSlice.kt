package com.ss.android.notification.entity

/**
 * The base of the beans that the notification list's JSON gives.
 */
open class VerticalVideoPlaybackSlice
