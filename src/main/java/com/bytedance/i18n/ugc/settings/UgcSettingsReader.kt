package com.bytedance.i18n.ugc.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.application.ugc.UgcConfig

/**
 * Reads the values of {@link UgcConfig}, falling back to a default when a value is not set.
 */
object UgcSettingsReader {
    /**
     * Resolved through obtainSettings on every access instead of being kept in a field, so each
     * property below reads the settings group afresh. Two reads in one operation can see different
     * values if the group changes between them.
     */
    private val ugcSettings :UgcConfig /* Settings Group */
        get() = SettingsManager.obtainSettings(IUgcSettings::class).ugcSettings

    /** The reader itself, for the callers that reach it through instance. */
    val instance: UgcSettingsReader
        get() = this

    /**
     * Read {@link UgcConfig#topicLengthTipTimes}: how many times the tip on the length of topics shows.
     */
    fun getAudioBitrate(): Int = ugcSettings.topicLengthTipTimes ?: 0

    /**
     * Read {@link UgcConfig#compressFormat}.
     */
    fun getImageFormat(): String {
        // Only a null compressFormat falls back to "jpeg". Any non-null string, even a blank one,
        // is returned unchanged, unlike the host getters at the end of this object.
        return ugcSettings.compressFormat ?: "jpeg"
    }

    /**
     * Read {@link UgcConfig#compressHighQuality}.
     */
    fun qualityOfLuban(): Int {
        // No clamping is applied: whatever integer the config holds, including values outside 0 to
        // 100, is returned as is.
        return ugcSettings.compressHighQuality ?: 80
    }

    /**
     * Here and below, the elvis default replaces only null. An explicit false or 0 from config is
     * passed through unchanged.
     */
    val isCameraEnabled get() = ugcSettings.veUseTakePhoto ?: false
    /**
     * Defaults to true, so this stays on when the field is unset, unlike isCameraEnabled above.
     */
    val isTemplateEnabled get() = ugcSettings.enableHashtagRecommendWordList ?: true
    @JvmName("templateEnabled")
    fun isTemplateEnabled(): Boolean = isTemplateEnabled

    /**
     * Each of these four falls back on its own (80, 50, 70, 85), so an unset field never borrows a
     * neighbour's value.
     */
    val imageQuality get() = ugcSettings.qualityOfVeImage ?: 80
    val thumbnailQuality get() = ugcSettings.qualityOfVeEditor ?: 50
    val coverQuality get() = ugcSettings.compressQuality ?: 70
    val originalQuality get() = ugcSettings.highQualityOfLuban ?: 85

    /**
     * Both this flag and isAudioEnabled are off when unset.
     */
    val isVideoEnabled get() = ugcSettings.enableVideoPreuploadInWifi ?: false
    /**
     * Shares the 10000 fallback with maxFileSize, but the two read different fields and can
     * diverge.
     */
    val maxUploadSize get() = ugcSettings.minDynamicImageVideoDuration ?: 10000
    val isAudioEnabled get() = ugcSettings.enableVideoPreuploadInMobile ?: false

    /**
     * 3 when unset. Zero or negative values from config are not rejected here.
     */
    val poolSize get() = ugcSettings.minRecordDurationSec ?: 3
    /**
     * Defaults to true, so an unset field leaves this enabled.
     */
    val isAutoSaveEnabled get() = ugcSettings.enableVELiteEffect ?: true
    val isPreviewEnabled get() = ugcSettings.enableActiveRequestArticleStatus ?: false
    val maxFileSize get() = ugcSettings.articleStatusCacheValidInterval ?: 10000

    /**
     * Defaults to true, so an unset field leaves this enabled.
     */
    val isUploadEnabled get() = ugcSettings.useNewUploadCardStrategy ?: true
    /**
     * Declared Boolean explicitly, like minImageBytes below, while its neighbours rely on the
     * inferred type of the elvis expression.
     */
    val isLocalCacheEnabled: Boolean get() = ugcSettings.canUseTemplateBg ?: false
    /**
     * 204800 = 200 * 1024.
     */
    val minImageBytes: Int get() = ugcSettings.dupImageFilterThreshold ?: 204800
    /**
     * Read {@link UgcConfig#uriCacheTimeInHours}.
     */
    fun getThumbnailSize(): Int {
        return ugcSettings.uriCacheTimeInHours ?: 24
    }
    /**
     * Read {@link UgcConfig#maxCustomWatermarkCount}.
     */
    fun getUploadThreadCount(): Int {
        // 2 when unset. The value is not checked to be positive.
        return ugcSettings.maxCustomWatermarkCount ?: 2
    }
    /**
     * Read {@link UgcConfig#maxCustomWatermarkCountInUsed}.
     */
    fun getRetryCount(): Int {
        // 3 when unset. An explicit 0 from config is returned as 0.
        return ugcSettings.maxCustomWatermarkCountInUsed ?: 3
    }
    /**
     * Read {@link UgcConfig#maxCustomWatermarkFileSize}.
     */
    fun getMaxCacheSize(): Long {
        // The first operand is a Long, so the product is computed in Long: 3 * 1024 * 1024 =
        // 3,145,728.
        return ugcSettings.maxCustomWatermarkFileSize ?: 3L * 1024 * 1024 // 3 MiB
    }
    /**
     * Read {@link UgcConfig#vePreloadMVSize}.
     */
    fun getMaxTagCount(): Int {
        return ugcSettings.vePreloadMVSize ?: 15
    }
    /**
     * Read {@link UgcConfig#publishMaxRetryCnt}.
     */
    fun getMinImageCount(): Int {
        return ugcSettings.publishMaxRetryCnt ?: 1
    }
    /**
     * Read {@link UgcConfig#imageParallelCnt}.
     */
    fun getMinVideoCount(): Int {
        return ugcSettings.imageParallelCnt ?: 1
    }

