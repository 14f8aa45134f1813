package com.bytedance.i18n.sdk.standard.video.view.surface

import android.view.View
import android.view.ViewGroup
import java.util.concurrent.ConcurrentHashMap

/**
 * The surfaces made ahead for videos, each kept under the hash of its section with the view that
 * will show it, until the section takes it.
 */
object SurfaceProviderCache {
    class Entry(val provider: SurfaceProvider, val container: ViewGroup?) {
        val surfaceView: View
            get() = provider.getView()
    }

    private val entries = ConcurrentHashMap<Int, Entry>()

    fun putProvider(id: Int, provider: SurfaceProvider, container: ViewGroup?) {
        entries[id] = Entry(provider, container)
    }

    fun getProvider(id: Int): SurfaceProvider? = entries[id]?.provider

    fun takeProvider(id: Int): SurfaceProvider? = entries.remove(id)?.provider

    fun findEntry(id: Int): Entry? = entries[id]
}
