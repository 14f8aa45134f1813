package com.bytedance.i18n.launch

import com.bytedance.i18n.di.ClassRegistry

/**
 * Follows one launch: prepare() starts it when the application is set up, the main screen marks
 * it ready once created and finished once its content is shown.
 */
class LaunchHelper private constructor() {
    @Volatile
    private var localStream = false

    /** Whether the first feed of this launch came from the local stream cache. */
    fun isLocalStream(): Boolean = localStream

    companion object {
        @JvmStatic
        val instance = LaunchHelper()

        @JvmField
        var sLaunchHelperEnable = true

        @Volatile
        private var launchInfo: LaunchInfo? = null

        @Volatile
        private var launchReady = false

        @Volatile
        private var launchFinished = false

        @JvmStatic
        fun prepare() {
            launchInfo = LaunchInfo(System.currentTimeMillis(), !launchFinished)
        }

        @JvmStatic
        fun getLaunchInfo(): LaunchInfo = launchInfo ?: LaunchInfo(System.currentTimeMillis(), !launchFinished)

        /** The feed is preloaded at application start only on a cold launch with the helper on. */
        @JvmStatic
        fun isPreloadEnabled(): Boolean = sLaunchHelperEnable && getLaunchInfo().isColdLaunch

        @JvmStatic
        fun isLaunchReady(): Boolean = launchReady

        @JvmStatic
        fun isLaunchFinished(): Boolean = launchFinished

        @JvmStatic
        fun markLaunchReady() {
            launchReady = true
        }

        /** Tells each bound LaunchLifecycle once, on the first finished launch of the process. */
        @JvmStatic
        fun markLaunchFinished() {
            if (launchFinished) {
                return
            }
            launchReady = true
            launchFinished = true
            val iterator = ClassRegistry.iterate(LaunchLifecycle::class.java, 0, 1)
            while (iterator.hasNext()) {
                iterator.next().onLaunchFinished()
            }
        }
    }
}
