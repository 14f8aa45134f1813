/*
 * Forwards every SlowBoatService call unchanged to SlowboatUploader, passing the same arguments in
 * the same order and returning its result as-is. Results, suspension and exceptions therefore all
 * come from that target. SlowboatUploader is referenced without a constructor call, so it is a
 * single Kotlin object shared by every instance of this class. The setters (setMaxRetries,
 * setNetworkListener, cacheUploadTasks) keep nothing here and only pass their values on.
 * SlowBoatNoopService implements the same interface with fixed empty results, so either can be
 * used where a SlowBoatService is expected.
 */
package com.bd.i18n.lib.slowboat

import androidx.lifecycle.LiveData
import com.bytedance.i18n.di.ServiceBinding
import kotlinx.coroutines.Deferred

/**
 * The binding names SlowBoatService as the interface this class is registered under.
 */
@ServiceBinding(SlowBoatService::class)
class SlowBoatServiceImpl : SlowBoatService {
    /**
     * Holds a reference to the shared SlowboatUploader object, not a per-instance copy, so state
     * it keeps is seen by all callers.
     */
    private val delegate = SlowboatUploader

    override suspend fun fetchVideoInfo(videoId: String, bizId: Long?, appId: Long?): VideoResource {
        return delegate.fetchVideoInfo(videoId, bizId, appId)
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
        // fileSize and chunkSize are both Long?, so swapping them would still compile; the
        // argument order must keep matching the delegate's parameter list.
        return delegate.uploadVideo(filePath, fileSize, channel, chunkSize, resumable, taskSource, extra)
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
        // Unlike uploadVideo, extra may be null here and is passed on unchanged.
        return delegate.startVideoUploadAsync(filePath, fileSize, channel, chunkSize, resumable, taskSource, extra)
    }

    override suspend fun fetchImageInfo(imageId: String, bizId: Long?): UploadImageInfo? {
        return delegate.fetchImageInfo(imageId, bizId)
    }

    override suspend fun uploadImage(
        imagePath: String,
        channel: String,
        index: Int?,
        taskSource: String?,
        extra: String?,
        retries: Int,
    ): SlowBoatService.ImageUploadResult {
        // The retry count goes through unchanged; this class adds no retry logic of its own.
        return delegate.uploadImage(imagePath, channel, index, taskSource, extra, retries)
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
        // The last argument is named retry here but carries the same count as retries in
        // uploadImage.
        return delegate.startImageUploadAsync(filePath, channel, index, isSecure, taskSource, extra, retry)
    }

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
        // The delegate call returns Unit, so the return only passes that on; the callback object
        // is handed over unchanged.
        return delegate.startImageUploadWithCallback(path, channel, index, isSecure, taskSource, extra, retry, callback)
    }

    override fun startFileUploadAsync(
        filePath: String,
        channel: String,
        taskSource: String,
        extra: String?
    ): Deferred<LiveData<UploadProgressBean>?> {
        return delegate.startFileUploadAsync(filePath, channel, taskSource, extra)
    }

    override suspend fun commitUpload(taskId: String, mediaId: String) {
        // Errors from the delegate propagate to the caller, since nothing here catches them.
        delegate.commitUpload(taskId, mediaId)
    }

    override suspend fun cancelUpload(taskId: String) {
        delegate.cancelUpload(taskId)
    }

    override suspend fun initSdk() {
        delegate.initSdk()
    }

    override fun setNetworkListener(proxy: TaskProxy) {
        delegate.setNetworkListener(proxy)
    }

    override fun setMaxRetries(retries: Int) {
        // Only forwards the value; any limit applies inside the delegate object for all instances.
        delegate.setMaxRetries(retries)
    }

    override fun cacheUploadTasks(datas: List<UploadProgressBean>?) {
        // A null list is passed through as null.
        delegate.cacheUploadTasks(datas)
    }

    override fun isFileUploaded(mediaID: String): Boolean {
        return delegate.isFileUploaded(mediaID)
    }

    override fun removeFileEntityWithTosKey(tosKey: String) {
        delegate.removeFileEntityWithTosKey(tosKey)
    }

    override fun startVideoPreUploadAsync(
        filePath: String,
        fileSize: Long?,
        offset: Long?,
        channel: String,
        taskId: String,
        taskSource: String
    ): Deferred<Long> {
        // The Deferred comes straight from the delegate; the noop version completes with -1
        // instead.
        return delegate.startVideoPreUploadAsync(filePath, fileSize, offset, channel, taskId, taskSource)
    }

    override suspend fun getUploadUrls(
        mediaId: String,
        bizId: Long?,
        appId: Long?
    ): Triple<String, String, String> {
        // The Triple's three strings are returned without checks, so empty values reach the caller
        // as-is.
        return delegate.getUploadUrls(mediaId, bizId, appId)
    }

    override suspend fun getImageUploadMediaInfoEx(mediaId: String, bizId: Long?): Pair<Boolean, String> {
        return delegate.getImageUploadMediaInfoEx(mediaId, bizId)
    }

    override suspend fun getUploadToken(mediaId: String, bizId: Long?, appId: Long?): String {
        return delegate.getUploadToken(mediaId, bizId, appId)
    }

    override suspend fun getUploadSignature(mediaId: String, bizId: Long?): String {
        return delegate.getUploadSignature(mediaId, bizId)
    }

    override suspend fun getEncryptionKey(mediaId: String, bizId: Long?, appId: Long?): String {
        return delegate.getEncryptionKey(mediaId, bizId, appId)
    }

    override suspend fun getUploadMetaInfo(mediaId: String, bizId: Long?, appId: Long?): String {
        return delegate.getUploadMetaInfo(mediaId, bizId, appId)
    }
}
