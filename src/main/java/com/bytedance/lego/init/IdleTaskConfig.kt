package com.bytedance.lego.init

/**
 * Idle tasks start after the main thread has been idle startAfterIdleCount times, and each idle
 * pass then runs at most tasksPerIdle of them. When enabled is false they are not run.
 */
class IdleTaskConfig(val startAfterIdleCount: Int, val tasksPerIdle: Int, val enabled: Boolean) {
    companion object {
        @JvmStatic
        fun obtainDefaultConfig() = IdleTaskConfig(1, 1, true)
    }
}
