package com.ss.android.buzz.util

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Runs the block on the main thread for as long as the view stays attached: detaching cancels it. */
fun View.launchInView(block: suspend CoroutineScope.() -> Unit): Job {
    val job = CoroutineScope(SupervisorJob() + Dispatchers.Main).launch(block = block)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            job.cancel()
        }
    })
    return job
}
