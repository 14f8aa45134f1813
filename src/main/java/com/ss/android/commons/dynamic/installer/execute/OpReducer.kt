/*
 * Runs one install request as an ordered series of op handlers, kept in three lists that are run
 * first, middle, then last. start() either hands the reducer to the registry's work shop or runs
 * it at once through startAsync. startAsync launches one coroutine that awaits each handler in
 * turn and passes the previous result to the next entry's deducer. The coroutine collects every
 * result, then marks the reducer complete and reports the results to the listener, the request
 * callback and the global callback. Reducers order themselves by request priority, highest first.
 */
package com.ss.android.commons.dynamic.installer.execute

import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.listener.InstallState
import com.ss.android.commons.dynamic.installer.ops.handlers.base.OpHandler
import com.ss.android.commons.dynamic.installer.ops.utils.context.OpContext
import com.ss.android.commons.dynamic.installer.ops.utils.executeOpAsync
import com.ss.android.commons.dynamic.installer.services.InstallerRegistry
import com.ss.android.infra.core.kit.base.env.debug.LogConfig
import com.ss.android.infra.core.kit.base.env.status.code.StatusCodes
import com.ss.android.infra.core.kit.base.tools.DispatcherCompact
import com.ss.android.infra.core.kit.base.tools.Logger2
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 这是单个安装请求的任务，按 first、middle、last 的顺序执行
 */
class OpReducer(val context: OpContext) : Comparable<OpReducer> {

    /**
     * Read once from the request at construction; start() uses it to choose between the work shop
     * and an immediate run.
     */
    var useService = context.getInstallRequest().isUseService()

    /**
     * Moves from INIT to RUNNING when startAsync is called, and to COMPLETE after the last entry
     * finishes inside the coroutine.
     */
    var state: OpReducerState = OpReducerState.INIT

    //多个Op，注意互相的前后关联，会自动丢弃
    private val middleSequence = LinkedList<OpEntry>()

    private val firstSequence = LinkedList<OpEntry>()

    private val lastSequence = LinkedList<OpEntry>()

    private fun clearSequences() {
        middleSequence.clear()
        firstSequence.clear()
        lastSequence.clear()
    }

    /**
     * Builds a fresh copy in execution order. startAsync takes this snapshot before launching, so
     * entries added later are not run in that pass.
     */
    private fun allSequences(): List<OpEntry> = LinkedList<OpEntry>().apply {
        addAll(firstSequence)
        addAll(middleSequence)
        addAll(lastSequence)
    }

    fun start() {
        if (useService) {
            InstallerRegistry.instance.getWorkShop().addOp(this)
        } else {
            startAsync()
        }
    }

    private fun logOpHandleStart() {
        if (LogConfig.instance.isEnabled()) {
            Logger2.debug("InstallLogTag", "onOpHandleStart installFeatureList: ${context.getInstallFeatureList()}")
            Logger2.info("InstallLogTag", "onOpHandleStart, reducer:${this}")
        }
        // The global callback gets onStart before the request's callback. At the end the order is
        // reversed: request first, then global.
        DynamicInstaller.getGlobalCallback().onStart()
        context.getInstallRequest().getCallback()?.onStart()
    }

    override fun toString(): String {
        return "{${super.toString()}".let { if (LogConfig.instance.isEnabled()) "DFOpReducer: [\n" +
                "installFeatureList: ${context.getInstallFeatureList()} \n" +
                "doFirstSequence:${firstSequence}; \n" +
                "doMiddleSequence:${middleSequence}; \n" +
                "doLastSequence:${lastSequence}}]\n" else it }

    }

    /**
     * Also true when the feature's status code already counts as complete, even if this reducer
     * never ran. A null status code counts as not complete.
     */
    fun isComplete(): Boolean {
        return state == OpReducerState.COMPLETE || DynamicInstaller.getFeatureStatusCode(context.getInstallRequest().getFeatureName())?.let { StatusCodes.isComplete(it) } == true
    }

    override fun compareTo(other: OpReducer): Int {
        return comparePriority(other)
    }

    private fun isSingleOp(list: List<OpEntry>) = list.size <= 1

    private fun onOpHandleEnd(list: List<InstallState>) {
        if (LogConfig.instance.isEnabled()) {
            Logger2.debug("InstallLogTag", "onOpHandleEnd installFeatureList: ${context.getInstallFeatureList()}")
            Logger2.info("InstallLogTag", "onOpHandleEnd, reducer:${this}")
        }
        context.getInstallRequest().getCallback()?.onResults(list)
        DynamicInstaller.getGlobalCallback().onResults(list)
    }

    fun comparePriority(other: OpReducer?): Int {
        if (other == null) return -1

        // Higher priority sorts first: with this priority 5 and the other 3, the result is 3 - 5 =
        // -2, so this reducer comes first. A null other returns -1, which also puts this one
        // first.
        val result = other.context.getInstallRequest().getPriority() - context.getInstallRequest().getPriority()
        return result
    }

    fun setOpHandler(opHandler: OpHandler) {
        // Drops every earlier entry, leaving exactly one middle entry with the default deducer.
        clearSequences()
        addMiddleSequence(opHandler)
    }

    fun addMiddleSequence(opHandler: OpHandler, deducer: Deducer = Deducers.defaultDeducer()) {
        middleSequence.add(OpEntry(opHandler, deducer))
    }

    fun addLastSequence(opHandler: OpHandler, deducer: Deducer) {
        lastSequence.add(OpEntry(opHandler, deducer))
    }

    /**
     * 开始安装任务分发
     * @param coroutineScope CoroutineScope
     * @param listener ResultListener?
     * @return Job
     */
    fun startAsync(coroutineScope: CoroutineScope = CoroutineScope(DispatcherCompact(context.getInstallRequest().getExecutor())), listener: ResultListener? = null): Job {
        // Set synchronously, before the coroutine is launched.
        state = OpReducerState.RUNNING
        logOpHandleStart()
        val allSequences = allSequences()
        // Holds the result of the last op that actually ran. It is null for the first entry, so
        // the first deducer sees null.
        var lastCode: InstallState? = null
        val list = ArrayList<InstallState>()
        return coroutineScope.launch {
            // With zero or one entry the deducers are skipped, so a lone entry always runs
            // whatever its deducer says.
            if (isSingleOp(allSequences)) {
                allSequences.forEach { opEntry ->
                    lastCode = executeOpAsync(this, context, opEntry.opHandler).await().also {
                        list.add(it)
                    }
                }
            } else {
                allSequences.forEach { opEntry ->
                    val deducer = opEntry.deducer
                    // A skipped entry leaves lastCode unchanged, so the next deducer sees the
                    // result of the last executed op, not of the entry just before it.
                    if (deducer.canExecute(lastCode)) {
                        lastCode = executeOpAsync(this, context, opEntry.opHandler).await().also {
                            list.add(it)
                        }
                    }
                }
            }
            // The listener is told before the callbacks. Every path through the coroutine reports
            // the full result list, which may be empty.
            state = OpReducerState.COMPLETE
            listener?.onResult(list)
            onOpHandleEnd(list)
        }
    }

}
