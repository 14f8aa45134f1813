package com.ss.android.commons.dynamic.installer.execute

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job

/**
 * 待执行任务
 * @property op OpReducer
 * @property job Job
 * @property timeoutMills Long
 * @property startTime Long
 */
class ExecutingOp(

    val op: OpReducer,

    val job: Job,

    val timeoutMills: Long = TimeUnit.SECONDS.toMillis(40),
) {

    //当前任务开始的时间, 也用于判断超时
    val startTime = System.currentTimeMillis()

    fun isFinished(): Boolean {
        return op.isComplete()
    }


    /**
     * A completed op never expires. With the default 40 s timeout, it expires once more than 40000
     * ms pass after construction.
     */
    fun isExpired(): Boolean {
        if (op.isComplete()) return false

        return System.currentTimeMillis() - startTime > timeoutMills
    }
}
