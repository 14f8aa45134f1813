package com.ss.android.buzz.eventbus

/** Posted when a home tab's animation has ended; fromAvatar is true for the follow tab's avatar animation. */
class TabAnimationEndEvent(val fromAvatar: Boolean = false)
