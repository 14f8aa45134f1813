package com.ss.android.buzz.eventbus.immersive

/** The immersive viewer's enter animation has ended. */
class ImmersiveAnimatorEvent
