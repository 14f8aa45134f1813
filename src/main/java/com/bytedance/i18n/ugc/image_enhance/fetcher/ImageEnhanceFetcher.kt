/*
 * Sends a local image to a remote enhancement endpoint and saves the returned image as a JPEG in
 * the trace workspace. enhanceImage runs the whole flow in a background coroutine: it checks the
 * network, builds signed query parameters (buildSignedParams, then sign) and a multipart body
 * (buildRequestBody, encodeFileBase64, buildConfigJson), posts them, and parses the reply into
 * ImageEnhanceResponse. It then decodes the returned base64 picture with saveDecodedImage. Each
 * outcome switches to the main thread to call onSuccess or onFailure, then reports to
 * ImageEnhanceStatReporter. Encode and decode durations are sent as separate fire-and-forget
 * events.
 */
package com.bytedance.i18n.ugc.image_enhance.fetcher

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.util.Base64
import android.widget.Toast
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.ugc.event.tech.CommonDurationEvent
import com.bytedance.i18n.ugc.image_enhance.setting.ImageEnhanceConfigProvider
import com.bytedance.i18n.ugc.image_enhance.stat.EnhanceFailureCause
import com.bytedance.i18n.ugc.image_enhance.stat.EnhanceSource
import com.bytedance.i18n.ugc.image_enhance.stat.ImageEnhanceStatReporter
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.util.FileUtils
import com.ss.android.article.ugc.util.ImageUtils
import com.ss.android.article.ugc.workspace.trace.WorkspacePaths
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom

object ImageEnhanceFetcher {

    /**
     * Event name for the duration of reading and base64-encoding the source file.
     */
    private val encodeBase64TimeoutEvent = "ugc_image_enhance_encode_base64"

    /**
     * Event name for the duration of decoding, rotating and saving the returned image, tagged
     * success or failure.
     */
    private val decodeBase64TimeoutEvent = "ugc_image_enhance_decode_base64"

    /**
     * One generator is shared by every request, so each call to buildSignedParams draws a fresh
     * nonce.
     */
    private val nonceRandom = SecureRandom()

    /**
     * The secret is never sent; only its signature over nonce and timestamp is. The timestamp is
     * whole seconds, so 12_345 ms becomes "12".
     */
    private fun buildSignedParams(): Map<String, String> {
        val key = "YOUR_APP_KEY"
        val secret = "YOUR_APP_SECRET"
        val nonce = Math.abs(nonceRandom.nextInt()).toString()
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val map = HashMap<String, String>().apply {
            put("app_key", key)
            put("nonce", nonce)
            put("timestamp", timestamp)
            put("sign", sign(nonce, timestamp, secret))
        }
        return map
    }

    /**
     * Read from ImageEnhanceConfigProvider on every request, so config changes apply to the next
     * call. HDR is always requested off.
     */
    private fun buildConfigJson(): String = JSONObject().apply {
        put(
                "resolution_boundary",
                ImageEnhanceConfigProvider.superResolutionBoundary
        )
        put("enable_hdr", false)
        put("result_format", 1)
        put("jpg_quality", ImageEnhanceConfigProvider.jpegImageQuality)
    }.toString()

    /**
     * Each part has a null media type. img_return_type asks for base64 output, which matches the
     * decoding in saveDecodedImage.
     */
    private fun buildRequestBody(file: File): Map<String, RequestBody> {
        // Currently the algorithm is constant.
        val algorithms = "lens_lqir2_helo"
        val map = HashMap<String, RequestBody>()
        // The whole file is read and encoded in memory on the calling thread, which is
        // enhanceImage's background coroutine.
        map["base64file"] = RequestBody.create(null, encodeFileBase64(file))
        map["algorithms"] = RequestBody.create(null, algorithms)
        map["conf"] = RequestBody.create(null, buildConfigJson())
        map["img_return_type"] = RequestBody.create(null, "base64")
        return map
    }

