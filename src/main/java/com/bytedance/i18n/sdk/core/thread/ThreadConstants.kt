package com.bytedance.i18n.sdk.core.thread

object ThreadConstants {
    /** The processors that this device offers to the app's pools. */
    @JvmField
    val CPU_COUNT = Runtime.getRuntime().availableProcessors()
}
