/*
 * Maps schedule types to schedulers; AT_ONCE launches each task in its own coroutine.
 */
package com.bytedance.i18n.sdk.core.view_preloader.view_preload_sheduler

import com.bytedance.i18n.sdk.core.view_preloader.config.PreloadComponent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SchedulerFactory {
    fun interface Scheduler {
        fun submit(task: Runnable)
    }

    /**
     * PreloadComponent's context is read at each submit, not when this object starts.
     */
    private val atOnce = Scheduler { task -> GlobalScope.launch(PreloadComponent.get().scope()) { task.run() } }

    fun get(type: ScheduleType): Scheduler = when (type) {
        ScheduleType.AT_ONCE -> atOnce
    }
}