    private fun encodeFileBase64(file: File): String {
        val startTime = SystemClock.elapsedRealtime()
        val content = file.readBytes()
        // Base64.DEFAULT wraps lines with newlines. Only the event send is offloaded below; the
        // encoding itself blocks here.
        val base64String = Base64.encodeToString(content, Base64.DEFAULT)
        GlobalScope.launch(ThreadPools.background()) {
            // Elapsed time is read inside the launched coroutine, so it also counts the time
            // before that coroutine starts.
            val duration = SystemClock.elapsedRealtime() - startTime
            CommonDurationEvent(duration, encodeBase64TimeoutEvent)
                    .send()
        }
        return base64String
    }

    /**
     * Returns the saved file, or null when ImageUtils.saveBitmap reports failure. The name carries
     * the current millisecond time, so repeated calls for one traceId write separate files.
     */
    private fun saveDecodedImage(
            base64String: String,
            rotation: Int,
            traceId: String
    ): File? {
        val startTime = SystemClock.elapsedRealtime()
        val data = Base64.decode(base64String, Base64.DEFAULT)
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode.
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, BitmapFactory.Options())
        val file =
                FileUtils.ensureSubFile(
                        WorkspacePaths.traceDir(traceId),
                        "test_${System.currentTimeMillis()}.jpg"
                )
        // rotation comes unchanged from enhanceImage's caller and is applied before writing.
        val rotatedBitmap = ImageUtils.rotateBitmap(bitmap, rotation)
        val result =
                ImageUtils.saveBitmap(
                        rotatedBitmap,
                        file,
                        100,
                        Bitmap.CompressFormat.JPEG
                )
        if (result) {
            GlobalScope.launch(ThreadPools.background()) {
                val duration = SystemClock.elapsedRealtime() - startTime
                CommonDurationEvent(duration, decodeBase64TimeoutEvent, "success")
                        .send()
            }
            return file
        } else {
            GlobalScope.launch(ThreadPools.background()) {
                val duration = SystemClock.elapsedRealtime() - startTime
                CommonDurationEvent(duration, decodeBase64TimeoutEvent, "failure")
                        .send()
            }
        }
        return null
    }

    /**
     * Sorts nonce, timestamp and secret as strings, joins them, and hex-encodes their SHA-1.
     * Example: nonce "42", timestamp "17" and secret "s" sort to "17", "42", "s", giving the input
     * "1742s".
     */
    private fun sign(nonce: String, timestamp: String, secret: String): String {
        val params = arrayOf(nonce, timestamp, secret)
        // 1. 对参数进行字典排序
        params.sort()

        // 2. 拼接字符串
        val signStr = StringBuffer()
        for (i in params) {
            signStr.append(i)
        }

        // 3. 对拼接好的字符串进行SHA1加密
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(signStr.toString().toByteArray(Charset.forName("UTF-8")), 0, signStr.length)

        // 4. 补0转小写
        val resultBuilder = java.lang.StringBuilder()
        for (b in digest.digest()) {
            // A Byte formatted with %02x becomes two lowercase hex digits, so -1 gives ff and 10
            // gives 0a. The 20-byte SHA-1 digest yields 40 characters.
            resultBuilder.append(String.format("%02x", b))
        }
        return resultBuilder.toString()
    }

    /**
     * The returned Job lets the caller cancel the request. Both callbacks run on the main thread.
     * startTime, width and height are only passed on to the stat reports.
     */
    fun enhanceImage(
            originImageFile: File,
            traceId: String,
            startTime: Long,
            width: Int,
            height: Int,
            rotation: Int,
            onSuccess: (String) -> Unit,
            onFailure: () -> Unit
    ): Job = GlobalScope.launch(ThreadPools.background()) {
        // If network is not available, finish up instantly.
        if (!CoreUtils.network.isAvailable()) {
            // The callback runs before the report, so the UI is not held up by stat reporting.
            withContext(ThreadPools.main()) { onFailure() }
            ImageEnhanceStatReporter.reportFailure(
                    traceId,
                    startTime,
                    width,
                    height,
                    EnhanceFailureCause.NO_NETWORK
            )
            return@launch
        }

        try {
            // The host comes from the app's dependency config on each call.
            val host = UgcDependencies.get().hostConfig.host
            val response =
                    FrameApiClient.postMultiPartWithBodies(
                            "https://$host/media/api/pic/afr",
                            buildSignedParams(),
                            null,
                            buildRequestBody(originImageFile)
                    )
            // An empty body and unparseable JSON both end up as null, and both are reported as
            // INVALID_RESP below.
            val enhanceResponse =
                    if (response.isNullOrEmpty()) {
                        null
                    } else {
                        try {
                            GsonProvider.get().fromJson(response, ImageEnhanceResponse::class.java)
                        } catch (e: Exception) {
                            null
                        }
                    }

            if (enhanceResponse == null) {
                withContext(ThreadPools.main()) { onFailure() }
                ImageEnhanceStatReporter.reportFailure(
                        traceId,
                        startTime,
                        width,
                        height,
                        EnhanceFailureCause.INVALID_RESP
                )
                return@launch
            }

            // Any missing or non-zero status code fails the whole request.
            val status = enhanceResponse.statusCode
            // The status, message and log id go into the report to help trace server-side errors.
            if (status == null || status != 0) {
                withContext(ThreadPools.main()) { onFailure() }
                ImageEnhanceStatReporter.reportFailure(
                        traceId,
                        startTime,
                        width,
                        height,
                        EnhanceFailureCause.PROCESS_ERR,
                        status,
                        enhanceResponse.message,
                        enhanceResponse.extra?.logId
                )
                return@launch
            }

            // Process result of the request.
            val picJson = enhanceResponse.data?.afrData?.firstOrNull()?.pic
            if (picJson != null) {
                val enhancedImageFile = saveDecodedImage(picJson, rotation, traceId)
                // Checks for cancellation after the decode and save, before any callback runs.
                ensureActive()
                if (enhancedImageFile == null) {
                    withContext(ThreadPools.main()) { onFailure() }
                    ImageEnhanceStatReporter.reportFailure(
                            traceId,
                            startTime,
                            width,
                            height,
                            EnhanceFailureCause.OTHER,
                            logId = enhanceResponse.extra?.logId
                    )
                    return@launch
                }
                // The file is non-null here, so onSuccess receives its absolute path.
                withContext(ThreadPools.main()) { enhancedImageFile?.absolutePath?.apply(onSuccess) }
                ImageEnhanceStatReporter.reportSuccess(
                        traceId,
                        startTime,
                        width,
                        height,
                        EnhanceSource.NETWORK
                )
            } else {
                // Checks for cancellation before signalling failure, as in the success branch.
                ensureActive()
                withContext(ThreadPools.main()) { onFailure() }

                // In debug mode, show the server message as a toast after 3s.
                val isDebugMode = AppContextHolder.get().isDebugMode()
                val isDebugEnv = AppContextHolder.get().isDebugEnv()
                if (isDebugMode || isDebugEnv) {
                    // This suspends only this background coroutine, but it also delays the NO_DATA
                    // report below by 3 s in debug builds.
                    delay(3000)
                    ToastUtils.showMessage(
                            enhanceResponse.message
                                    ?: enhanceResponse.statusMsg
                                    ?: "",
                            Toast.LENGTH_LONG
                    )
                }

                ImageEnhanceStatReporter.reportFailure(
                        traceId,
                        startTime,
                        width,
                        height,
                        EnhanceFailureCause.NO_DATA,
                        logId = enhanceResponse.extra?.logId,
                        errorMessage = enhanceResponse.message
                )
            }
        } catch (e: Exception) {
            // Any exception thrown in the try block ends here, whether from signing, encoding, the
            // network call or saving, and is reported as OTHER.
            withContext(ThreadPools.main()) { onFailure() }
            ImageEnhanceStatReporter.reportFailure(
                    traceId,
                    startTime,
                    width,
                    height,
                    EnhanceFailureCause.OTHER,
                    errorMessage = "exception"
            )
            // The exception is logged after the callback and the report.
            LogUtils.logException(CoreUtils.logger, e)
        }
    }
}
