package com.ss.android.article.ugc.quicksend

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bd.i18n.lib.slowboat.cache.ErrorCallback
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.noop.EffectManagerProvider
import com.bytedance.i18n.mediaedit.noop.MediaEditConfig
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.ugc.utils.checkTypeDbError
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishItem
import com.ss.android.article.ugc.quicksend.model.PublishStatus
import com.ss.android.article.ugc.quicksend.publish.PublishErrorReporter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class QuickSendTaskManager {
    private val watchedIds = mutableSetOf<Long>()
    private val scope = CoroutineScope(ThreadPools.backgroundContext())
    private val readyState = CompletableDeferred<Boolean>()
    /**
     * 初始化任务
     * */
    private inner class InitBlock {
        private var data: LiveData<List<PublishEntity>>? = null

        fun run() {
            scope.launch(ThreadPools.backgroundContext()) {
                withContext(ThreadPools.backgroundContext()) {
                    // A failed availability check here is only logged; loadBlock checks again
                    // through ensureReady, and that failure lands in the catch below.
                    ensureReadyBlock()
                }

                try {
                    data = withContext(ThreadPools.backgroundContext()) {
                        loadBlock()
                    }
                } catch (ex: Exception) {
                    // The load error is reported as text only if that callback service is
                    // registered; startup still finishes.
                    ClassRegistry.getServiceOrNull(ErrorCallback::class.java, 384, 2)?.onError(ex.toString())
                }

                data?.observeForever(TaskObserver())

                // Completes with true even when loading failed and no observer was attached.
                readyState.complete(true)
                NativeCrashReporter.onInitFinished()
            }
        }

        private fun ensureReadyBlock() {
            try {
                getDao().checkAvailable()
            } catch (t: Throwable) {
                LogUtils.logThrowable(CoreUtils.logTag, t)
            }
        }

        private suspend fun loadBlock(): LiveData<List<PublishEntity>> {
            ensureReady()
            return getDao().observeAll()
        }
    }

    /**
     * 观察数据源
     * */
    private inner class TaskObserver : Observer<List<PublishEntity>> {
        override fun onChanged(t: List<PublishEntity>) {
            submitItems(t)
        }

        /**
         * 分发任务
         * */
        private fun submitItems(list: List<PublishEntity>) {
            // Every change delivers the whole list, so watchedIds is what keeps an entity from
            // being watched twice.
            GlobalScope.launch(ThreadPools.workerContext()) {
                for (entity in list) {
                    /**
                     *  这里校验不重复分发
                     *  而且过滤异常状态的任务的最后一层防护
                     * */
                    if (entity.entityId in watchedIds ||
                            entity.item.status == 7 ||
                            entity.item.status == 6
                    ) {
                        continue
                    }

                    // The id is recorded before the watch starts, so later emissions of the full
                    // list skip this entity even while its watch is still being set up.
                    watchedIds.add(entity.entityId)

                    /**
                     * 在子线程执行耗时任务
                     * */
                    async(ThreadPools.backgroundContext()) {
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
        val replaceTo =
                try {
                    getDao().observeById(entity.entityId)
                } catch (exp: Exception) {
                    // Dropping the id lets the next emission of the list submit this entity again,
                    // instead of leaving it unwatched for good.
                    watchedIds.remove(entity.entityId)
                    logDebug("ugc watchers meet exception $exp")
                    null
                }

        if (replaceTo != null) {
            replaceTask(replaceTo)
        }

        // Returns the id whether or not the watch was set up.
        return entity.entityId
    }

    /**
     * VE 服务是否就绪
     * */
    private inner class AccountCheckBlock(
            private val isVeServiceReady: Ref.BooleanRef
    ) {
        suspend fun run() {
            val status = ClassRegistry.getService(EffectManagerProvider::class.java, 8, 2).checkBusiness(MediaEditConfig)
            // A failed check leaves the flag at whatever value the caller set.
            if (status.isPassed()) isVeServiceReady.element = true
        }
    }

    /**
     * 插入一行
     * */
    fun insertBlock(bean: PublishItem): Long? {
        var rs: Long?

        try {
            rs = getDao().insert(
                    PublishEntity(
                            bean.copy(createTime = System.currentTimeMillis()),
                            0L,
                            PublishStatus.initial()
                    )
            )

            // Success and failure report the same event; only insert_result_code differs, and a
            // null publishInfoJson is sent as an empty string.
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
            // Null tells the caller the insert threw, as opposed to a returned id.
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
            scope.launch(ThreadPools.backgroundContext()) {
                val status = PublishStatus.queued()
                // Only the status changes; the reporter is told after the update returns.
                getDao().update(publishEntity.copy(status = status))
                ClassRegistry.getService(PublishErrorReporter::class.java, 377, 1).reportPublish(publishEntity, status.stage)
            }
        }
    }

    /**
     * check 数据库可用性
     * */
    private suspend fun ensureReady() {
        getDao().checkAvailable()
    }

    private fun getDao(): PublishDao {
        TODO()
    }

    private suspend fun replaceTask(liveData: LiveData<PublishEntity>) {
    }

    private fun logDebug(logString: String) {
    }
}
