package com.ss.android.uilib.base.page.permission

/** Is told which watched permissions changed state, see [PermissionStateHelper]. */
interface PermissionStateObserver {
    interface Listener {
        /** Each permission that changed, with whether it is now granted. */
        fun onChanged(changedStates: Map<String, Boolean>)
    }
}

/** One listener of [PermissionStateHelper], the permissions it watches and their last known states. */
class ListenerRegistration(
    val listener: PermissionStateObserver.Listener,
    val permissions: Array<out String>,
    val states: BooleanArray
)
