package com.bytedance.i18n.ugc.gesture

import androidx.fragment.app.FragmentActivity

/**
 * Makes the gesture layer of an editing screen.
 */
interface GestureHostFactory {
    fun createHost(activity: FragmentActivity): GestureHost
}
