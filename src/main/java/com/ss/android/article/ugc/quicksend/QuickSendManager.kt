/*
 * Tracks quick-send publish tasks held in a repository and exposes them as a LiveData list of
 * SimplePublishEntity, along with per-task status streams, progress percentages and error
 * classification. Construction loads the list once, then reloads unfinished tasks on an IO
 * dispatcher whenever the repository's task LiveData emits. updateEntities posts a new list only
 * when its entities differ from the last posted list, ignoring order. observeTaskStatus wraps a
 * repository status stream in a MediatorLiveData that rebuilds the entity for each status and
 * holds back some cancellations. Callbacks registered with addCallback receive publish-success
 * notifications and can be removed automatically when a given Lifecycle is destroyed.
 */
package com.ss.android.article.ugc.quicksend

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bytedance.i18n.PublishArguments
import com.bytedance.i18n.PublishGate
import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.PublishTaskStatus
import com.bytedance.i18n.PublishType
import com.bytedance.i18n.QuickPublishCallBack
import com.bytedance.i18n.QuickSendRepository
import com.bytedance.i18n.SimplePublishEntity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.ugc.upload.UploadChannelMapper
import com.ss.android.article.ugc.bean.PublishBeanUtils
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishFeedbackEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.utils.livedata.distinctUntilChanged
import com.ss.android.utils.livedata.observeUntil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

@ServiceBinding(PublishManager::class)
class QuickSendManager : PublishManager {
    /**
     * Every access returns QuickSendManager2, so all task reads, observations and deletions in
     * this class go to that one repository.
     */
    private val dataSource: QuickSendRepository
        get() {
            return QuickSendManager2
        }

    /**
     * Starts as an empty list rather than null, so observers get a value before the first refresh
     * finishes.
     */
    private val liveEntities = MutableLiveData<List<SimplePublishEntity>?>(emptyList())
    /**
     * Holds the last list passed to postValue; it is used for change detection and as the lookup
     * source in reportPublishStatistics.
     */
    private var lastEntities: List<SimplePublishEntity>? = null

    /**
     * A copy-on-write set lets notifyPublishSuccess iterate while other threads add or remove
     * callbacks, and adding the same callback twice has no effect.
     */
    private val callbacks = CopyOnWriteArraySet<QuickPublishCallBack>()

    /**
     * Ids in this set are dropped from every list before it is compared and posted.
     */
    private val excludedIds = mutableSetOf<Long>()

    /**
     * The per-entity status logging runs only in the main process or a debug build, but the list
     * refresh and repository observation below run in every process.
     */
    init {
        if (AppContextHolder.get().isMainProcess() ||
            AppContextHolder.get().isDebugBuild()
        ) {
            // LiveData is observed from the main thread only.
            GlobalScope.launch(ThreadPools.main()) {
                // Remembers every id already given a status observer, so an entity that appears in
                // many posted lists is observed only once for the lifetime of this manager.
                val excludedSet = mutableSetOf<Long>()
                liveEntities.observeForever {
                    UgcDependencies.get().logger.debug("mediatorManager", "uploadingLiveData : ${it?.joinToString()}")
                    it.orEmpty().forEach { entity ->
                        if (excludedSet.add(entity.entityId)) {
                            GlobalScope.launch(ThreadPools.background()) {
                                // A null status stream means the repository has no state for this
                                // id, so nothing is observed.
                                val entityStatusLive = observeTaskStatus(entity.entityId) ?: return@launch
                                // The predicate logs each status and returns true once the status
                                // is Success.
                                entityStatusLive.observeUntil { (_, status) ->
                                    UgcDependencies.get().logger.debug("mediatorManager", "id ${entity.entityId} : $status")
                                    status is PublishTaskStatus.Success
                                }
                            }
                        }
                    }
                }
            }
        }

        // Loads the initial list before subscribing, so the list is filled even if the repository
        // LiveData never emits.
        refreshEntities()
        // If observeTasks throws, the manager keeps only the list from the initial refresh and
        // never reloads it automatically.
        val entitiesLiveData = try {
            dataSource.observeTasks()
        } catch (e: Exception) {
            null
        }
        entitiesLiveData?.let {
            GlobalScope.launch(UgcDependencies.get().dispatchers.mainContext) {
                // Each emission that passes this comparison triggers a full reload of unfinished
                // tasks rather than using the emitted value.
                it.distinctUntilChanged { previous, current ->
                    previous != current
                }.observeForever {
                    refreshEntities()
                }
            }
        }
    }