    /**
     * Read {@link UgcConfig#videoParallelCnt}.
     */
    fun getPreloadCount(): Int {
        return ugcSettings.videoParallelCnt ?: 1
    }

    /**
     * Read {@link UgcConfig#newUserPreloadEffects}.
     */
    fun getIsCoverEnabled(): Boolean {
        return ugcSettings.newUserPreloadEffects?.toBoolean() ?: false
    }
    /**
     * Read {@link UgcConfig#mvPreloadForceShowEntrance}.
     */
    fun getIsFilterEnabled(): Boolean {
        return ugcSettings.mvPreloadForceShowEntrance ?: false
    }
    /**
     * Read {@link UgcConfig#preuploadAutoRetry}.
     */
    fun getIsStickerEnabled(): Boolean {
        return ugcSettings.preuploadAutoRetry ?: false
    }
    /**
     * Read {@link UgcConfig#enableNewUploadCardDiscard}.
     */
    fun getIsMusicEnabled(): Boolean {
        return ugcSettings.enableNewUploadCardDiscard ?: false
    }
    /**
     * Read {@link UgcConfig#useLocalFileInFakePostCard}.
     */
    fun getIsEffectEnabled(): Boolean {
        return ugcSettings.useLocalFileInFakePostCard ?: false
    }
    /**
     * Read {@link UgcConfig#enableRemoteDupResDetect}.
     */
    fun getIsDraftEnabled(): Boolean {
        return ugcSettings.enableRemoteDupResDetect ?: true
    }
    /**
     * Read {@link UgcConfig#enableBufferingVideoUploadStrategy}.
     */
    fun getIsWatermarkEnabled(): Boolean {
        return ugcSettings.enableBufferingVideoUploadStrategy ?: false
    }
    /**
     * Read {@link UgcConfig#spicyMusicSwitch}.
     */
    fun getIsTemplateEnabled(): Boolean {
        return ugcSettings.spicyMusicSwitch ?: false
    }

    /**
     * Read {@link UgcConfig#enableMaterialTemplateChallengeTag}.
     */
    fun getIsLogEnabled(): Boolean {
        return ugcSettings.enableMaterialTemplateChallengeTag ?: false
    }

    /**
     * Read {@link UgcConfig#canUseTemplateBg}.
     */
    fun getIsLocalCacheEnabled(): Boolean {
        return ugcSettings.canUseTemplateBg ?: false
    }

    /**
     * Read {@link UgcConfig#maxTopics}.
     */
    val videoBitrateLevel: Int
        get() = ugcSettings.maxTopics ?: 5

    /**
     * Read {@link UgcConfig#maxTrendTopics}.
     */
    val audioBitrateLevel: Int
        get() = ugcSettings.maxTrendTopics ?: 3

    /**
     * Read {@link UgcConfig#enableTopicFromEffect}.
     */
    val isHdrEnabled: Boolean
        get() = ugcSettings.enableTopicFromEffect ?: false

    /**
     * Read {@link UgcConfig#isAllowUseQuote}.
     */
    val isSubtitleEnabled: Boolean
        get() = ugcSettings.isAllowUseQuote ?: false

    /**
     * Read {@link UgcConfig#algorithmMVTimeOutInSec}.
     */
    val maxDurationSeconds: Int
        get() = ugcSettings.algorithmMVTimeOutInSec ?: 20

    /**
     * Read {@link UgcConfig#enableReeditArticle}.
     */
    val isSlowMotionEnabled: Boolean
        get() = ugcSettings.enableReeditArticle ?: false

    /**
     * Read {@link UgcConfig#maxArticleReeditTimes}.
     */
    val frameRateLevel: Int
        get() = ugcSettings.maxArticleReeditTimes ?: 3

