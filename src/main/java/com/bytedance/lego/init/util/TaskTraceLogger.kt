/*
 * Wraps TraceCompat sections behind LegoInit's logging flag, so tracing costs nothing when logging
 * is off. Sections opened by beginSection, traceTask or traceMessage are closed by endSection on
 * the same thread, in nested order.
 */
package com.bytedance.lego.init.util

import androidx.core.os.TraceCompat

import com.bytedance.lego.init.LegoInit
import com.bytedance.lego.init.model.TaskDescriptor

object TaskTraceLogger {
    // Opens a trace section under the given name.
    fun beginSection(sectionName: String) {
        if (!LegoInit.instance.isLogEnabled) return
        TraceCompat.beginSection(sectionName)
    }

    fun endSection() {
        if (!LegoInit.instance.isLogEnabled) return
        TraceCompat.endSection()
    }

    /**
     * Opens a section named "Task:" plus the task's name; a matching endSection must follow.
     */
    fun traceTask(taskInfo: TaskDescriptor) {
        if (!LegoInit.instance.isLogEnabled) return
        TraceCompat.beginSection("Task:" + taskInfo.name)
    }

    /**
     * Uses the same "Task:" prefix as traceTask, so both kinds of section appear alike in a trace.
     */
    fun traceMessage(message: String) {
        if (!LegoInit.instance.isLogEnabled) return
        TraceCompat.beginSection("Task:$message")
    }
}
