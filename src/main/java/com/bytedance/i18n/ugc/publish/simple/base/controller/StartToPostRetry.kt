/*
 * Wraps retryOnResult as a callback that runs on the main context in the activity's
 * lifecycleScope, so the coroutine is cancelled when that lifecycle is destroyed.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.uilib.base.page.AbsActivity
import kotlinx.coroutines.launch

internal class StartToPostRetry(private val controller: BaseActionController,
                                private val activity: AbsActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch(ThreadPools.mainContext()) {
            controller.retryOnResult()
        }
    }
}
