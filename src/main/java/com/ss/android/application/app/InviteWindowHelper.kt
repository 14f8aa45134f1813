package com.ss.android.application.app

import com.ss.android.framework.prefs.SettingsStore

/**
 * Decides whether the invite-friends window follows a flow the user backed out of. It shows once
 * for each place it can follow (from) and never again there; the places already shown are stored.
 */
object InviteWindowHelper : SettingsStore() {
    override fun getPrefsName() = "invite_window"

    private val shownFrom = StringProperty("invite_window_shown_from", "")

    fun shouldShow(from: Int): Boolean {
        val shown = shownFrom.value.split(',').filter { it.isNotEmpty() }
        if (from.toString() in shown) {
            return false
        }
        shownFrom.value = (shown + from.toString()).joinToString(",")
        return true
    }
}
