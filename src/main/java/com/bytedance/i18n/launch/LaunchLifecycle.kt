package com.bytedance.i18n.launch

/**
 * The stages of a launch, told to each bound implementation; every stage is optional.
 */
interface LaunchLifecycle {
    fun onApplicationCreate() {}

    fun onFirstActivityCreate() {}

    fun onLaunchFinished() {}
}
