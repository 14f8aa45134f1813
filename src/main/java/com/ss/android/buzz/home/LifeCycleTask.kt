package com.ss.android.buzz.home

/** A step of the home tab that acts on the fragment at once. */
internal interface LifeCycleTask {
    fun run()
}
