package com.bytedance.i18n.launch

/**
 * Whether the launch optimisation is on. While it is, the init framework leaves the idle tasks
 * alone.
 */
interface ILaunchOptimizer {
    fun isEnabled(): Boolean
}
