package com.ss.android.buzz.polaris.task.daily

import android.os.CountDownTimer
import com.ss.android.buzz.polaris.task.daily.model.NextTaskInfo

/** Counts down the ms of nextTask, ticking every interval ms; isRunning from start to finish or cancel. */
abstract class ReadCountDownTimer(nextTask: NextTaskInfo, interval: Long) {
    @Volatile
    var isRunning = false
        private set

    private val timer = object : CountDownTimer(nextTask.duration, interval) {
        override fun onTick(millisUntilFinished: Long) = this@ReadCountDownTimer.onTick(millisUntilFinished)

        override fun onFinish() {
            isRunning = false
            this@ReadCountDownTimer.onFinish()
        }
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    fun start() {
        isRunning = true
        timer.start()
    }

    fun cancel() {
        isRunning = false
        timer.cancel()
    }
}
