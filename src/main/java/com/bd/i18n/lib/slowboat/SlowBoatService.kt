/*
 * Declares the upload contract: SDK start-up, network and retry settings, and file, image and
 * video uploads. Uploads come as Deferred LiveData progress streams, as suspending calls that
 * return sealed Success/Failure results, or through callbacks. It also declares lookups for upload
 * URLs, tokens, keys, signatures, metadata and media info. init wraps initSdk in runBlocking, so
 * it blocks the calling thread until initSdk returns.
 */
package com.bd.i18n.lib.slowboat

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Deferred

interface SlowBoatService {

    /**
     * An empty companion still lets extension members be declared on SlowBoatService.Companion.
     */
    companion object {}

    suspend fun initSdk()

    /** The blocking form that Java callers (UploadInitializer) use. */
    fun init() = kotlinx.coroutines.runBlocking { initSdk() }

    fun setNetworkListener(proxy: TaskProxy)

    fun setMaxRetries(maxRetries: Int)

    /**
     * The Deferred resolves to a nullable LiveData, so callers must handle a null stream; scene
     * defaults to "first_post".
     */
    fun startFileUploadAsync(
        filePath: String,
        channel: String,
        traceId: String,
        scene: String? = "first_post"
    ): Deferred<LiveData<UploadProgressBean>?>

    fun startVideoUploadAsync(
        filePath: String,
        fileSize: Long?,
        mimeType: String?,
        duration: Long?,
        isCover: Boolean,
        scene: String?,
        traceId: String?
    ): Deferred<LiveData<UploadProgressBean>?>

    suspend fun commitUpload(filePath: String, traceId: String)

    /**
     * traceId has no default but follows defaulted parameters, so Kotlin callers that skip
     * fileIndex or isCover must pass traceId and later arguments by name.
     */
    fun startImageUploadAsync(
        filePath: String,
        channel: String,
        fileIndex: Int? = null,
        isCover: Boolean = false,
        traceId: String,
        scene: String? = "first_post",
        maxRetries: Int = 0
    ): Deferred<LiveData<UploadProgressBean>?>

    /**
     * The outcome is a VideoUploadResult instead of a callback, so the failure code and message
     * come back as a value.
     */
    suspend fun uploadVideo(
        filePath: String,
        fileSize: Long?,
        mimeType: String?,
        duration: Long?,
        isCover: Boolean,
        scene: String?,
        traceId: String,
    ): VideoUploadResult

    suspend fun uploadImage(
        filePath: String,
        channel: String,
        fileIndex: Int? = null,
        traceId: String? = null,
        scene: String? = "first_post",
        maxRetries: Int = 0
    ): ImageUploadResult

    /**
     * Reports through callback instead of a return value; because callback comes after defaulted
     * parameters, it must be named when any of them is skipped.
     */
    suspend fun startImageUploadWithCallback(
        filePath: String,
        channel: String,
        fileIndex: Int? = null,
        isCover: Boolean = false,
        traceId: String? = null,
        scene: String? = "first_post",
        maxRetries: Int = 0,
        callback: ImageUploadCallback
    )

    suspend fun cancelUpload(filePath: String)

    suspend fun getUploadUrls(filePath: String, fileSize: Long?, duration: Long?): Triple<String, String, String>

    suspend fun getUploadToken(filePath: String, fileSize: Long?, duration: Long?): String

    suspend fun getEncryptionKey(filePath: String, fileSize: Long?, duration: Long?): String

    suspend fun getUploadSignature(filePath: String, fileSize: Long?): String

    suspend fun getUploadMetaInfo(filePath: String, fileSize: Long?, duration: Long?): String

    /**
     * Accepts a null list as well as an empty one.
     */
    fun cacheUploadTasks(list: List<UploadProgressBean>?)

    /**
     * Unlike the other uploads, scene here is non-null and defaults to "pre_upload"; the Deferred
     * yields a Long instead of a progress stream.
     */
    fun startVideoPreUploadAsync(filePath: String, startOffset: Long?, fragmentSize: Long? = null, channel: String, traceId: String, scene: String = "pre_upload"): Deferred<Long>

    suspend fun fetchVideoInfo(filePath: String, offset: Long?, size: Long?): VideoResource

    /**
     * Not suspending, so it answers synchronously on the calling thread.
     */
    fun isFileUploaded(filePath: String): Boolean

    /** Forgets the uploaded file stored under this key, so that the next request uploads it again. */
    fun removeFileEntityWithTosKey(tosKey: String)

    suspend fun getImageUploadMediaInfoEx(filePath: String, fileSize: Long? = null): Pair<Boolean, String>

    suspend fun fetchImageInfo(filePath: String, fileSize: Long?): UploadImageInfo?

    interface VideoUploadCallback {
        fun onSuccess(videoResource: VideoResource)
        // onError carries a message along with the code, while onFailure carries only the code.
        fun onError(errorCode: Int, errorMessage: String)
        fun onFailure(errorCode: Int)
    }

    interface ImageUploadCallback {
        fun onSuccess(imageInfo: UploadImageInfo)
        fun onError(errorCode: Int, errorMessage: String)
        fun onFailure(errorCode: Int)
    }

    /**
     * Being sealed, a when over Success and Failure is exhaustive without an else branch.
     */
    sealed class VideoUploadResult {
        class Success(val videoInfo: VideoResource) : VideoUploadResult()
        class Failure(val errorCode: Int, val errorString: String) : VideoUploadResult()
    }

    sealed class ImageUploadResult {
        class Success(val imageInfo: UploadImageInfo) : ImageUploadResult()
        class Failure(val errorCode: Int, val errorString: String) : ImageUploadResult()
    }
}
