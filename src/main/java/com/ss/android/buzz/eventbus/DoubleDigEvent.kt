package com.ss.android.buzz.eventbus

/** The post groupId was tapped twice, which likes it. */
data class DoubleDigEvent(val groupId: Long)
