package com.ss.android.article.ugc.quicksend.utils

import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.quicksend.model.PublishFile
import com.ss.android.article.ugc.quicksend.model.PublishItem
import com.ss.android.article.ugc.upload.UgcPublishResp

/**
 * Keeps the tracking JSON of a publish task (its extraInfo) through the stages of the task, and
 * reports the task's end from it.
 */
interface PublishPathResolver {
    fun incrementRetryCount(publishItem: PublishItem): String

    fun buildCreateExtraJson(ugcType: UgcType, publishFile: PublishFile?): String

    suspend fun buildUploadedExtraJson(publishItem: PublishItem): String

    suspend fun buildCacheAndStartInfo(publishItem: PublishItem): String

    suspend fun reportPublishSuccess(publishItem: PublishItem, resp: UgcPublishResp)

    suspend fun reportPublishFailure(publishItem: PublishItem, errorCode: Int, errorMessage: String, detailInfo: String)
}
