/*
 * Defines the contract for upload strategies and picks one for a task. The companion resolves a
 * strategy on the background dispatcher by mapping the task's type to a numeric strategy type,
 * then scanning registered implementations for the first with that type and a matching isEnabled.
 * Implementations report through upload's callback with UploadEvent subclasses plus a parameter
 * map, which toParams seeds with the strategy name.
 */
package com.bd.i18n.lib.slowboat.strategy

import com.bd.i18n.lib.slowboat.MediaIdCache
import com.bd.i18n.lib.slowboat.UploadConfig
import com.bd.i18n.lib.slowboat.VideoResource
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.db.entity.TaskExtra
import com.bytedance.i18n.di.ClassRegistry
import kotlinx.coroutines.withContext

interface UploadStrategy {

    companion object StrategyRegistry {

        private fun findStrategy(type: Int): UploadStrategy? {
            // Returns null when nothing matches; with duplicates, the registry's iteration order
            // decides which one wins.
            return ClassRegistry.iterator(UploadStrategy::class.java, 385, 8)
                .asSequence()
                .find {
                    // The enabled check is an equality, so when the config flag is false only
                    // strategies whose isEnabled is false qualify.
                    it.strategyType == type
                            && it.isEnabled == AppServices.get().config().useEnabledStrategies()
                }
        }

        suspend fun resolveStrategy(bean: TaskExtra): UploadStrategy? {
            return withContext(AppServices.get().dispatchers().background()) {
                // 按任务类型匹配策略类型
                when {
                    TaskExtra.isCoverType(bean.getType()) ->  {
                        findStrategy(0)
                    }
                    TaskExtra.isAudioType(bean.getType()) ->  {
                        findStrategy(3)
                    }
                    TaskExtra.isLivePhotoType(bean.getType()) ->  {
                        findStrategy(4)
                    }
                    // Reached only for tasks that are not cover, audio or live photo types; a
                    // related id that passes the checker selects type 2, otherwise type 1, as in
                    // the else branch.
                    AppServices.get().config().isIdCheckEnabled() && bean.getRelatedId() != null -> {
                        if (AppServices.get().idChecker().check(bean.getRelatedId()!!)) {
                            findStrategy(2)
                        } else {
                            findStrategy(1)
                        }
                    }
                    else -> findStrategy(1)
                }
            }
        }
    }

    val strategyType: Int

    val isEnabled: Boolean

    val name: String

    val settings: UploadConfig?

    suspend fun upload(bean: TaskExtra, tag: String, callback: (UploadEvent, Map<String, Any>) -> Unit): Any

    fun toParams(): Map<String, Any> {
        return mapOf("upload_strategy" to this.name)
    }

    sealed class UploadEvent {
        object ReadyEvent : UploadEvent()
        // 上传失败
        class ErrorEvent(val timestamp: Long, val errorCode: Int, val message: String?, val extra: String? = null) : UploadEvent()
        // 上传成功
        class SuccessEvent(val mediaPath: String, val mediaInfoString: String, val tosKey: String) : UploadEvent() {
            /**
             * A null serialization of the resource becomes an empty meta string instead of
             * failing.
             */
            constructor(mediaPath: String, resource: VideoResource, tosKey: String) :
                this(mediaPath, MediaIdCache.serializeMetaEntry(resource).orEmpty(), tosKey)

            val mediaInfo: String
                get() = mediaInfoString
        }
        // 上传进度
        class ProgressEvent(val progress: Int) : UploadEvent()
        // 上传阶段
        class StageEvent(val stage: Int) : UploadEvent()
    }

}
