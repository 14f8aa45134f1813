/*
 * Implements each SlowBoatService member it overrides without doing any work. Suspend calls return
 * at once with empty strings, null, false or a Failure with code 0. The async starters hand back a
 * Deferred that completes with a new LiveData holding no value, or with -1 for the pre-upload.
 * Setters and commands do nothing. No state is kept between calls, so calls may come in any order
 * and repeated calls return the same values.
 */
package com.bd.i18n.lib.slowboat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class SlowBoatNoopService : SlowBoatService {
    override suspend fun fetchVideoInfo(videoId: String, bizId: Long?, appId: Long?): VideoResource {
        // Every constructor default applies: ids are null, mProgress and mErrcode are 0 and
        // isDuplicateRes is false, so getDuration on this result returns null because
        // mVideoMediaInfo is null.
        return VideoResource()
    }

    override suspend fun uploadVideo(
        filePath: String,
        fileSize: Long?,
        channel: String?,
        chunkSize: Long?,
        resumable: Boolean,
        taskSource: String?,
        extra: String
    ): SlowBoatService.VideoUploadResult {
        // Every video upload ends here with code 0 and an empty message, whatever path or size is
        // passed, and no file is read.
        return SlowBoatService.VideoUploadResult.Failure(0, "")
    }

    override fun startVideoUploadAsync(
        filePath: String,
        fileSize: Long?,
        channel: String?,
        chunkSize: Long?,
        resumable: Boolean,
        taskSource: String?,
        extra: String?
    ): Deferred<LiveData<UploadProgressBean>?> {
        // The coroutine runs in GlobalScope, not the caller's scope, and completes immediately;
        // the LiveData is non-null but never has a value set, so observers receive no progress.
        return GlobalScope.async {
            MutableLiveData()
        }
    }

    override suspend fun fetchImageInfo(imageId: String, bizId: Long?): UploadImageInfo? {
        // Null is returned for every imageId.
        return null
    }

    override suspend fun uploadImage(
        imagePath: String,
        channel: String,
        index: Int?,
        taskSource: String?,
        extra: String?,
        retries: Int,
    ): SlowBoatService.ImageUploadResult {
        // Matches the video case: a Failure with code 0 and an empty message for any input.
        return SlowBoatService.ImageUploadResult.Failure(0, "")
    }

    override fun startImageUploadAsync(
        filePath: String,
        channel: String,
        index: Int?,
        isSecure: Boolean,
        taskSource: String,
        extra: String?,
        retry: Int
    ): Deferred<LiveData<UploadProgressBean>?> {
        return GlobalScope.async {
            MutableLiveData()
        }
    }

    /**
     * The body is empty, so the callback is never called with success, failure or progress.
     */
    override suspend fun startImageUploadWithCallback(
        path: String,
        channel: String,
        index: Int?,
        isSecure: Boolean,
        taskSource: String?,
        extra: String?,
        retry: Int,
        callback: SlowBoatService.ImageUploadCallback
    ) {

    }

    override fun startFileUploadAsync(
        filePath: String,
        channel: String,
        taskSource: String,
        extra: String?
    ): Deferred<LiveData<UploadProgressBean>?> {
        return GlobalScope.async {
            MutableLiveData()
        }
    }

    override suspend fun commitUpload(taskId: String, mediaId: String) {}

    override suspend fun cancelUpload(taskId: String) {}

    override suspend fun initSdk() {}

    override fun setNetworkListener(proxy: TaskProxy) {}

    override fun setMaxRetries(retries: Int) {}

    override fun cacheUploadTasks(datas: List<UploadProgressBean>?) {}

    override fun removeFileEntityWithTosKey(tosKey: String) {}

    /**
     * Returns false for every mediaID, including ones passed earlier to commitUpload.
     */
    override fun isFileUploaded(mediaID: String): Boolean {
        return false
    }

    override fun startVideoPreUploadAsync(
        filePath: String,
        fileSize: Long?,
        offset: Long?,
        channel: String,
        taskId: String,
        taskSource: String
    ): Deferred<Long> {
        // The Deferred completes with -1 for any file, size or offset.
        return GlobalScope.async {
            -1L
        }
    }

    override suspend fun getUploadUrls(
        mediaId: String,
        bizId: Long?,
        appId: Long?
    ): Triple<String, String, String> {
        // All three strings are empty.
        return Triple("", "", "")
    }

    override suspend fun getImageUploadMediaInfoEx(mediaId: String, bizId: Long?): Pair<Boolean, String> {
        // The flag is false and the string is empty for any mediaId.
        return false to ""
    }

    override suspend fun getUploadToken(mediaId: String, bizId: Long?, appId: Long?): String {
        return ""
    }

    override suspend fun getUploadSignature(mediaId: String, bizId: Long?): String {
        return ""
    }

    override suspend fun getEncryptionKey(mediaId: String, bizId: Long?, appId: Long?): String {
        return ""
    }

    override suspend fun getUploadMetaInfo(mediaId: String, bizId: Long?, appId: Long?): String {
        return ""
    }
}
