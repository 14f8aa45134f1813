/*
 * Performs the one-time setup of the Fresco image pipeline and the libraries around it. initialize
 * is synchronized and guarded by a volatile flag, and runs its steps in a fixed order. First come
 * an optional network dispatcher pool, the FrescoSdk setup with error reporting and AI-crop
 * storage, logging levels, retry timeouts and native library loading. Last comes
 * Fresco.initialize, with a pipeline config built from pool, HEIF decoder, fetcher and executor
 * settings. The drawee config's debug overlay follows a settings service.
 */
package com.bytedance.i18n.foundation.init_fresco.init

import android.content.Context
import android.database.sqlite.SQLiteException
import com.bytedance.fresco.heif.HeifDecoder
import com.bytedance.frameworks.baselib.network.dispatcher.DispatcherConfig
import com.bytedance.frameworks.baselib.network.http.settings.NetworkDispatchSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.loader.ContextLibraryLoader
import com.bytedance.i18n.foundation.init_fresco.queue.FrescoExecutorSupplier
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadConstants
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.fresco.FrescoSdk
import com.bytedance.i18n.sdk.fresco.aicrop.AiCropDao
import com.bytedance.i18n.sdk.fresco.aicrop.AiCropInfoEntity
import com.bytedance.i18n.sdk.fresco.monitor.LogAdapter
import com.bytedance.i18n.sdk.fresco.network.CropLocNetworkFetcher
import com.bytedance.i18n.sdk.fresco.setting.FrescoSettings
import com.facebook.common.internal.Supplier
import com.facebook.common.logging.FLog
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.components.DraweeEventTracker
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.decoder.ImageDecoderConfig
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.net.RetryInterceptManager
import com.facebook.soloader.nativeloader.NativeLoader
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.min

object FrescoInit {
    /**
     * With 8 CPUs, core is min(8, 4) = 4 and max is 4 * 2 + 1 = 9. With 2 CPUs they are 2 and 5.
     */
    private val coreThreads = min(ThreadConstants.CPU_COUNT, 4)
    private val maxThreads = coreThreads * 2 + 1

    @Volatile
    private var initialized = false

    private fun createNetworkInterceptor(): com.facebook.net.b {
        return CropLocNetworkFetcher(true)
    }

    private fun createPoolConfig(): PoolConfig {
        return PoolConfig.newBuilder().build()
    }

    private fun createDraweeConfig(): DraweeConfig {
        return DraweeConfig.newBuilder()
            .setDebugOverlayEnabledSupplier(BooleanSettingSupplier)
            .build()
    }

    /**
     * The setting is looked up again on every get call rather than cached here.
     */
    object BooleanSettingSupplier : Supplier<Boolean> {
        override fun get(): Boolean {
            return ClassRegistry.getService(FrescoSettings::class.java, 769, 1).isDraweeOptionEnabled()
        }
    }

    private fun setupDebugLogging() {
        // Debug and local-test builds log at FLog level 2 (verbose) through LogAdapter. Other
        // builds keep only level 7 (assert) and also disable drawee event tracking.
        if (AppContextHolder.getAppInfo().isDebug() || AppContextHolder.getAppInfo().isLocalTest()) {
            FLog.setMinimumLoggingLevel(2)
            FLog.setLoggingDelegate(LogAdapter)
        } else {
            DraweeEventTracker.disable()
            FLog.setMinimumLoggingLevel(7)
        }
    }

    private fun initNetworkExecutor() {
        // The LinkedBlockingQueue is unbounded, so once coreThreads are busy new requests wait in
        // the queue rather than adding threads toward maxThreads.
        if (FrescoSdk.isNetworkExecutorEnabled()) {
            NetworkDispatchSettings.setDispatcherConfig(DispatcherConfig.newBuilder()
                .setExecutor(
                    ThreadPoolExecutor(
                        coreThreads,
                        maxThreads,
                        30L,
                        TimeUnit.SECONDS,
                        LinkedBlockingQueue()
                    )
                )
                .build())
        }
    }

