/*
 * Wraps startToPostCoroutine as a no-argument function so it can be passed as a callback; each
 * call starts a new coroutine on the main context.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.uilib.base.page.AbsActivity
import kotlinx.coroutines.launch

internal class StartToPostLambda(private val controller: BaseActionController,
                                 private val activity: AbsActivity) : () -> Unit {
    override fun invoke() {
        activity.launch(ThreadPools.mainContext()) {
            controller.startToPostCoroutine(activity)
        }
    }
}
