/*
 * Follows one media item at a time through the smart topic pipeline and sends a
 * SmartProcedureEvent whenever its combined page and data status changes. Data progress arrives
 * through onDataStatusChanged, which stamps times to derive stage and total durations, and page
 * events through onPublishPageStatusChanged; both store a SmartStatus in trackMap under the item's
 * detailKey and skip sending when it equals the stored one. Page callbacks act only after an item
 * has reached ITEM_PREPARATION and until a clear or exit resets state.
 */
package com.bytedance.i18n.ugc.smart

import android.os.SystemClock
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.article.ugc.event.send
import java.util.concurrent.ConcurrentHashMap

object SmartProcedureTracker {
    /**
     * Item being followed; topic-shown and page-status callbacks return early unless their trace
     * id matches its traceId.
     */
    var currentParam: SmartMediaItem? = null
    // 按照单个资源埋点维护状态机 key是 资源的唯一标识id
    val trackMap = ConcurrentHashMap<String, SmartStatus>()

    /**
     * Latest elapsed-realtime timestamp per data status; a repeated status overwrites its earlier
     * time.
     */
    var statusTimestamps = ConcurrentHashMap<DataStatus, Long>()
    /**
     * Elapsed-realtime of the last attach to the publish page; -1 means unset, and readers only
     * use it when above zero.
     */
    var attachedMediaTime: Long = -1
    var currentPublishPageStatus: PublishPageStatus = PublishPageStatus.NO_PUBLISH_PAGE


    val isSmartTopicEnabled: Boolean
        get() {
            // True only when both the subtitle and HDR settings are off; sent as 1 or 0 in
            // enableSmartTopic.
            return !UgcSettingsReader.isSubtitleEnabled && !UgcSettingsReader.isHdrEnabled
        }

    /**
     * Drops the followed item, its statuses, timestamps and attach time; currentPublishPageStatus
     * is kept.
     */
    private fun reset() {
        trackMap.clear()
        currentParam = null
        attachedMediaTime = -1
        statusTimestamps.clear()
    }

