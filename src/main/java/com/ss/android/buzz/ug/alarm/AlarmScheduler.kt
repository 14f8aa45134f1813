/*
 * Runs at startup as a bound StartupTask and has the alarm task manager schedule the search preset
 * check at a fixed interval.
 */
package com.ss.android.buzz.ug.alarm

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.startup.task.StartupTask
import com.ss.android.buzz.ug.alarmtask.AlarmScheduler as AlarmTaskManager

@ServiceBinding(service = StartupTask::class)
class AlarmScheduler : StartupTask {

    override fun run(context: Context) {
        // 定时任务间隔时间为30分钟
        AlarmTaskManager.scheduleSearchPresetCheck(context, 30 * 60 * 1000L)
    }
}
