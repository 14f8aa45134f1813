/*
 * Turns an install request into an OpReducer whose handler lists depend on the request's install
 * mode, then starts it. Mode 1 builds an install step, optionally followed by a split install
 * step; modes 2 to 4 each set a single handler. Any other mode leaves the reducer with no entries,
 * so a direct run reports an empty result list.
 */
package com.ss.android.commons.dynamic.installer.execute

import com.ss.android.commons.dynamic.installer.ops.handlers.DownloadOpHandler
import com.ss.android.commons.dynamic.installer.ops.handlers.InstallOpHandler
import com.ss.android.commons.dynamic.installer.ops.handlers.LaunchOpHandler
import com.ss.android.commons.dynamic.installer.ops.handlers.SplitInstallOpHandler
import com.ss.android.commons.dynamic.installer.ops.utils.context.OpContext
import com.ss.android.commons.dynamic.installer.requests.InstallRequest

/**
 * 任务操作类，把call转换成具体的Reducer去执行
 */
object RequestExecutor {
    fun execute(request: InstallRequest) {
        // The reducer is either handed to the work shop or launched at once, depending on the
        // request's useService flag. No Job is returned to the caller.
        val reducer = buildReducer(request)
        reducer.start()
    }

    private fun buildReducer(request: InstallRequest): OpReducer {

        val reducer = OpReducer(OpContext(request))
        when (request.getInstallMode()) {
            1 -> addRequestOps(request, reducer)
            2 -> reducer.setOpHandler(SplitInstallOpHandler())
            3 -> reducer.setOpHandler(DownloadOpHandler())
            4 -> reducer.setOpHandler(LaunchOpHandler())
        }
        return reducer
    }


    private fun addRequestOps(request: InstallRequest, reducer: OpReducer) {
        // The install handler goes in the middle list and split install in the last list, so split
        // install runs only after install. Its result deducer receives the install result and
        // decides whether split install runs.
        reducer.addMiddleSequence(InstallOpHandler(), Deducers.resultDeducer())
        if (request.shouldSplitInstall()) {
            reducer.addLastSequence(SplitInstallOpHandler(), Deducers.resultDeducer())
        }
    }

}
