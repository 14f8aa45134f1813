package com.ss.android.buzz.eventbus

/** The post groupId was tapped twice, which likes it. */
open class DoubleDigEvent(val groupId: Long)
