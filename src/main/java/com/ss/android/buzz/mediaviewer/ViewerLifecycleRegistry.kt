package com.ss.android.buzz.mediaviewer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * The lifecycle that a media viewer tag section gives its music player: the section moves [state]
 * with the page's own (create, resume, stop, destroy).
 */
class ViewerLifecycleRegistry : LifecycleOwner {
    private val registry = LifecycleRegistry(this)

    var state: Lifecycle.State
        get() = registry.currentState
        set(value) {
            registry.currentState = value
        }

    override fun getLifecycle(): Lifecycle = registry
}

/** The music tag section's name for [ViewerLifecycleRegistry]. */
typealias MusicViewerLifecycleRegistry = ViewerLifecycleRegistry
