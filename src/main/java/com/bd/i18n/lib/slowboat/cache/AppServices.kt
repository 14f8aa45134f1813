package com.bd.i18n.lib.slowboat.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.bd.i18n.lib.slowboat.chain.UploadChainBean
import com.bd.i18n.lib.slowboat.ImageInfo
import com.bd.i18n.lib.slowboat.VideoInfo2
import com.bd.i18n.lib.slowboat.db.SlowBoatDatabase
import com.bd.i18n.lib.slowboat.db.model.UploaderSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.utils.GsonProvider
import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.article.ugc.upload.ttuploader.UploaderConfig
import com.ss.ttuploader.TTExternFileReader
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject

/**
 * The host services that the uploader reaches for: logs and events, error reports, the files it
 * writes, coroutine contexts and the app context. One instance answers every way of reaching it
 * (get(), getInstance(), current, Services.get(), SlowBoatEnv.runtime).
 */
class AppServices private constructor() {
    companion object {
        private val instance = AppServices()

        const val COMPRESS_QUALITY = 85

        @JvmStatic
        fun get(): AppServices = instance

        @JvmStatic
        fun getInstance(): AppServices = instance

        @JvmStatic
        val current: AppServices
            get() = instance
    }

    object Services {
        @JvmStatic
        fun get(): AppServices = instance
    }

    /**
     * Logs go to the app's log; events and monitor events go to the app log with the params that
     * the caller puts.
     */
    class Log {
        fun i(tag: String, msg: String) = CoreUtils.logger.info(tag, msg)

        fun log(tag: String, msg: String) = i(tag, msg)

        fun e(tag: String, msg: String) = CoreUtils.logger.e(tag, msg)

        fun e(tr: Throwable) = logError(tr)

        fun logError(tr: Throwable) = CoreUtils.logger.logException(tr)

        fun onError(errorString: String) = e("slowboat", errorString)

        fun event(name: String, params: JSONObject.() -> Unit) {
            AppLogApi.getEventLogger().onEvent(name, JSONObject().apply(params))
        }

        fun monitorEvent(name: String, params: JSONObject.() -> Unit) = event(name, params)

        fun logEvent(name: String, params: JSONObject.() -> Unit) = event(name, params)

        fun reportEvent(name: String, params: JSONObject.() -> Unit) = event(name, params)

        fun log(name: String, params: JSONObject.() -> Unit) = event(name, params)

        fun logException(tr: Throwable) = logError(tr)
    }

    /**
     * The files the uploader writes for a task (buffers, compressed copies), kept so that they can
     * be found and removed later.
     */
    class Io {
        val recordedFiles = CopyOnWriteArraySet<File>()

        fun record(file: File) {
            recordedFiles.add(file)
        }
    }

    class Dispatchers {
        fun main(): CoroutineContext = ThreadPools.main()

        fun io(): CoroutineContext = ThreadPools.io()

        fun background(): CoroutineContext = ThreadPools.backgroundContext()

        fun callbacks(): CoroutineContext = ThreadPools.main()

        fun uploadContext(): CoroutineContext = ThreadPools.io()

        fun context(): CoroutineContext = io()

        fun getDispatcher(): CoroutineContext = io()

        fun IO(): CoroutineContext = io()

        fun MainThread(): CoroutineContext = main()

        val io: CoroutineContext
            get() = io()

        val dispatcherContext: CoroutineContext
            get() = background()
    }

    /**
     * The uploader's settings: strategies are looked up among the enabled ones, and the related-id
     * check is off.
     */
    class Config {
        fun useEnabledStrategies(): Boolean = true

        fun isIdCheckEnabled(): Boolean = false

        fun isImageCompressEnabled(): Boolean = true

        fun isCompressEnabled(): Boolean = isImageCompressEnabled()
    }

    /**
     * Answers whether a related media id is already uploaded.
     */
    class IdChecker {
        fun check(relatedId: String): Boolean =
            SlowBoatDatabase.instance.uploadDao().findByMediaId(relatedId)?.isUploaded() == true
    }

