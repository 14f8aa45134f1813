/*
 * Tracks publish tasks stored through the DAO, moves them through their statuses and resumes
 * unfinished ones after startup. On construction, a background coroutine reads the table and runs
 * relaunchTasks. It then observes all rows on the main thread. Each row that is not yet watched
 * and whose status code is not 6 or 7 gets a per-id watch, and the first time an id shows status
 * code 3 it triggers onTaskUploading. That call awaits the strategy's upload jobs, stores a
 * progress mediator in tasksById and hands it to a collector. The other onTask callbacks ask a
 * strategy for the next status, write it through the DAO and report it. Callers that load or
 * insert wait on readySignal first.
 */
package com.ss.android.article.ugc.quicksend

import androidx.lifecycle.LiveData
import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bd.i18n.lib.slowboat.UploadProgressBean
import com.bd.i18n.lib.slowboat.core.SlowBoatSchedulerException
import com.bd.i18n.lib.slowboat.core.TrackedLiveData
import com.bytedance.i18n.PublishGate
import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.PublishTaskStatus
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.liteedit.vemakerlite.VEMakerLiteService
import com.bytedance.i18n.mediaedit.noop.EffectManagerProvider
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.thread.utils.withDispatcher
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.utils.FileUtils
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.RdQuickUploadTaskRetryEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.publish.PublishDebugLogger
import com.ss.android.article.ugc.publish.PublishDebugStage
import com.ss.android.article.ugc.quicksend.db.PublishDao
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishEntityRefresher
import com.ss.android.article.ugc.quicksend.model.PublishItem
import com.ss.android.article.ugc.quicksend.model.PublishStatus
import com.ss.android.article.ugc.quicksend.publish.PublishErrorReporter
import com.ss.android.article.ugc.quicksend.publish.QuickSendPublishStrategy
import com.ss.android.article.ugc.quicksend.utils.PublishPathResolver
import com.ss.android.article.ugc.quicksend.utils.QuickSendUtils
import com.ss.android.article.ugc.service.UgcDraftService
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.utils.livedata.liveData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.ConcurrentSkipListSet
import androidx.lifecycle.Observer
import com.bd.i18n.lib.slowboat.cache.ErrorCallback
import com.bytedance.i18n.mediaedit.noop.MediaEditConfig
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.ugc.utils.checkTypeDbError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref
import com.ss.android.article.ugc.UgcType
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Holds no rows itself: status changes made here are written through dao.update, and the per-id
 * observers started during init pick rows up from the DAO.
 */
class QuickSendTaskManager(internal val dao: PublishDao) {
    /**
     * Ids already handed to onTaskUploading. add returns false for an id already present, so a
     * second status-3 emission for the same row starts no second upload. removeTask and onTaskFail
     * take the id out so a later upload can start again.
     */
    private val taskIds = ConcurrentSkipListSet<Long>()

    // store task by task id
    internal val tasksById: MutableMap<Long, PublishProgressMediator> = LinkedHashMap()

    /**
     * Completed by a coroutine on the main dispatcher launched from init. loadAllTasks,
     * ensureReady and fetchTaskId await it before touching the DAO.
     */
    private val readySignal = CompletableDeferred<Boolean>()
    /**
     * Ids whose row is already observed by watchEntity. An id is removed only when observeById
     * throws, so that row is retried on the next list emission.
     */
    private val watchedIds: MutableSet<Long> = ConcurrentSkipListSet<Long>()
    /**
     * Background scope used by InitBlock and PublishBlock launches.
     */
    private val scope = CoroutineScope(ThreadPools.backgroundContext())
    /**
     * Completed at the end of the init coroutine, after the list observer has been attached.
     */
    private val readyState = CompletableDeferred<Boolean>()

    init {
        // Launched rather than completed inline, so the signal is set only once the main
        // dispatcher runs this block.
        GlobalScope.launch(ThreadPools.main()) {
            readySignal.complete(true)
        }
        // Returns at once, because run only launches; the table read, relaunch and observer setup
        // all happen later on the background scope.
        InitBlock().run()
    }

