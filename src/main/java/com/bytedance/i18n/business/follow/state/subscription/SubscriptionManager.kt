package com.bytedance.i18n.business.follow.state.subscription

import android.os.Handler
import android.os.Looper
import com.ss.android.application.listener.FollowStateListener
import java.util.Collections
import java.util.WeakHashMap

/**
 * Passes each change of the current user's follow states on to the registered listeners. They
 * are held weakly, so a page that is gone drops out without unregistering, and are told on the
 * main thread.
 */
class SubscriptionManager private constructor() {
    private val listeners = Collections.newSetFromMap(WeakHashMap<FollowStateListener, Boolean>())

    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(listener: FollowStateListener) {
        listeners.add(listener)
    }

    fun subscribe(listener: FollowStateListener) = register(listener)

    fun unsubscribe(listener: FollowStateListener) {
        listeners.remove(listener)
    }

    fun updateFollowState(followId: Long, state: Boolean) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { updateFollowState(followId, state) }
            return
        }
        listeners.toList().forEach { it.updateFollowState(followId, state) }
    }

    companion object {
        private val instance = SubscriptionManager()

        @JvmStatic
        fun getInstance(): SubscriptionManager = instance
    }
}