    /**
     * Remembers the cover timestamps that have been seen, so that one is only handled once.
     */
    class MediaCache {
        private val seen = CopyOnWriteArraySet<Long>()

        /** True when the timestamp was seen before; a null one never counts as a duplicate. */
        fun checkDuplicate(timestamp: Long?): Boolean = timestamp != null && !seen.add(timestamp)
    }

    /**
     * Facts about local media files, read by the bound MediaInfoExtractor.
     */
    class MediaHelper {
        private val extractor: MediaInfoExtractor
            get() = ClassRegistry.require(MediaInfoExtractor::class.java)

        fun getVideoInfo(filePath: String): VideoInfo2? = extractor.extractVideoInfo(filePath)

        fun getImageInfo(filePath: String): ImageInfo? = extractor.extractImageInfo(filePath)

        /** GIFs are uploaded as they are. */
        fun shouldSkipCompress(filePath: String): Boolean = getImageInfo(filePath)?.format == "gif"

        fun getCompressQuality(): Int = COMPRESS_QUALITY

        /** The width and height of an image file, read from its header; null when it is no image. */
        fun readImageSize(filePath: String): Pair<Int, Int>? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(filePath, options)
            return if (options.outWidth > 0 && options.outHeight > 0) options.outWidth to options.outHeight else null
        }

        private val cacheDir: File
            get() = File(AppContextHolder.getInstance().context.cacheDir, "slowboat")

        /** True for a file that the uploader prepared itself, in its own cache folder. */
        fun isCached(filePath: String): Boolean = File(filePath).absolutePath.startsWith(cacheDir.absolutePath)

        /** The prepared copy of a cached file: the file itself. */
        fun getCachedPath(filePath: String): String = filePath

        private val originPaths = java.util.concurrent.ConcurrentHashMap<String, String>()

        /** Where the prepared copy of a file goes: one file in the cache folder per source path. */
        fun getDestPath(filePath: String): String =
            File(cacheDir, "up_" + Integer.toHexString(filePath.hashCode()) + "_" + File(filePath).name).absolutePath
                .also { originPaths[it] = filePath }

        fun isDestPath(filePath: String): Boolean = isCached(filePath)

        /** The source path that a prepared copy was made from; the path itself when unknown. */
        fun getOriginPath(destPath: String): String = originPaths[destPath] ?: destPath

        /** True for a file in the app's own data folder. */
        fun isInternalFile(context: Context, filePath: String): Boolean =
            File(filePath).absolutePath.startsWith(File(context.applicationInfo.dataDir).absolutePath)

        fun getVideoSize(filePath: String): Pair<Int, Int>? = getVideoInfo(filePath)?.let { it.width to it.height }

        /** Answers as the strategy reads it: true sends the file as it is (GIFs). */
        fun shouldCompress(filePath: String): Boolean = shouldSkipCompress(filePath)

        fun prepareDir(dir: File?) {
            dir?.mkdirs()
        }

        /**
         * Decodes the image scaled down by powers of two until its longer side fits maxSize (none
         * when maxSize is not positive) and writes it to destFile in the given format (JPEG when
         * none) at the compress quality; false when it can't be decoded or written.
         */
        fun compress(input: String, chainBean: UploadChainBean, destFile: File, format: Bitmap.CompressFormat?, maxSize: Int): Boolean {
            val size = readImageSize(input) ?: return false
            var sample = 1
            while (maxSize > 0 && (maxOf(size.first, size.second) + sample - 1) / sample > maxSize) sample *= 2
            val bitmap = BitmapFactory.decodeFile(input, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: return false
            return try {
                destFile.outputStream().use { bitmap.compress(format ?: Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, it) }
            } catch (e: java.io.IOException) {
                false
            } finally {
                bitmap.recycle()
            }
        }
    }