    private fun initRetryTimeouts() {
        val instance = RetryInterceptManager.a()
        instance.a(
            arrayOf(5000, 10000, 15000).asList(),
            arrayOf(10000, 15000, 20000).asList()
        )
        instance.a(false)
        instance.b(false)
        instance.c(false)
    }

    private fun configureDecodeOptions(builder: ImagePipelineConfig.Builder): ImagePipelineConfig.Builder {
        return builder.also {
            val options = it.experiment()
            // Enables prepare-to-draw for bitmaps of any byte size from 0 to Integer.MAX_VALUE,
            // including prefetched images.
            options.setBitmapPrepareToDraw(true, 0, Integer.MAX_VALUE, true)
        }
    }

    private fun createImageDecoderConfig(poolFactory: PoolFactory): ImageDecoderConfig {
        return ImageDecoderConfig.newBuilder()
            .addDecodingCapability(HeifDecoder.HEIF_FORMAT, HeifDecoder.HeifFormatChecker(), HeifDecoder.HeifFormatDecoder(poolFactory.getBitmapPool()))
            .build()
    }

    private fun buildImagePipelineConfig(context: Context): ImagePipelineConfig {
        val poolFactory = PoolFactory(createPoolConfig())
        // configureDecodeOptions changes and returns the same builder, so the chained setters
        // below keep working on it.
        return configureDecodeOptions(ImagePipelineConfig.newBuilder(context)
            .initMonitor())
            .setNetworkFetcher(createNetworkInterceptor())
            .setExecutorSupplier(FrescoSdk.executorSupplier())
            .setMemoryChunkType(if (FrescoSdk.isDoubleModeEnabled()) 2 else 1)
            .setImageTranscoderType(1)
            .setDownsampleEnabled(true)
            .setPoolFactory(poolFactory)
            .setImageDecoderConfig(createImageDecoderConfig(poolFactory))
            .build()
    }

    private fun initHook() {
    }

    private fun initFresco(context: Context) {
        // The first lambda reports SDK errors. The second stores AI-crop info per key, skips
        // entities that fail to build, and logs SQLite failures instead of letting them escape.
        FrescoSdk.init(context, FrescoExecutorSupplier(), {
            CoreUtils.errorReporter.logException(it, true)
        }, { key, aiCropInfo ->
            val aiCropInfoEntity = AiCropInfoEntity.create(key, aiCropInfo)
            if (aiCropInfoEntity != null) {
                try {
                    ClassRegistry.getService(AiCropDao::class.java, 327, 1).insert(aiCropInfoEntity)
                } catch (e: SQLiteException) {
                    CoreUtils.errorReporter.logException(e)
                }
            }
        },
        AppContextHolder.getAppInfo().isDebug() || AppContextHolder.getAppInfo().isLocalTest()
        )
    }

    @Synchronized
    fun initialize(context: Context) {
        // Repeat calls return at once. Because the method is synchronized, a concurrent caller
        // waits for the first call to finish and then sees the flag set.
        if (initialized) return

        // FrescoSdk must be set up before Fresco.initialize, because buildImagePipelineConfig
        // reads FrescoSdk.executorSupplier and its mode flags.
        initNetworkExecutor()
        initFresco(context)
        setupDebugLogging()
        initRetryTimeouts()
        initHook()

        // Any exception from installing the loader is swallowed, so Fresco initialization goes on
        // without it.
        if (!NativeLoader.isInitialized()) {
            try {
                NativeLoader.init(ContextLibraryLoader(context))
            } catch (ignored: Exception) {
            }
        }

        Fresco.initialize(context, buildImagePipelineConfig(context), createDraweeConfig(), false)

        // Set last, so an exception in any earlier step leaves the flag false and a later call
        // runs every step again.
        initialized = true
    }
}
