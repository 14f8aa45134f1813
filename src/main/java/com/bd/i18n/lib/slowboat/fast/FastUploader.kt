/*
 * Uploads a file through BDObjectUploader and exposes its state as a LiveData, skipping the upload
 * when the upload result cache already holds a key for the file's media id. uploadFile computes
 * the media id on the IO dispatcher and checks the cache. On a miss it calls doUpload, which
 * fetches the channel's config, configures an uploader and registers a listener. The listener
 * moves each status callback onto the upload dispatcher, writes success or failure into the
 * LiveData, then caches the returned key and reports an event. Running uploaders are held in a map
 * keyed by sequence number until reportResult removes them.
 */
package com.bd.i18n.lib.slowboat.fast

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.bd.i18n.lib.slowboat.LiveUploadProvider
import com.bd.i18n.lib.slowboat.MediaIdCache
import com.bd.i18n.lib.slowboat.UploadProgressBean
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.config.AndroidGoPreInstallConfigImpl
import com.bd.i18n.lib.slowboat.db.model.FileExtra
import com.bytedance.i18n.sdk.core.utils.BooleanConverter
import com.ss.bduploader.BDObjectInfo
import com.ss.bduploader.BDObjectUploader
import com.ss.bduploader.e
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FastUploader : LiveUploadProvider {
    /**
     * Sequence number given to each upload call: the first call gets 0, the next 1, and so on. It
     * is also carried in every UploadProgressBean for that upload.
     */
    private var uploadSeq = 0

    /**
     * Keeps each started uploader referenced while its upload runs. An entry is added after
     * start() and removed in reportResult.
     */
    private val uploaders = mutableMapOf<Int, BDObjectUploader>()

    /**
     * The Deferred completes once the upload has started or the cache has answered. The returned
     * LiveData keeps changing afterwards as listener callbacks arrive.
     */
    override fun uploadFile(filePath: String, channel: String, traceID: String): Deferred<MutableLiveData<UploadProgressBean>> =
        GlobalScope.async(AppServices.Services.getInstance().getDispatchers().uploadContext()) {
            val mediaId = withContext(AppServices.Services.getInstance().getDispatchers().ioContext()) {
                MediaIdCache.generateMediaId(filePath)
            }

            val seq = uploadSeq
            uploadSeq += 1

            val neptuneUri = withContext(AppServices.Services.getInstance().getDispatchers().ioContext()) {
                AppServices.Services.getInstance().getUploadResultCache().get(mediaId)
            }

            // A cache hit yields an already-successful LiveData, so no uploader is created and no
            // event is reported.
            if (neptuneUri != null) {
                return@async MutableLiveData(
                    UploadProgressBean(
                        filePath,
                        "application/*",
                        mediaId,
                        seq,
                        FileExtra.success("", neptuneUri, false)
                    )
                )
            }

            // Starts at progress 0 so observers have a value before the uploader reports anything.
            val liveData = MutableLiveData(
                UploadProgressBean(
                    filePath,
                    "application/*",
                    mediaId,
                    seq,
                    FileExtra.progress(0)
                )
            )

            // Any throwable from doUpload, such as a failed config fetch or uploader setup,
            // replaces the progress value with failure code 777701.
            try {
                doUpload(seq, filePath, mediaId, channel, traceID, liveData)
            } catch (e: Throwable) {
                liveData.setValue(
                    UploadProgressBean(
                        filePath,
                        "application/*",
                        mediaId,
                        seq,
                        FileExtra.failure(
                            "upload_meet_exception",
                            777701
                        )
                    )
                )
            }

            liveData
        }

    suspend fun doUpload(seq: Int, filePath: String, mediaId: String, channel: String, traceID: String, liveData: MutableLiveData<UploadProgressBean>) {
        val timeBegin = SystemClock.elapsedRealtime()
        // Suspends until the config for this channel is available; the uploader is built only
        // after that.
        val uploadConfig = AppServices.Services.getInstance().getUploadConfigProvider().fetchConfigAsync(channel).await()
        val uploader = BDObjectUploader()

        uploader.configure(uploadConfig)
        uploader.setListener(object : e {
            // Answers the uploader's query with the settings flag turned into an int; code and
            // param are not used.
            override fun a(code: Int, param: Int): Int {
                return BooleanConverter.toInt(AppServices.Services.getInstance().getSettings().isEnabled())
            }

            override fun a(code: Int, size: Int, key: String?) {
            }

            // Status callback from the uploader. Code 6 is handled as success, 0 closes the
            // uploader, and 2 and 7 are handled as failure; any other code is ignored.
            override fun a(code: Int, size: Long, info: BDObjectInfo?) {
                // Removes the uploader from the map first, then on the report dispatcher caches
                // the key (only when one is given) and sends the event.
                fun reportResult(isSuccess: Boolean, errorCode: Int? = null, errorMsg: String? = null, tosKey: String? = null) {
                    uploaders.remove(seq)
                    GlobalScope.launch(AppServices.Services.getInstance().getDispatchers().reportContext()) {
                        if (tosKey != null) {
                            AppServices.Services.getInstance().getUploadResultCache().put(mediaId, tosKey)
                        }
                        val eventName = "rd_upload_event"
                        AppServices.Services.getInstance().getEventReporter().report(eventName) {
                            put("mimeType", "application/*")
                            put("durationInMs", SystemClock.elapsedRealtime() - timeBegin)
                            put("result", if (isSuccess) "success" else "fail")
                            put("channel", channel)
                            // Shifting right by 10 divides by 1024 and rounds down, so 5000 bytes
                            // gives 4. If reading the length throws, 0 is sent instead.
                            put("fileSizeInKb", try { File(filePath).length() shr 10 } catch (ignore: Throwable) { null } ?: 0L)
                            put("trace_id", traceID)
                            put("fast_upload", 1)
                            errorMsg?.let { put("errorMsg", errorMsg) }
                            errorCode?.let { put("errorCode", errorCode) }
                        }
                    }
                }

                // Moves handling off the uploader's callback thread, so every LiveData write
                // happens on the upload dispatcher.
                GlobalScope.launch(AppServices.Services.getInstance().getDispatchers().uploadContext()) {
                    when (code) {
                        6 -> {
                            // Success needs a non-null key. If info or its key is null, the upload
                            // is reported as failure -10240015.
                            val neptuneUri = info?.mImageTosKey
                            if (neptuneUri != null) {
                                liveData.setValue(
                                    UploadProgressBean(
                                        filePath,
                                        "application/*",
                                        mediaId,
                                        seq,
                                        FileExtra.success("", neptuneUri, false)
                                    )
                                )
                                reportResult(true, tosKey = neptuneUri)
                            } else {
                                val msg = "upload complete with null BDObjectInfo/TosKey"
                                liveData.setValue(
                                    UploadProgressBean(
                                        filePath,
                                        "application/*",
                                        mediaId,
                                        seq,
                                        FileExtra.failure(msg, -10240015)
                                    )
                                )
                                reportResult(false, -10240015, msg)
                            }
                        }
                        0 -> {
                            // Only closes the uploader; this branch neither updates the LiveData
                            // nor removes the map entry.
                            uploader.close()
                        }
                        2, 7 -> {
                            // Uses the uploader's own error code when info is present; when info
                            // is null, 777704 is used instead.
                            val errorCode = info?.mErrorCode ?: 777704
                            val msg = "uploader_fail"
                            liveData.setValue(
                                UploadProgressBean(
                                    filePath,
                                    "application/*",
                                    mediaId,
                                    seq,
                                    FileExtra.failure(msg, errorCode)
                                )
                            )
                            reportResult(false, errorCode, msg)
                        }
                    }
                }
            }
        })
        uploader.setFilePath(1, arrayOf(filePath))
        uploader.start()
        // The uploader is stored only after start(), so the map entry exists from this point until
        // a final result is reported.
        uploaders[seq] = uploader
    }

    /**
     * Copies the domain, retry, network, HTTPS and credential settings from the config. The auth
     * type is always set to 0, whatever the config holds.
     */
    private fun BDObjectUploader.configure(config: AndroidGoPreInstallConfigImpl) {
        setUploadDomain(config.uploadDomain)
        setFileRetryCount(config.fileRetryCount)
        setMaxFailTime(config.maxFailTime)
        setNetworkType(403, config.fileNetworkType)
        setNetworkType(404, config.imageNetworkType)
        setEnableHttps(config.enableHttps)
        setServerParameter(config.serverParameter)

        setAuthType(0)
        setTopAccessKey(config.topAccessKey)
        setTopSecretKey(config.topSecretKey)
        setTopSessionToken(config.topSessionToken)
        setSpaceName(config.spaceName)
    }
}
