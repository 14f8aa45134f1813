/*
 * Decides whether a delayed task belongs to the current process by checking its runInProcess
 * entries against LegoInit's process info. The checks run in a fixed order and return on the first
 * hit: "all", an exact name, "main" or "nonmain", and then pattern matching in non-main processes
 * only.
 */
package com.bytedance.lego.init.util

import com.bytedance.lego.init.LegoInit
import com.bytedance.lego.init.config.ProcessMatchMode
import com.bytedance.lego.init.model.DelayTaskInfo

// 指定进程运行检测
fun DelayTaskInfo.shouldRunInCurrentProcess(): Boolean {
    // Exact membership test on the list, not a substring test on the entries.
    if (runInProcess.contains("all")) return true
    if (runInProcess.contains(LegoInit.instance.processInfo.currentProcessName)) return true
    if (LegoInit.instance.processInfo.isMainProcess) {
        if (runInProcess.contains("main")) return true
    } else {
        if (runInProcess.contains("nonmain")) return true
        // Pattern matching only happens outside the main process, so in the main process a partial
        // name never matches.
        when (LegoInit.instance.processMatchMode) {
            ProcessMatchMode.CONTAIN -> {
                runInProcess.forEach {
                    // Case-insensitive substring test, so an entry "push" matches a process named
                    // "com.app:Push".
                    if (LegoInit.instance.processInfo.currentProcessName.contains(it, true)) {
                        return true
                    }
                }
            }
            ProcessMatchMode.ENDWITH -> {
                runInProcess.forEach {
                    // Case-insensitive suffix test against the full process name.
                    if (LegoInit.instance.processInfo.currentProcessName.endsWith(it, true)) {
                        return true
                    }
                }
            }

            else -> {
            }
        }
    }
    // Also reached for any match mode other than CONTAIN or ENDWITH.
    return false
}
