package com.bytedance.sdk.bdlynx.base.behavior

import com.lynx.tasm.behavior.a_2

/**
 * The native view types that components add to every Lynx view.
 */
class BehaviorRegistry {
    private val behaviors = mutableListOf<a_2>()

    fun getBehaviors(): List<a_2> = behaviors
}