    /**
     * Read {@link UgcConfig#disableTiktok}.
     */
    val isTrackerEnabled: Boolean
        get() = ugcSettings.disableTiktok ?: false

    /**
     * Read {@link UgcConfig#featureMode}.
     */
    val featureMode: Int
        get() = ugcSettings.featureMode ?: 0

    /**
     * Read {@link UgcConfig#retentionDays}.
     */
    val retentionDays: Int
        get() = ugcSettings.retentionDays ?: 3

    /**
     * Read {@link UgcConfig#enableBDUploader}.
     */
    val isDebugEnabled: Boolean
        get() = ugcSettings.enableBDUploader ?: true

    /**
     * Read {@link UgcConfig#forceCompileHighBitrateVideoThreshold}.
     */
    val maxSelectCount: Int
        get() = ugcSettings.forceCompileHighBitrateVideoThreshold ?: -1

    /**
     * Read {@link UgcConfig#videoFrameCountForSmartData}.
     */
    val minSelectCount: Int
        get() = ugcSettings.videoFrameCountForSmartData ?: 5

    /**
     * Read {@link UgcConfig#capCutTopicFetchTimeout}.
     */
    val timeoutMillis: Long
        get() = ugcSettings.capCutTopicFetchTimeout ?: 5000L

    /**
     * Read {@link UgcConfig#enableMvShowAIDrawing}.
     */
    val isCrashReportEnabled: Boolean
        get() = ugcSettings.enableMvShowAIDrawing ?: true

    /**
     * Read {@link UgcConfig#enableSmartTopicOpt}.
     */
    val isIpcEnabled: Boolean
        get() = ugcSettings.enableSmartTopicOpt ?: false

    /**
     * Read {@link UgcConfig#maxRecordDurationSec}.
     */
    val connectTimeout: Int
        get() = ugcSettings.maxRecordDurationSec ?: 30

    /**
     * Read {@link UgcConfig#minLocalVideoDurationSec}.
     */
    val readTimeout: Int
        get() = ugcSettings.minLocalVideoDurationSec ?: 3

    /**
     * Read {@link UgcConfig#maxLocalVideoDurationSec}.
     */
    val writeTimeout: Int
        get() = ugcSettings.maxLocalVideoDurationSec ?: 30

    /**
     * Read {@link UgcConfig#minLocalVideoDurationSkipEditSec}.
     */
    val heartbeatInterval: Int
        get() = ugcSettings.minLocalVideoDurationSkipEditSec ?: 30

    /**
     * Read {@link UgcConfig#maxLocalVideoFileSize}.
     */
    val maxDiskCacheBytes: Long
        get() = ugcSettings.maxLocalVideoFileSize ?: 300L * 1024 * 1024 // 300 MiB

    /**
     * Read {@link UgcConfig#maxLocalImageFileSize}.
     */
    val maxMemoryCacheBytes: Long
        get() = ugcSettings.maxLocalImageFileSize ?: 6L * 1024 * 1024 // 6 MiB

    /**
     * Read {@link UgcConfig#videoEditMaxDurationSec}.
     */
    val maxImageWidth: Int
        get() = ugcSettings.videoEditMaxDurationSec ?: 1200

    /**
     * Read {@link UgcConfig#maxTitleLength}.
     */
    val maxImageHeight: Int
        get() = ugcSettings.maxTitleLength ?: 1000

    /**
     * Read {@link UgcConfig#veBeautyWhiteIntensity}.
     */
    val maxConcurrentUploads: Int
        get() = ugcSettings.veBeautyWhiteIntensity ?: 20

    /**
     * Read {@link UgcConfig#veBeautySmoothIntensity}.
     */
    val maxConcurrentDownloads: Int
        get() = ugcSettings.veBeautySmoothIntensity ?: 20

    /**
     * Read {@link UgcConfig#veInputTextSizeSp}.
     */
    val pageSize: Int
        get() = ugcSettings.veInputTextSizeSp ?: 24

    /**
     * Read {@link UgcConfig#minImageCompressSizeKB}.
     */
    val maxPageCount: Int
        get() = ugcSettings.minImageCompressSizeKB ?: 100

    /**
     * Read {@link UgcConfig#enableUploadGif}.
     */
    val isPrefetchEnabled: Boolean
        get() = ugcSettings.enableUploadGif ?: false

    /**
     * Read {@link UgcConfig#uploadGifMaxSize}.
     */
    val prefetchBytes: Long
        get() = ugcSettings.uploadGifMaxSize ?: 3L * 1024L * 1024L

    /**
     * Read {@link UgcConfig#veDefaultFrontCamera}.
     */
    val isRetryEnabled: Boolean
        get() = ugcSettings.veDefaultFrontCamera ?: true

