/*
 * Gives TaskDescriptor two checks: whether it is the scheduler's own task, found by comparing its
 * id with a fixed literal, and whether it should run in the current process. The process check
 * reads LegoInit's process name, main-process flag and match mode, and returns at the first rule
 * that applies.
 */
package com.bytedance.lego.init.util

import com.bytedance.lego.init.LegoInit
import com.bytedance.lego.init.config.ProcessMatchMode
import com.bytedance.lego.init.model.TaskDescriptor

//是否是调度器本身的任务
fun TaskDescriptor.isSchedulerInternalTask() = "init_shceduler_internal_task" == id
//是否匹配当前进程
fun TaskDescriptor.matchesCurrentProcess(): Boolean {
    //默认任务运行在 all
    if (runInProcess.contains("all")) return true
    //任务运行在当前进程
    if (runInProcess.contains(LegoInit.instance.processInfo.currentProcessName)) return true
 // The main and non-main branches are exclusive, so "nonmain" and the pattern modes are never
 // consulted in the main process.
 if (LegoInit.instance.processInfo.isMainProcess) {
        //当前进程是主进程,看是否运行在 main 进程
        if (runInProcess.contains("main")) return true
    } else {
        //当前是非主进程,看是否运行在 nonmain 中
        if (runInProcess.contains("nonmain")) return true
        //匹配列表
        when (LegoInit.instance.processMatchMode) {
            // Each entry is tried as a case-insensitive substring of the process name, e.g. "push"
            // matches "com.app:push".
            ProcessMatchMode.CONTAIN -> {
                runInProcess.forEach {
                    if (LegoInit.instance.processInfo.currentProcessName.contains(it, true)) {
                        return true
                    }
                }
            }
            // Each entry is tried as a case-insensitive suffix, e.g. ":push" matches
            // "com.app:push" but not "com.app:push2".
            ProcessMatchMode.ENDWITH -> {
                runInProcess.forEach {
                    if (LegoInit.instance.processInfo.currentProcessName.endsWith(it, true)) {
                        return true
                    }
                }
            }

            else -> {
            }
        }
    }
    //过程到这里,意味当前进程不匹配要执行的进程范围 ~
    return false
}
