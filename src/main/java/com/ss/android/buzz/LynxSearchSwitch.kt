package com.ss.android.buzz

import com.bytedance.i18n.di.ServiceBinding

/**
 * Whether the search home and suggestion pages are drawn by the dynamic UI engine rather than by
 * the native fragments.
 */
interface LynxSearchSwitch {
    fun isEnabled(): Boolean
}

/** The engine draws nothing here, so the native search pages are used. */
@ServiceBinding(LynxSearchSwitch::class)
class LynxSearchSwitchImpl : LynxSearchSwitch {
    override fun isEnabled(): Boolean = false
}