    /**
     * Read {@link UgcConfig#enableVePreload}.
     */
    val isCompressionEnabled: Boolean
        get() = ugcSettings.enableVePreload ?: false

    /**
     * Read {@link UgcConfig#vePreloadEffectSize}.
     */
    val maxAttempts: Int
        get() = ugcSettings.vePreloadEffectSize ?: 2

    /**
     * Read {@link UgcConfig#vePreloadStickerSize}.
     */
    val batchSize: Int
        get() = ugcSettings.vePreloadStickerSize ?: 2

    /**
     * Read {@link UgcConfig#templateCanUserPerceive}.
     */
    val isLogEnabled: Boolean
        get() = ugcSettings.templateCanUserPerceive ?: false

    /**
     * Reads UgcConfig#ugcVeEffectRecommendCount, and gives 3 when it is unset.
     */
    val threadCount: Int
        get() = ugcSettings.ugcVeEffectRecommendCount ?: 3

    /**
     * Read {@link UgcConfig#veDynamicStickerUsernameLength}.
     */
    val queueCapacity: Int
        get() = ugcSettings.veDynamicStickerUsernameLength ?: 25

    /**
     * Read {@link UgcConfig#draftMaxCount}.
     */
    val cacheLimit: Int
        get() = ugcSettings.draftMaxCount ?: 100

    /**
     * Read {@link UgcConfig#enableWorkSpaceClear}.
     */
    val isTrackingEnabled: Boolean
        get() = ugcSettings.enableWorkSpaceClear ?: false

    /**
     * Read {@link UgcConfig#lubanImageWidthAlignment}.
     */
    val timeoutSeconds: Int
        get() = ugcSettings.lubanImageWidthAlignment ?: -1

    /**
     * Read {@link UgcConfig#compressStandardQuality}.
     */
    val cacheExpireSeconds: Int
        get() = ugcSettings.compressStandardQuality ?: 60

    /**
     * Read {@link UgcConfig#forceCompileHighBitrateVideoOnAndroid6}.
     */
    val originCompression: Boolean
        get() = ugcSettings.forceCompileHighBitrateVideoOnAndroid6 ?: false

    /**
     * Read {@link UgcConfig#repostHintContent}.
     */
    val backupHost: String?
        get() {
            val config = ugcSettings.repostHintContent
            // Null, empty and whitespace-only values all become null, so callers only have to
            // check for null. A non-blank value is returned untrimmed, with any surrounding spaces
            // kept.
            return if (config == null || config.isBlank()) null else config
        }

    /**
     * Read {@link UgcConfig#repostTitleContent}.
     */
    val cdnHost: String?
        get() {
            val config = ugcSettings.repostTitleContent
            // Same blank-to-null rule as backupHost. Keep the three host getters consistent.
            return if (config == null || config.isBlank()) null else config
        }

    /**
     * Read {@link UgcConfig#repostButtonContent}.
     */
    val uploadHost: String?
        get() {
            val config = ugcSettings.repostButtonContent
            // Same blank-to-null rule as backupHost and cdnHost.
            return if (config == null || config.isBlank()) null else config
        }

    /**
     * Read {@link UgcConfig#columnsOfMediaChooser}: the columns of the media chooser's grid.
     */
    fun mediaChooserSpanCount(): Int = ugcSettings.columnsOfMediaChooser ?: 4

    /**
     * Read {@link UgcConfig#minRecordDurationSec}: the shortest video the camera may hand on, in seconds.
     */
    fun minCaptureVideoDuration(): Int = ugcSettings.minRecordDurationSec ?: 3

    /**
     * The media chooser's limits, read by SettingsMediaConfigProvider: how many videos may be
     * picked, the longest video in seconds, the smallest and total sizes in bytes (0 for none),
     * and whether the chooser is on.
     */
    fun getMaxVideoCount(): Int = ugcSettings.maxLocalVideoCount ?: 1
    fun getMaxVideoDuration(): Int = ugcSettings.maxLocalVideoDurationSec ?: 30
    fun getMinFileSize(): Int = ugcSettings.minLocalFileSize ?: 0
    fun getMaxTotalSize(): Long = ugcSettings.maxLocalTotalSize ?: 0L
    fun getMaxTotalLimit(): Long = ugcSettings.maxLocalTotalLimit ?: 0L
    fun isMediaChooserEnabled(): Boolean = ugcSettings.enableRefactoredAlbum ?: false

    /**
     * Whether the lite video editor offers music and volume; no setting names it, so it is off.
     */
    fun shouldEnableBGMEditor(): Boolean = false

    /**
     * Whether media are compressed before upload.
     */
    fun isUploadCompressEnabled(): Boolean = !UgcSettings.disableCompress()
}
