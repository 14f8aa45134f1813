/*
 * Keeps, for each registered listener, the last known granted state of its permissions, and on
 * each resume of the owner rechecks them and reports only those that changed. addListener takes
 * the initial snapshot, refreshStates compares fresh results with it and updates it in place, and
 * onDestroy drops all registrations.
 */
package com.ss.android.uilib.base.page.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.android.uilib.base.page.permission.PermissionStateObserver.Listener
import java.util.function.Predicate

class PermissionStateHelper(context: Context, owner: LifecycleOwner) : DefaultLifecycleObserver {
    private val appContext = context.applicationContext!!
    private val registrations = mutableListOf<ListenerRegistration>()
    private var skipNextResume = false

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        registrations.clear()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        refreshStates()
    }

    fun addListener(listener: Listener, permissions: Array<out String>) {
        // Re-adding a listener replaces its entry, so each listener has at most one registration;
        // states of permissions it already tracked carry over, so a change not yet reported still
        // fires on the next refresh.
        registrations.find { it.listener == listener }
            ?.let { old ->
                registrations.remove(old)
                registrations.add(
                    ListenerRegistration(
                        listener,
                        permissions,
                        permissions.map { perm ->
                            val index = old.permissions.indexOf(perm)
                            if (index >= 0) old.states[index] else PermissionChecker.check(appContext, perm)
                        }.toBooleanArray()
                    )
                )
            }
            ?: run {
                // A new listener starts from the current state, so only later changes are
                // reported.
                registrations.add(
                    ListenerRegistration(
                        listener,
                        permissions,
                        PermissionChecker.check(appContext, permissions)
                    )
                )
            }
    }

    private class ListenerMatcher(private val listener: Listener): Predicate<ListenerRegistration> {
        override fun test(it: ListenerRegistration): Boolean {
            return it.listener == listener
        }
    }

    fun removeListener(listener: Listener) {
        // removeIf needs API 24. The older branch removes one match, which is enough because
        // addListener keeps one entry per listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            registrations.find { it.listener == listener }
                ?.let { registrations.remove(it) }
        } else {
            registrations.removeIf(ListenerMatcher(listener))
        }
    }

    private fun refreshStates(
        permissions: Array<out String>? = null,
        grantResults: IntArray? = null
    ) {
        //没有监听者，什么都不用干
        if (registrations.isEmpty()) return
        // A deduplicated union of all listeners' permissions, so each is checked once even when
        // several listeners share it; grant results, when passed, take precedence over a live
        // check.
        val stateMap = registrations
            .flatMap { it.permissions.toList() }
            .toSet()
            .toList()
            .associateWith { permission ->
                if (permissions != null && grantResults != null) {
                    val index = permissions.indexOf(permission)
                    if (index >= 0) grantResults[index] == PackageManager.PERMISSION_GRANTED
                    else PermissionChecker.check(appContext, permission)
                } else {
                    PermissionChecker.check(appContext, permission)
                }
            }

        registrations.forEach { reg ->
            val changedStates = reg.permissions
                .foldIndexed(mutableMapOf<String, Boolean>()) { index, acc, permission ->
                    stateMap[permission]!!.let {
                        if (it != reg.states[index]) {
                            reg.states[index] = it
                            acc[permission] = it
                        }
                    }
                    acc
                }

            // Listeners with no change are not called.
            if (changedStates.isNotEmpty()) {
                reg.listener.onChanged(changedStates)
            }
        }
    }
}