    /**
     * Visits every stored row once. Rows without publishInfoJson are deleted, finished rows are
     * skipped, and each remaining row is either refreshed or marked failed. For example, with no
     * network contextValid is false, so every unfinished row gets fail code -10240012 and a "fail"
     * event carrying the three flags.
     */
    suspend fun relaunchTasks() {
        val networkAvailable = QuickSendUtils.isNetworkAvailable()
        val loggedIn = QuickSendUtils.isLogin()
        // Network and login gate every relaunch; storage only matters for the draft fallback
        // further down.
        val contextValid = networkAvailable && loggedIn
        val storageReady = QuickSendUtils.checkStorage()
        val accountChecker = ClassRegistry.require(AccountStatusChecker::class.java, 218, 2)
        for (entity in dao.getAll()) {
            // This check runs before isFinished, so even finished rows lacking publish info are
            // reported as "fail_parcel" and deleted.
            if (entity.item.publishInfoJson == null) {
                val event = RdQuickUploadTaskRetryEvent(entity.status.statusName, "fail_parcel")
                // If the extras do not parse, null is merged instead, so the event is still sent.
                event.mergeParams(
                    try {
                        JSONObject(entity.item.eventExtrasJson)
                    } catch (e: Exception) {
                        null
                    }
                )
                UgcEventUtils.sendEvent(event, UgcDependencies.get().eventHelper())
                dao.delete(entity)
                continue
            }
            if (entity.status.isFinished) {
                continue
            }
            val draftId = entity.item.veStateId
            // The effect manager is prepared on the computation dispatcher only when the row has a
            // draft id, the feature module is installed and the provider is not ready yet. This
            // happens before the draft checks below.
            if (entity.item.veStateId != null && DynamicInstaller.isFeatureInstalledWithDependencies("ugc_vemaker") &&
                !ClassRegistry.require(EffectManagerProvider::class.java, 8, 2).isReady()
            ) {
                withContext(ThreadPools.computation()) {
                    ClassRegistry.require(EffectManagerProvider::class.java, 8, 2).prepare()
                }
            }
            // Under the lite setting, a draft counts only if the id is non-null and its media
            // files exist. Otherwise the draft service is asked, and it receives the id even when
            // null.
            val hasDraft = if (UgcSettings.useVeMakerLite()) {
                draftId != null && ClassRegistry.require(VEMakerLiteService::class.java, 434, 2).checkMediaFilesExist(draftId)
            } else {
                ClassRegistry.require(UgcDraftService::class.java, 4, 2).hasDraft(draftId)
            }
            // Checks run in a fixed order: context, failure gate, error code, fallback draft
            // lookup, file presence, then the template type. The first rule that decides returns
            // from run.
            val shouldRelaunch = run {
                if (!contextValid) {
                    return@run false
                }
                if (entity.status.isFail) {
                    val gate = ClassRegistry.require(PublishManager::class.java, 375, 2)
                        .classifyError(entity.status.stringExtra, entity.status.intExtra)
                    // An Open gate allows retry only when createTime is more than a day old. A
                    // missing createTime counts as 0, so the age is the whole current time and
                    // retry is allowed. Example: a row created two hours ago with an Open gate is
                    // not allowed.
                    val retryAllowed = if (gate is PublishGate.Open) {
                        // undetermined errors are only retried for tasks older than one day
                        System.currentTimeMillis() - (entity.item.createTime ?: 0L) > 86400000L
                    } else {
                        gate.canRetry()
                    }
                    // A disallowed retry stops the relaunch only when the account is also
                    // unavailable. With an available account, the row falls through to the later
                    // checks.
                    if (!retryAllowed && !accountChecker.isAccountAvailable()) {
                        return@run false
                    }
                }
                // tasks with this error code are never relaunched
                if (entity.status.intExtra == 777707) {
                    return@run false
                }
                // When the first lookup found nothing but storage is ready, both draft sources are
                // tried whatever the setting. Either one is enough.
                if (!hasDraft && storageReady && draftId != null) {
                    if (ClassRegistry.require(UgcDraftService::class.java, 4, 2).hasDraft(draftId)) {
                        return@run true
                    }
                    if (ClassRegistry.require(VEMakerLiteService::class.java, 434, 2).checkMediaFilesExist(draftId)) {
                        return@run true
                    }
                }
                // With a draft, the row is relaunched only if every file path exists; an empty
                // filePaths list passes. A single missing file drops through to the template
                // check.
                if (hasDraft && entity.item.filePaths.firstOrNull { !FileUtils.isFileExists(it) } == null) {
                    return@run true
                }
                // Last resort: rows whose type maps to the "template" entrance tab are relaunched
                // with no draft or files.
                UgcType.fromPublishType(entity.item.ugcType).toEntranceTab() == "template"
            }
            if (shouldRelaunch) {
                val taskDao = dao
                // The refresher gets the raw continuation and either returns the refreshed entity
                // or resumes with it later. That refreshed entity, not the original, is written
                // back.
                val relaunched = suspendCoroutineUninterceptedOrReturn<PublishEntity> {
                    ClassRegistry.require(PublishEntityRefresher::class.java, 378, 2)
                        .refresh(entity, "relaunch_auto_post", it)
                }
                taskDao.update(relaunched)
                val event = RdQuickUploadTaskRetryEvent(
                    entity.status.statusName,
                    "success",
                    entity.status.stringExtra
                )
                event.mergeParams(
                    try {
                        JSONObject(entity.item.eventExtrasJson)
                    } catch (e: Exception) {
                        null
                    }
                )
                UgcEventUtils.sendEvent(event, UgcDependencies.get().eventHelper())
            } else {
                // The row is kept but marked failed with a fixed code. The last fail time is
                // stamped into publishExtraJsonString; if withLastFailTimestamp gives null, the
                // old string stays.
                dao.update(
                    entity.copy(
                        item = entity.item.copy(publishExtraJsonString = entity.item.withLastFailTimestamp(System.currentTimeMillis()) ?: entity.item.publishExtraJsonString),
                        status = PublishStatus.fail(-10240012, "client_context_check_fail")
                    )
                )
                // The fail event records the three context flags, so it shows which check was
                // false.
                val event = RdQuickUploadTaskRetryEvent(
                    entity.status.statusName,
                    "fail",
                    entity.status.stringExtra,
                    networkAvailable,
                    loggedIn,
                    storageReady
                )
                event.mergeParams(
                    try {
                        JSONObject(entity.item.eventExtrasJson)
                    } catch (e: Exception) {
                        null
                    }
                )
                UgcEventUtils.sendEvent(event, UgcDependencies.get().eventHelper())
            }
        }
    }