    /**
     * Turns a file:// uri into its path; any other path is used as it is.
     */
    class FileResolver {
        fun resolvePath(filePath: String): String? =
            if (filePath.startsWith("file://")) Uri.parse(filePath).path else filePath
    }

    /**
     * Parses and writes the uploader's JSON with the app's Gson.
     */
    class JsonParser {
        fun <T> parse(json: String, clazz: Class<T>): T = GsonProvider.getDefaultGson().fromJson(json, clazz)

        fun toJson(value: Any): String = GsonProvider.getDefaultGson().toJson(value)
    }

    class AppInfo {
        val context: Context
            @JvmName("context") get() = AppContextHolder.getInstance().context

        fun getContext(): Context = context

        fun isBoe(): Boolean = AppContextHolder.getInstance().isBoe()
    }

    /**
     * The uploader's settings for an upload, the same for every channel (tag): read from the bound
     * UploaderConfig in the section of the media, 0 image, 1 video, 2 audio, 3 file.
     */
    class SettingsProvider {
        fun getSettingsAsync(tag: String, netType: Int): Deferred<UploaderSettings> =
            GlobalScope.async(ThreadPools.io()) {
                val config = ClassRegistry.require(UploaderConfig::class.java)
                val context = AppContextHolder.getInstance().context
                UploaderSettings(
                    config.getFileHost(context), config.getVideoHost(context), config.getFileRetryCount(context, netType),
                    config.getSliceRetryCount(context, netType), config.getSliceSize(context, netType),
                    config.getSocketCount(context, netType), config.getSliceTimeout(context, netType),
                    config.getUserKeyForRegion(context), config.getMaxTcpFailTime(context, netType), 0F, null,
                    config.isExternDnsEnabled(context), config.isOpenResume(context, netType), config.getUserKey(),
                    config.getExternNet(context, netType), config.getEnableQuic(context, netType),
                    if (netType == 0) config.getImageHttpsFlags(context) else config.getVideoHttpsFlags(context)
                )
            }
    }

    class Network {
        fun isUnavailable(): Boolean = !CoreUtils.isNetworkAvailable()
    }

    /**
     * The app's own network for the uploader: none, the uploader sends through its own client.
     */
    class UploaderNetwork {
        fun getExternLoader(): TTExternFileReader? = null
    }

    private val log = Log()
    private val io = Io()
    val dispatchers = Dispatchers()
    private val appInfo = AppInfo()
    private val config = Config()
    private val idChecker = IdChecker()
    private val mediaHelper = MediaHelper()
    val mediaCache = MediaCache()
    val fileResolver = FileResolver()
    val jsonParser = JsonParser()
    private val settingsProvider = SettingsProvider()
    private val uploaderNetwork = UploaderNetwork()
    private val network = Network()

    fun network(): Network = network

    fun settingsProvider(): SettingsProvider = settingsProvider

    fun getUploaderNetwork(): UploaderNetwork = uploaderNetwork

    val monitor: Log
        get() = log

    val reporter: Log
        get() = log

    val coroutineConfig: Dispatchers
        get() = dispatchers

    fun coroutine(): Dispatchers = dispatchers

    fun eventLogger(): Log = log

    fun config(): Config = config

    fun settings(): Config = config

    fun idChecker(): IdChecker = idChecker

    fun mediaHelper(): MediaHelper = mediaHelper

    fun mediaInfo(): MediaHelper = mediaHelper

    fun getFileHelper(): MediaHelper = mediaHelper

    fun getDispatcherProvider(): Dispatchers = dispatchers

    fun getVideoCompiler(): MediaCompileProvider = ClassRegistry.require(MediaCompileProvider::class.java)

    fun scheduler(): Dispatchers = dispatchers

    fun log(): Log = log

    fun logger(): Log = log

    fun getLogger(): Log = log

    fun monitor(): Log = log

    fun errorHandler(): Log = log

    fun io(): Io = io

    fun dispatchers(): Dispatchers = dispatchers

    fun appInfo(): AppInfo = appInfo

    fun getAppInfo(): AppInfo = appInfo
}
