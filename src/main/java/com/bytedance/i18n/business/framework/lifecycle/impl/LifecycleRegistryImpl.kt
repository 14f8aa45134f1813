/*
 * One shared object keeps the waiting listeners and the ready flag under its own lock; listeners
 * run outside the lock, on the thread of whichever call reaches them.
 */
package com.bytedance.i18n.business.framework.lifecycle.impl

import android.app.Activity
import com.bytedance.i18n.business.framework.lifecycle.api.LifecycleRegistry
import com.bytedance.i18n.business.framework.lifecycle.api.ReadyListener
import com.bytedance.i18n.business.helo.entrance.service.IMainActivityReadyListener
import com.bytedance.i18n.di.ServiceBinding

/**
 * The app is ready when the main screen tells its ready listeners; the waiting listeners are
 * told then, each once.
 */
@ServiceBinding(of = [LifecycleRegistry::class, IMainActivityReadyListener::class])
object LifecycleRegistryImpl : LifecycleRegistry, IMainActivityReadyListener {
    private val listeners = mutableListOf<ReadyListener>()
    private var ready = false

    override fun addListener(listener: ReadyListener) {
        synchronized(this) {
            if (!ready) {
                listeners.add(listener)
                return
            }
        }
        listener.onReady()
    }

    override fun onMainActivityReady(activity: Activity) {
        val waiting = synchronized(this) {
            ready = true
            // Copying and clearing under the lock means a second ready call finds nothing to tell,
            // and a listener that adds another during onReady sees ready set, so the new one is
            // told at once.
            listeners.toList().also { listeners.clear() }
        }
        waiting.forEach { it.onReady() }
    }
}