    internal fun logDebug(msg: String) {
        // The message is passed lazily as a lambda under a fixed tag and stage.
        PublishDebugLogger.log("logString", stage = PublishDebugStage.P0) { msg }
    }

    /**
     * The map itself is returned, so callers see later replaceTask and removeTask changes.
     */
    fun getTasksById(): Map<Long, PublishProgressMediator> = tasksById

    /**
     * Emits pairs of the row and its weightOf value from row changes and, while the row has status
     * code 3, also from its progress mediator. Returns null if observeById or the setup throws.
     */
    fun observeTask(taskId: Long): LiveData<Pair<PublishEntity, PublishTaskStatus>>? {
        return try {
            val entityLiveData = dao.observeById(taskId)
            val media = TrackedLiveData<Pair<PublishEntity, PublishTaskStatus>>()
            media.addSource(entityLiveData) { entity ->
                if (entity == null) return@addSource
                // a running upload also reports through its progress mediator
                if (entity.status.statusCode == 3) {
                    // Removing before adding means each new row emission replaces the earlier
                    // progress listener instead of adding another. If no mediator is stored yet,
                    // only the row emission below fires.
                    val liveData = tasksById[entity.entityId]
                    if (liveData != null) {
                        media.removeSource(liveData)
                        media.addSource(liveData) {
                            // Progress ticks re-emit with the entity captured at that row
                            // emission; idle or failed progress emits nothing.
                            if (!it.isIdle && !it.isFailed) {
                                media.value = entity to QuickSendUtils.weightOf(entity)
                            }
                        }
                    }
                }
                // Every non-null row emission publishes a pair, including status-3 rows after the
                // mediator is wired.
                media.value = entity to QuickSendUtils.weightOf(entity)
            }
            media.liveData()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Deletes the row if it exists. Then, if a mediator is stored for the id, the non-null values
     * of its sources are passed to cacheUploadTasks.
     */
    fun cancelTask(taskId: Long) {
        dao.getById(taskId)?.let {
            dao.delete(it)
        }

        tasksById[taskId]?.let {
            val sources = it.sourceList
            if (sources != null) {
                ClassRegistry.require(SlowBoatService::class.java, 386, 2).run {
                    cacheUploadTasks(sources.mapNotNull { entry -> entry.value })
                }
            }
        }
    }

    /**
     * A failure while waiting is logged and ignored. The read runs on IO, and any throwable from
     * the DAO yields an empty list.
     */
    suspend fun loadAllTasks(): List<PublishEntity> {
        try {
            if (!readySignal.isCompleted) {
                readySignal.await()
            }
        } catch (e: Exception) {
            CoreUtils.logException(e, true)
        }
        return try {
            withContext(ThreadPools.io()) {
                dao.getAll()
            }
        } catch (t: Throwable) {
            CoreUtils.logException(t)
            emptyList()
        }
    }

    /**
     * Waits for readySignal, then runs relaunchTasks on IO. Errors are logged and not rethrown, so
     * the init coroutine that calls this keeps going.
     */
    suspend fun ensureReady() {
        try {
            if (!readySignal.isCompleted) {
                readySignal.await()
            }
        } catch (e: Exception) {
            CoreUtils.logException(e, true)
        }
        try {
            withContext(ThreadPools.io()) {
                relaunchTasks()
            }
        } catch (t: Throwable) {
            CoreUtils.logException(t)
        }
    }

    /**
     * The observer is attached forever on the main thread and never removed here. Example: a row
     * emitting status 3 twice starts onTaskUploading once, because the second taskIds.add returns
     * false.
     */
    suspend fun syncFromLiveData(data: LiveData<PublishEntity>) {
        withContext(ThreadPools.main()) {
            data.observeForever { entity ->
                if (entity != null && entity.status.statusCode == 3 && taskIds.add(entity.entityId)) {
                    GlobalScope.launch(ThreadPools.main()) {
                        onTaskUploading(entity)
                    }
                }
            }
        }
    }

    /**
     * Inserts a pending entity with id 0 and returns what the DAO insert returns.
     */
    suspend fun fetchTaskId(item: PublishItem): Long {
        try {
            if (!readySignal.isCompleted) {
                readySignal.await()
            }
        } catch (e: Exception) {
            CoreUtils.logException(e, true)
        }
        return withDispatcher(ThreadPools.io()) {
            dao.insert(PublishEntity(item, 0L, PublishStatus.pending()))
        }
    }

    /**
     * Clearing both lets the id be dispatched again and drops any stale mediator.
     */
    private fun removeTask(entity: PublishEntity) {
        taskIds -= entity.entityId
        tasksById.remove(entity.entityId)
    }

    suspend fun replaceTask(old: PublishEntity, new: PublishProgressMediator) {
        // The map is only changed here after switching to main. The id stays in taskIds while the
        // upload runs.
        withContext(ThreadPools.main()) {
            // With a LinkedHashMap, removing before putting moves the key to the end of the
            // iteration order; a plain put on an existing key would keep its old position.
            tasksById.remove(old.entityId)
            tasksById[old.entityId] = new
        }
    }

    /**
     * strategy.retry chooses the next status. The reporter gets the entity as it was before the
     * update, together with the new status name.
     */
    suspend fun onTaskWaiting(entity: PublishEntity) {
        val newStatus = QuickSendPublishStrategy.findStrategy(entity).retry(entity)
        dao.update(
            entity.copy(
                status = newStatus
            )
        )

        ClassRegistry.require(PublishErrorReporter::class.java, 377, 1).onStatusUpdate(entity, newStatus.statusName)
    }

    /**
     * Same write-then-report steps as onTaskWaiting, using strategy.cancel on IO.
     */
    suspend fun onTaskPending(entity: PublishEntity) {
        logDebug("onTaskPending")
        withContext(ThreadPools.io()) {
            val strategy = QuickSendPublishStrategy.findStrategy(entity)
            val newStatus = strategy.cancel(entity)
            dao.update(
                entity.copy(
                    status = newStatus
                )
            )

            ClassRegistry.require(PublishErrorReporter::class.java, 377, 1).onStatusUpdate(entity, newStatus.statusName)
        }
    }

    suspend fun onTaskPreuploading(entity: PublishEntity) {
        withContext(ThreadPools.io()) {
            logDebug("onTaskPreuploading")
            // reportStatus is what gets reported and newStatus is what gets stored, each from its
            // own publish call.
            val reportStatus = QuickSendPublishStrategy.findStrategy(entity).publish(entity)
            val newStatus = QuickSendPublishStrategy.findStrategy(entity).publish(entity)
            val item = entity.item

            // The resolved cache and start info is stored in extraInfo in the same update as the
            // new status.
            val path = ClassRegistry.require(PublishPathResolver::class.java, 383, 1).buildCacheAndStartInfo(entity.item)

            dao.update(
                entity.copy(
                    item = item.copy(extraInfo = path),
                    status = newStatus
                )
            )

            ClassRegistry.require(PublishErrorReporter::class.java, 377, 1)
                .onStatusUpdate(entity, reportStatus.statusName)
        }
    }

    /**
     * No DAO write here: only the in-memory tracking is cleared and "SUCCESS" is reported.
     */
    suspend fun onTaskSuccess(entity: PublishEntity) {
        logDebug("onTaskSuccess")
        removeTask(entity)

        ClassRegistry.require(PublishErrorReporter::class.java, 377, 1).onStatusUpdate(entity, "SUCCESS")
    }

    /**
     * Upload jobs come from the strategy, with nulls dropped. With no jobs, the row goes straight
     * to post-uploading. Otherwise each job is awaited and its non-null progress LiveData
     * collected.
     */
    suspend fun onTaskUploading(entity: PublishEntity) {
        logDebug("onTaskUploading")
        val strategy = QuickSendPublishStrategy
            .findStrategy(entity)
        val dispatch =
            strategy.getUploadTasks(entity).orEmpty().filterNotNull()
        if (dispatch.isEmpty()) {
            val newStatus = PublishStatus.postUploading()
            dao.update(
                entity.copy(
                    status = newStatus
                )
            )

            ClassRegistry.require(PublishErrorReporter::class.java, 377, 1).onStatusUpdate(entity, newStatus.statusName)
            return
        }
        val progressList = ArrayList<LiveData<UploadProgressBean>>()
        try {
            // Jobs are awaited one by one; the first failure stops the loop and the later jobs are
            // not awaited here.
            for (deferred in dispatch) {
                deferred.await()?.let { progressList.add(it) }
            }
        } catch (e: SlowBoatSchedulerException) {
            ClassRegistry.find(PublishErrorReporter::class.java, 377, 1)
                ?.reportError(entity, e.errorCode, e.errorString, "upload")
            logDebug("onTaskUploading meet exception $e")
            val newStatus = PublishStatus.fail(errorMsg = e.toString())
            dao.update(
                entity.copy(
                    status = newStatus
                )
            )

            ClassRegistry.require(PublishErrorReporter::class.java, 377, 1).onStatusUpdate(entity, newStatus.statusName)
            return
        } catch (e: Throwable) {
            ClassRegistry.find(PublishErrorReporter::class.java, 377, 1)
                ?.reportError(entity, 888004, e::class.java.simpleName, "upload")
            logDebug("onTaskUploading meet exception $e")
            dao.update(
                entity.copy(
                    status = PublishStatus.fail(errorMsg = e.toString())
                )
            )
            return
        }
        // The mediator is stored under the entity id before the collector starts, so observeTask
        // and cancelTask can find it.
        val mediator = PublishProgressMediator(progressList)
        replaceTask(entity, mediator)
        PublishProgressCollector(this, entity, mediator).collect()
    }

    /**
     * No DAO write here: the id is freed from both sets and "FAILED" is reported.
     */
    suspend fun onTaskFail(entity: PublishEntity) {
        taskIds -= entity.entityId
        logDebug("onTaskFail")
        removeTask(entity)

        ClassRegistry.require(PublishErrorReporter::class.java, 377, 1).onStatusUpdate(entity, "FAILED")
    }

    /**
     * strategy.pause gives the new status. A failing status also stamps the last fail time, as
     * relaunchTasks does, keeping the old string when the stamp is null.
     */
    suspend fun refreshTaskStatus(entity: PublishEntity) {
        val newStatus = QuickSendPublishStrategy.findStrategy(entity)
            .pause(entity)

        val updated = if (newStatus.isFail) {
            val payload = entity.item.withLastFailTimestamp(System.currentTimeMillis())
            entity.copy(
                item = entity.item.copy(publishExtraJsonString = payload ?: entity.item.publishExtraJsonString),
                status = newStatus
            )
        } else {
            entity.copy(status = newStatus)
        }
        dao.update(updated)

        ClassRegistry.require(PublishErrorReporter::class.java, 377, 1).onStatusUpdate(entity, newStatus.statusName)
    }

    companion object {
        /**
         * Gives outside code the DAO through the private getDao of a given instance.
         */
        fun getDao(manager: QuickSendTaskManager): PublishDao = manager.getDao()
    }

    /**
     * 初始化任务
     * */
    private inner class InitBlock {
        /**
         * Set from observeAll once loading succeeds. It stays null if loadBlock throws, and then
         * no list observer is attached.
         */
        private var data: LiveData<List<PublishEntity>>? = null

        /**
         * Order matters: read the table, relaunch through ensureReady, get observeAll, attach the
         * observer on main, then complete readyState and notify the crash reporter. The observer
         * is attached only after relaunchTasks has run.
         */
        fun run() {
            scope.launch(ThreadPools.backgroundContext()) {
                withContext(ThreadPools.backgroundContext()) {
                    ensureReadyBlock()
                }

                try {
                    data = withContext(ThreadPools.backgroundContext()) {
                        loadBlock()
                    }
                } catch (ex: Exception) {
                    // A load failure goes to the ErrorCallback if one is registered; readyState is
                    // still completed afterwards.
                    ClassRegistry.getServiceOrNull(ErrorCallback::class.java, 384, 2)?.onError(ex.toString())
                }

                // LiveData takes observers on the main thread only.
                withContext(ThreadPools.main()) { data?.observeForever(TaskObserver()) }

                readyState.complete(true)
                NativeCrashReporter.onInitFinished()
            }
        }

        private fun ensureReadyBlock() {
            // The result of this read is discarded; any error is only logged.
            try {
                getDao().getAll()
            } catch (t: Throwable) {
                LogUtils.logThrowable(CoreUtils.logTag, t)
            }
        }

        private suspend fun loadBlock(): LiveData<List<PublishEntity>> {
            // ensureReady waits for readySignal, so this background step waits until the main
            // dispatcher has run the launch from init.
            ensureReady()
            return getDao().observeAll()
        }
    }

    /**
     * 观察数据源
     * */
    private inner class TaskObserver : Observer<List<PublishEntity>> {
        override fun onChanged(t: List<PublishEntity>) {
            // Each emission carries the whole list; filtering of already-watched rows happens in
            // submitItems.
            submitItems(t)
        }

        /**
         * 分发任务
         * */
        private fun submitItems(list: List<PublishEntity>) {
            GlobalScope.launch(ThreadPools.workContext()) {
                for (entity in list) {
                    /**
                     *  这里校验不重复分发
                     *  而且过滤异常状态的任务的最后一层防护
                     * */
                    if (entity.entityId in watchedIds ||
                            entity.status.statusCode == 7 ||
                            entity.status.statusCode == 6
                    ) {
                        continue
                    }

                    // add is atomic on the concurrent set, so two overlapping emissions cannot
                    // both watch the same id even if both passed the contains check.
                    if (!watchedIds.add(entity.entityId)) {
                        continue
                    }

                    /**
                     * 在子线程执行耗时任务
                     * */
                    async(ThreadPools.backgroundContext()) {
                        // Each entity is watched in its own child coroutine on the background
                        // context, so one slow watch does not hold up the loop.
                        watchEntity(entity)
                    }
                }
            }
        }
    }

    /**
     * 监听任务
     * */
    private suspend fun watchEntity(entity: PublishEntity): Long {
        // If observeById throws, the id is dropped from watchedIds so a later list emission tries
        // again.
        val replaceTo =
                try {
                    getDao().observeById(entity.entityId)
                } catch (exp: Exception) {
                    watchedIds.remove(entity.entityId)
                    logDebug("ugc watchers meet exception $exp")
                    null
                }

        // syncFromLiveData attaches the upload trigger first; LiveDataObserverCoroutine then runs
        // on the same LiveData. The id is returned either way.
        if (replaceTo != null) {
            syncFromLiveData(replaceTo)
            LiveDataObserverCoroutine(this, replaceTo).run()
        }

        return entity.entityId
    }

    /**
     * VE 服务是否就绪
     * */
    private inner class AccountCheckBlock(
            private val isVeServiceReady: Ref.BooleanRef
    ) {
        suspend fun run() {
            // The flag is only ever set to true, on a successful check; a failed check leaves it
            // as it was.
            val status = ClassRegistry.getService(EffectManagerProvider::class.java, 8, 2).checkBusiness(MediaEditConfig)
            if (status.success) isVeServiceReady.element = true
        }
    }

    /**
     * 插入一行
     * */
    fun insertBlock(bean: PublishItem): Long? {
        // Stamps createTime with the current time, which the one-day retry rule in relaunchTasks
        // reads. Inserts a pending row and reports the DAO result. On exception the result is null
        // and the event carries the checkTypeDbError code. A null publishInfoJson is reported as
        // an empty string.
        var rs: Long?

        try {
            rs = getDao().insert(
                    PublishEntity(
                            bean.copy(createTime = System.currentTimeMillis()),
                            0L,
                            PublishStatus.pending()
                    )
            )

            ClassRegistry.getService(PublishErrorReporter::class.java, 377, 1).reportEvent(
                    "rd_publish_entity_insert_event",
                    mapOf(
                            "insert_result_code" to rs,
                            "ugc_type" to bean.ugcType,
                            "publish_info_json" to (bean.publishInfoJson ?: "")
                    ),
                    null,
                    true
            )
        } catch (exp: Exception) {
            rs = null

            logDebug("Start publish meet exception $exp")
            ClassRegistry.getService(PublishErrorReporter::class.java, 377, 1).reportEvent(
                    "rd_publish_entity_insert_event",
                    mapOf(
                            "insert_result_code" to exp.checkTypeDbError(),
                            "ugc_type" to bean.ugcType,
                            "publish_info_json" to (bean.publishInfoJson ?: "")
                    ),
                    null,
                    true
            )
        }

        return rs
    }
    /**
     * 执发布状态变更
     * */
    private inner class PublishBlock(private val publishEntity: PublishEntity) {
        fun run() {
            // Resets the row to pending on the background scope and reports the publish with that
            // status name.
            scope.launch(ThreadPools.backgroundContext()) {
                val status = PublishStatus.pending()
                getDao().update(publishEntity.copy(status = status))
                ClassRegistry.getService(PublishErrorReporter::class.java, 377, 1).reportPublish(publishEntity, status.statusName)
            }
        }
    }

    /**
     * Returns the DAO passed to the constructor; the inner blocks and the companion go through
     * this.
     */
    private fun getDao(): PublishDao {
        return dao
    }
}