    /**
     * Stamps the current time for the status and returns the gap to its predecessor stage, or null
     * for starting stages or when the predecessor was never stamped; ITEM_PREPARATION at 1000 ms
     * then ITEM_UPLOAD_START at 1450 ms gives 450.
     */
    private fun getStageDuration(
        dataStatus: DataStatus
    ): Long? {
        val currentTime = SystemClock.elapsedRealtime()
        statusTimestamps[dataStatus] = currentTime
        // 思路是在这个状态的Time变量减去上一个状态的Time变量
        return when (dataStatus) {
            DataStatus.ITEM_PREPARATION -> {
                null
            }
            DataStatus.ITEM_UPLOAD_START -> {
                val itemPreparationTime = statusTimestamps[DataStatus.ITEM_PREPARATION]
                if (itemPreparationTime != null) {
                    currentTime - itemPreparationTime
                } else {
                    null
                }
            }
            DataStatus.ITEM_UPLOAD_SUCCESS -> {
                val startUploadTime = statusTimestamps[DataStatus.ITEM_UPLOAD_START]
                if (startUploadTime != null) {
                    currentTime - startUploadTime
                } else {
                    null
                }
            }
            DataStatus.TOPIC_FETCH_START -> {
                null
            }
            DataStatus.TOPIC_FETCH_SUCCESS -> {
                val fetchStartTime = statusTimestamps[DataStatus.TOPIC_FETCH_START]
                if (fetchStartTime != null) {
                    currentTime - fetchStartTime
                } else {
                    null
                }
            }
            // Shown stages measure from the page attach rather than a pipeline stage.
            DataStatus.SHOWED_IN_PAGE_FIRST_TIME, DataStatus.SHOWED_IN_PAGE_OTHER_TIMES -> {
                if (attachedMediaTime > 0) {
                    currentTime - attachedMediaTime
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    fun setEnteredPublishPage(bool: Boolean) {
        currentPublishPageStatus = if(bool){
            PublishPageStatus.ENTER_PUBLISH_PAGE
        }else{
            PublishPageStatus.NO_PUBLISH_PAGE
        }
    }

    fun onTopicShown(traceId: String, isFirstTime: Boolean) {
        val param = currentParam ?: return
        if(traceId != param.traceId){
            return
        }
        if (isFirstTime) {
            onDataStatusChanged(param, DataStatus.SHOWED_IN_PAGE_FIRST_TIME)
        } else {
            onDataStatusChanged(param, DataStatus.SHOWED_IN_PAGE_OTHER_TIMES)
        }
    }


    // 根据当前的publishPageStatus与trackMap里面同一个traceId的状态进行比对，返回更高级的状态
    private fun resolvePublishPageStatus(
        param: SmartMediaItem,
        publishPageStatus: PublishPageStatus?
    ): PublishPageStatus {
        // Keys start with the trace id, so a contains match finds any entry for this trace; the
        // last one in the map's iteration order is used.
        val findTrackMap = trackMap.entries.lastOrNull {
            it.key.contains(param.traceId)
        }?.value
        when (val foundPageStatus = findTrackMap?.publishPageStatus) {
            null -> {
                return currentPublishPageStatus
            }
            else -> {
               // 谁大谁小
                if(publishPageStatus == null){
                    return currentPublishPageStatus
                }else{
                    // 如果找到的PublishPageStatus的优先级比当前状态的高，则以它为准，否则以当前的为准
                    return if( foundPageStatus.priority >  publishPageStatus.priority){
                         foundPageStatus
                    }else{
                        publishPageStatus
                    }
                }
            }
        }
    }


    /**
     * A first status for the item pairs the target page status with DataStatus.UNKNOWN; later ones
     * go through priority resolution.
     */
    fun onPublishPageStatusChanged(traceId: String, targetPageStatus: PublishPageStatus) {
        val param = currentParam ?: return
        if(traceId != param.traceId){
            return
        }
        val key = param.detailKey

        val value: SmartStatus? = trackMap[key]

        val newSmartStatus = if (value == null) {
            SmartStatus(targetPageStatus, DataStatus.UNKNOWN)
        } else {
            value.copy(
                publishPageStatus = resolvePublishPageStatus(
                    param,
                    targetPageStatus
                )
            )
        }

        trackMap[key] = newSmartStatus

        var mediaCount = param.mediaCount
        var mediaType = param.mediaType
        var (duration, totalDuration) = Pair<Long?, Long?>(null, null)

        when (newSmartStatus.publishPageStatus) {
            PublishPageStatus.ATTACHED_MEDIA_TO_PUBLISH_PAGE -> {
                attachedMediaTime = SystemClock.elapsedRealtime()
            }
            // Clearing wipes tracking state and reports the event with zero media and the no_media
            // type.
            PublishPageStatus.CLEAR_MEDIA_IN_PUBLISH_PAGE -> {
                reset()
                mediaCount = 0
                mediaType = "no_media"
            }
            // Exit reports time since the media was attached, then wipes tracking state before the
            // duplicate check below.
            PublishPageStatus.EXIT_PUBLISH_PAGE -> {
                if (attachedMediaTime > 0) {
                    duration = SystemClock.elapsedRealtime() - attachedMediaTime
                }
                reset()
            }
            else -> {
                // do nothing
            }
        }

        // The resets above run even when the status did not change; only the send is skipped.
        if (newSmartStatus == value) {
            return
        }
        send(
            SmartProcedureEvent(
                param.publishType,
                param.traceId,
                param.clickBy,
                mediaCount,
                mediaType,
                newSmartStatus.publishPageStatus.name,
                newSmartStatus.dataStatus.name,
                null,
                duration,
                totalDuration,
                if (isSmartTopicEnabled) {
                    1
                } else {
                    0
                }
            )
        )
    }


    /**
     * An item with no stored status takes its page status from resolvePublishPageStatus, which
     * with a null request yields currentPublishPageStatus.
     */
    fun onDataStatusChanged(
        param: SmartMediaItem,
        targetDataStatus: DataStatus,
        errorMsg: String? = null,
    ) {
        val key = param.detailKey

        val value: SmartStatus? = trackMap[key]

        val newSmartStatus: SmartStatus = if (value == null) {
            SmartStatus(
                resolvePublishPageStatus(
                    param,
                    null
                ), targetDataStatus
            )
        } else {
            value.copy(dataStatus = targetDataStatus)
        }

        // 已退出发布页则不再上报
        if (newSmartStatus.publishPageStatus == PublishPageStatus.EXIT_PUBLISH_PAGE) {
            return
        }
        // Reaching ITEM_PREPARATION makes this item the one the page callbacks follow.
        if (newSmartStatus.dataStatus == DataStatus.ITEM_PREPARATION) {
            currentParam = param
        }

        // Computed before the duplicate check, so a repeated status still refreshes its timestamp.
        val duration: Long? = getStageDuration(
            newSmartStatus.dataStatus
        )
        var totalDuration : Long? = null
        when (newSmartStatus.dataStatus) {
            // Total time runs from ITEM_PREPARATION; prepared at 1000 ms and shown at 4000 ms
            // gives 3000.
            DataStatus.SHOWED_IN_PAGE_FIRST_TIME, DataStatus.SHOWED_IN_PAGE_OTHER_TIMES -> {
                val itemPreparationTime = statusTimestamps[DataStatus.ITEM_PREPARATION]
                if (itemPreparationTime != null) {
                    totalDuration = SystemClock.elapsedRealtime() - itemPreparationTime
                }
            }
            else -> {
                // do nothing
            }
        }

        trackMap.put(key, newSmartStatus)

        // Data classes compare by value, so an unchanged page and data pair is not sent again.
        if (newSmartStatus == value) {
            return
        }

        send(
            SmartProcedureEvent(
                param.publishType,
                param.traceId,
                param.clickBy,
                param.mediaCount,
                param.mediaType,
                newSmartStatus.publishPageStatus.name,
                newSmartStatus.dataStatus.name,
                errorMsg,
                duration,
                totalDuration,
                if (isSmartTopicEnabled) {
                    1
                } else {
                    0
                }
            )
        )
    }
}
