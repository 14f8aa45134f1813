package com.ss.android.framework.statistic.asyncevent

/** An event whose name is given when it is made, as for events handed on in an intent. */
class CustomAsyncEvent(@Transient private val tag: String) : AsyncEvent() {
    override fun getName(): String = tag
}
