/*
 * Hands the start of the reward tasks to PolarisTaskManager's init, bound as the
 * PolarisTaskService implementation.
 */
package com.ss.android.buzz.polaris.task

import com.bytedance.i18n.di.ServiceBinding

/** Starts the reward tasks at launch. */
interface PolarisTaskService {
    fun initTasks()
}

@ServiceBinding(PolarisTaskService::class)
class PolarisTaskServiceImpl : PolarisTaskService {
    override fun initTasks() = PolarisTaskManager.init()
}
