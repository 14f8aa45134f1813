package com.ss.android.monitor

/**
 * How the main screen came up, as reported with the launch events.
 */
enum class MainBootType(val value: Int) {
    BOOT_NONE(0),
    BOOT_COLD(1),
    BOOT_WARM(2),
    BOOT_PROCESS_WAKE_UP(3),
    BOOT_PROCESS_RECYCLER(4),
    BOOT_ACTIVITY_RECYCLER(5)
}
