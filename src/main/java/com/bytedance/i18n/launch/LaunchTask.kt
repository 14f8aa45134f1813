package com.bytedance.i18n.launch

/**
 * Work that a module runs at launch (InitLaunchTask runs every bound one); the launch hooks do
 * nothing unless a task overrides them.
 */
interface LaunchTask : Runnable {
    fun onLaunchStart() {
    }

    fun onLaunchStop() {
    }
}
