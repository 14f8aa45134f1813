/*
 * Merges several upload-progress LiveData sources into one PublishStatus. Every source is observed
 * from init, and any change recomputes the state from the current values of all sources and then
 * posts it. A failure from any source wins at once. If every source is finished the result is
 * IdleStatus; otherwise it is an uploading status with a weighted average progress.
 */
package com.ss.android.article.ugc.quicksend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bd.i18n.lib.slowboat.UploadProgressBean
import com.bytedance.i18n.PublishTaskStatus
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.article.ugc.publish.PublishDebugLogger

/**
 * 合并多路 slowboat 上传进度，输出为一个 PublishStatus
 */
class PublishProgressMediator(
    val sourceList: List<LiveData<UploadProgressBean>>,
) : MediatorLiveData<PublishStatus>() {

    init {
        sourceList.forEach { source ->
            addSource(source, object : Observer<UploadProgressBean> {
                override fun onChanged(it: UploadProgressBean?) {
                    computeAndPostState()
                }
            })
        }
    }

    companion object {}

    /**
     * Videos count four times as much as other files. A source with no value or no mimeType counts
     * 1.
     */
    private fun weightOf(mimeType: String?) = if (mimeType?.contains("video") == true) 4 else 1

    private fun computeAndPostState() {
        val progressList = sourceList.map { it.value }
        var allFinished = true
        var totalWeightedProgress = 0
        var valueWeight = 0
        for (uploadProgress in progressList) {
            val status = uploadProgress?.uploadStatus
            // The first failed source ends the pass, so the sources after it are not read.
            if (status?.isFailed() == true) {
                PublishDebugLogger.log("updateProgress") { "meet fail ${status.errorMessage}" }
                this.postValue(PublishStatus.PublishFailStatus(status.errorCode, status.errorMessage))
                return
            } else if (allFinished && status?.isFinished() != true) {
                allFinished = false
            }
            val progress = uploadProgress?.uploadStatus?.progressPercent ?: 0
            totalWeightedProgress += progress * weightOf(uploadProgress?.mimeType)
            valueWeight += weightOf(uploadProgress?.mimeType)
        }
        if (allFinished) {
            this.postValue(PublishStatus.IdleStatus)
        } else {
            val list = progressList.filter {
                it?.uploadStatus?.run { isFinished() || isRunning() } == true
            }
            // For example, a video at 50 and an image at 100 give (50*4 + 100*1) / 5 = 60. Integer
            // division drops any remainder.
            val computedProgress = totalWeightedProgress / valueWeight.coerceAtLeast(1)
            // If no source is finished or running, the task is still compiling. It reports the
            // first compiling source's progress, or 0.
            val status = if (list.isEmpty()) {
                PublishTaskStatus.Compiling(
                    progressList.firstOrNull { it?.uploadStatus?.isCompiling() == true }?.uploadStatus?.progress ?: 0
                )
            } else {
                // 进度为 0 且列表中每个文件都已上传过时视为取消
                if (computedProgress == 0 &&
                    list.count {
                        // The result is Cancelled only when the weighted progress is 0 and
                        // SlowBoatService reports the mediaID of every finished or running source
                        // as uploaded. A source with a null mediaID prevents this.
                        it?.mediaID?.let { id -> ClassRegistry.require(SlowBoatService::class.java, 386, 2).isFileUploaded(id) } == true
                    } == list.size ) {
                    PublishTaskStatus.Cancelled
                } else {
                    PublishTaskStatus.Uploading(computedProgress)
                }
            }
            this.postValue(PublishStatus.PublishUploadingStatus(status, computedProgress))
        }
    }
}