    override fun getLiveEntities(): LiveData<List<SimplePublishEntity>?> {
        return liveEntities
    }

    /**
     * Each callback runs synchronously on the caller's thread, in set iteration order.
     */
    override fun notifyPublishSuccess(
        publishSuccessBean: PublishArguments,
    ) {
        callbacks.forEach {
            it.onPublishSuccess(publishSuccessBean)
        }
    }

    override fun addCallback(callBack: QuickPublishCallBack, lifecycle: Lifecycle?) {
        callbacks.add(callBack)
        if (lifecycle != null) {
            // The observer removes itself and the callback on destroy; callbacks added without a
            // lifecycle stay until removeCallback is called.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    lifecycle.removeObserver(this)

                    callbacks.remove(callBack)
                }
            })
        }
    }

    override fun removeCallback(callBack: QuickPublishCallBack) {
        callbacks.remove(callBack)
    }

    /**
     * Runs asynchronously on the IO dispatcher, so callers return before the list is updated.
     */
    private fun refreshEntities() {
        GlobalScope.launch(UgcDependencies.get().dispatchers.ioContext) {
            val entitiesList = try {
                dataSource.getUnfinishedTasks()
                    .mapNotNull {
                        // Failed tasks are dropped, so they disappear from the posted list while
                        // their tasks remain in the repository.
                        if (it.status.isFail) {
                            null
                        } else {
                            buildUploadEntity(it)
                        }
                    }
            } catch (e: Exception) {
                LogUtils.logThrowable(CoreUtils.logTarget, e)
                emptyList()
            }
            updateEntities(entitiesList)
        }
    }

    /**
     * Matches any string containing the substring, for example "account_status_error" as well as
     * "status".
     */
    private fun isStatusKey(s: String): Boolean {
        return s.contains("status")
    }

    /**
     * Synchronized because several refresh coroutines can finish at once; this keeps the
     * compare-and-update of lastEntities atomic.
     */
    @Synchronized
    private fun updateEntities(entities: List<SimplePublishEntity>?) {
        val filteredEntities = entities?.filterNot { excludedIds.contains(it.entityId) }
        // Sorting by entityId means a reordered but otherwise equal list is not posted; a null
        // list differs from an empty one, so the first refresh posts an empty list because
        // lastEntities starts as null.
        if (lastEntities?.sortedBy { it.entityId } != filteredEntities?.sortedBy { it.entityId }) {
            // postValue is used because this runs on IO threads; several quick posts may be
            // merged, and observers then see only the latest.
            liveEntities.postValue(filteredEntities)
            lastEntities = filteredEntities
        }
    }

    /**
     * Turns a stored task into the lightweight entity shown in the list; it suspends because the
     * upload service lookups may suspend.
     */
    private suspend fun buildUploadEntity(entity: PublishEntity): SimplePublishEntity {
        val it = entity.item
        val isVideo = it.isVideo()
        // Video takes priority over vote: a video vote item is Video2, a non-video vote is
        // Picture, and everything else is Text.
        val publishType = when {
            isVideo -> PublishType.Video2
            it.isVote() -> PublishType.Picture
            else -> PublishType.Text
        }
        // Video paths resolve to upload meta info using the cover timestamp, other paths to an
        // upload signature; paths that resolve to null are dropped, so the list can be shorter
        // than filePaths.
        val list = it.filePaths.map { path ->
            val slowBoatService = ClassRegistry.getService(SlowBoatService::class.java, 386, 2)
            if (isVideo) {
                slowBoatService.getUploadMetaInfo(path, it.veStateId, it.getVideoCoverTs())
            } else {
                slowBoatService.getUploadSignature(path, it.veStateId)
            }
        }.filterNotNull()

        val cover = it.getCoverPath()
        val channel = UploadChannelMapper.fromValue(it.getSendChannel())

        // Throws a JSONException if eventExtrasJson is not a valid JSON object; in refreshEntities
        // that exception empties the whole list.
        val extra = JSONObject(it.eventExtrasJson)
        // topic_ids is put only when publish info, its rich spans and the computed topic ids are
        // all non-null; otherwise the Bundle is empty.
        val publishExtras = Bundle().apply {
            it.getPublishInfo()?.richSpans?.let { contents -> PublishBeanUtils.topicIds(contents) }?.let {
                putString("topic_ids", it)
            }
        }

        return SimplePublishEntity(
            entity.entityId,
            it.getPublishInfo()?.traceId,
            publishType,
            list,
            cover,
            channel,
            extra,
            publishExtras
        )
    }

    private suspend fun observeEntityStatus(entityStatusLiveData: LiveData<Pair<PublishEntity, PublishTaskStatus>>): LiveData<Pair<SimplePublishEntity, PublishTaskStatus>> {
        var mGcJob: Job? = null
        val mediatorLiveData =
            MediatorLiveData<Pair<SimplePublishEntity, PublishTaskStatus>>()
        mediatorLiveData.addSource(
            entityStatusLiveData,
            Observer<Pair<PublishEntity, PublishTaskStatus>> {
                // A Cancelled status is delayed only if the mediator already holds a value; a
                // first status of Cancelled goes through the else branch and is posted at once.
                if (it.second is PublishTaskStatus.Cancelled && mediatorLiveData.value != null) {
                    // While a delay job is pending, further Cancelled statuses are ignored, so at
                    // most one delayed post is scheduled at a time.
                    if (mGcJob == null) {
                        mGcJob = Job()
                        // After a short delay, publish only if the current status is still compiling or pending
                        GlobalScope.launch(mGcJob!!) {
                            delay(500)
                            // After 500 ms the cancellation is posted only if the latest value is
                            // still Compiling or Pending; if an Uploading status arrived in
                            // between, the job was already cancelled by the else branch.
                            when (mediatorLiveData.value?.second) {
                                is PublishTaskStatus.Compiling, is PublishTaskStatus.Pending -> {
                                    mediatorLiveData.postValue(buildUploadEntity(it.first) to it.second)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                } else {
                    // Any non-cancel status discards a pending delayed cancellation, so a short
                    // cancel followed by progress never reaches observers.
                    mGcJob?.cancel()
                    mGcJob = null
                    // Each status gets its own rebuild coroutine; a build failure is logged and
                    // that status is skipped.
                    GlobalScope.launch(ThreadPools.main()) {
                        try {
                            mediatorLiveData.postValue(buildUploadEntity(it.first) to it.second)
                        } catch (e: Exception) {
                            LogUtils.logThrowable(CoreUtils.logTarget, e)
                        }
                    }
                }
            })

        // ignore the same pair.
        return mediatorLiveData.distinctUntilChanged { previous, latest ->
            previous?.first?.entityId != latest?.first?.entityId || previous?.second != latest?.second
        }
    }

    /**
     * For example, Uploading at 50 on a video maps to stage 1 and 15..95, giving 15 + 80 * 50 /
     * 100 = 55; for Text the range is 5..95, giving 5 + 90 * 50 / 100 = 50.
     */
    override fun getProgress(publishType: PublishType, taskStatus: PublishTaskStatus): Int {
        if (taskStatus is PublishTaskStatus.Failed) return 0
        if (taskStatus is PublishTaskStatus.Success) return 100
        val (progressType, progress) = mapStatusToProgress(taskStatus)
        return if (publishType == PublishType.Text) {
            altProgressRanges[progressType].scaleToProgress(progress)
        } else {
            defaultProgressRanges[progressType].scaleToProgress(progress)
        }
    }

    /**
     * Branches are checked in order and the first match wins: error code 5 with "status" in the
     * string gives Guarded; code 5 without it, not in any other set, gives Open; "file_missing"
     * gives Closed for any code.
     */
    override fun classifyError(stringExtra: String, errCode: Int): PublishGate {
        return when {
            (errCode in recoverableCodes) && isStatusKey(stringExtra) -> {
                PublishGate.Guarded(ClassRegistry.getService(AccountStatusChecker::class.java, 218, 2).isAccountAvailable())
            }
            errCode in ignoredNumericCodes || stringExtra in failureMessages || stringExtra in fileErrorKeys -> PublishGate.Closed
            (errCode in specialStatusCodes) && isStatusKey(stringExtra) -> PublishGate.Denied
            else -> PublishGate.Open
        }
    }

    /**
     * Returns a stage index into the progress range lists and a 0 to 100 progress value within
     * that stage; Failed and Success never get here from getProgress.
     */
    private fun mapStatusToProgress(status: PublishTaskStatus): Pair<Int, Int> = when (status) {
        is PublishTaskStatus.Pending, PublishTaskStatus.Paused -> 0 to 0
        is PublishTaskStatus.Compiling -> {
            0 to status.progress
        }
        is PublishTaskStatus.Retrying -> 2 to 0
        is PublishTaskStatus.Failed -> 0 to 0
        is PublishTaskStatus.Cancelled -> 1 to 0
        is PublishTaskStatus.Uploading -> 1 to status.progress
        is PublishTaskStatus.Completed -> 1 to 100
        is PublishTaskStatus.Success -> 2 to 100
    }

    private fun IntRange.scaleToProgress(progress: Int): Int {
        val safeProgress = progress.coerceAtLeast(0).coerceAtMost(100)
        // Integer division rounds down, for example Compiling at 40 in 0..15 gives 15 * 40 / 100 =
        // 6, and progress 150 is first clamped to 100.
        return start + (endInclusive - start) * safeProgress / 100
    }

    /**
     * Refreshes after the delete so the cancelled task drops out of the posted list.
     */
    override suspend fun cancelTask(entityId: Long) {
        withContext(UgcDependencies.get().dispatchers.ioContext) {
            dataSource.deleteTask(entityId)
            refreshEntities()
        }
    }

    override suspend fun observeTaskStatus(entityId: Long): LiveData<Pair<SimplePublishEntity, PublishTaskStatus>>? {
        // Returns null when the repository has no state stream for the id.
        val entityStatusLiveData = dataSource.observeTaskState(entityId) ?: return null
        return observeEntityStatus(entityStatusLiveData)
    }

    override suspend fun reportPublishStatistics(entityId: Long) {
        val taskKey = dataSource.buildTaskLog(entityId)
        // The trace id comes from the last posted list, so it is null for an entity that was
        // filtered out or never posted.
        val traceId = lastEntities?.firstOrNull { it.entityId == entityId }?.traceId
        UgcEventUtils.sendEvent(
            PublishFeedbackEvent(
                taskKey,
                traceId,
                lastEntities?.joinToString(),
            ),
            UgcDependencies.get().appContext,
        )
    }

    /**
     * Does not refresh itself; the posted list changes only on a later refresh, such as one
     * triggered by the repository's task LiveData.
     */
    override suspend fun deleteTask(entityId: Long) {
        dataSource.deleteTask(entityId)
    }

    companion object {

        // Progress ranges indexed by the stage returned from mapStatusToProgress
        private val defaultProgressRanges = listOf(
            0..15,
            15..95,
            95..100,
        )

        /**
         * Used only for Text, which gives the first stage 5 percent instead of 15.
         */
        private val altProgressRanges = listOf(
            0..5,
            5..95,
            95..100,
        )

        /**
         * Gives Denied only when the string also contains "status", and only after the Closed
         * checks have failed.
         */
        private val specialStatusCodes = setOf(
            9,
        )

        /**
         * Checked first in classifyError; together with a "status" string these codes defer to the
         * account status check.
         */
        private val recoverableCodes = setOf(
            1,
            5,
            6,
            7,
        )

        /**
         * Matched against the whole error string, not by substring; a match gives Closed for any
         * error code.
         */
        private val failureMessages = setOf(
            "before_upload_-6566",
            "file_missing",
            "file_no_path",
            "before_upload_FileNotFoundException",
            "invalid_file",
            "uploader_single_fail_-1",
        )

        /**
         * Also matched by exact string equality and leads to Closed.
         */
        private val fileErrorKeys = setOf(
            "FileNotFoundException",
            "-39996",
            "-39995",
            "-59999",
            "invalid_file",
        )

        /**
         * Matched against the numeric code alone, so these codes give Closed whatever the string
         * says.
         */
        private val ignoredNumericCodes = setOf(
            -10240014,
            -10240777,
            777703,
            777705,
            777706,
            777708,
            777703,
        )
    }
}
