package com.bytedance.lego.init.config

/**
 * How a task's process names are matched against the current process name outside the main
 * process.
 */
enum class ProcessMatchMode {
    CONTAIN,
    ENDWITH
}
