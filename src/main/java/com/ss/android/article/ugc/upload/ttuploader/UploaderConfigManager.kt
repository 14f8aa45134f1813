/*
 * Resolves upload tuning values from three layers. The first is an override service, consulted on
 * each call for hosts and user keys. The second is an UploadConfigData read lazily from
 * ITTUploaderSettings, and the third is the defaults built in init. Each getter calls
 * ensureConfigLoaded, then reads overrideConfig and falls back to defaultConfig; netType getters
 * go through resolveTransferConfig to pick the image, video, audio or file block. Loading a config
 * also pushes a DNS mode to TTUploadResolver when dns_type changes.
 */
package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.android.device.IDeviceIdProvider
import com.ss.android.application.app.upload.IUploadOverrideService
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.upload.ttuploader.UploaderConfig.TransferConfig
import com.ss.android.article.ugc.upload.ttuploader.UploaderConfig.UploadConfigData
import com.ss.ttuploader.TTUploadResolver

object UploaderConfigManager : UploaderConfig {

    /**
     * Stays null while the settings return null, and in that case ensureConfigLoaded fetches again
     * on every call.
     */
    private var overrideConfig: UploadConfigData? = null
    /**
     * Never replaced; its fields are filled once in init and serve as the fallback for every
     * value.
     */
    private val defaultConfig = UploadConfigData()

    init {
        // Runs on first use of this object, so the UGC dependency and its CDN service must be
        // available by then.
        val uploadService = UgcDependencies.getDepend().getUploadCdn()
        defaultConfig.fileHost = uploadService.getFileHost()
        defaultConfig.videoHost = uploadService.getVideoHost()
        defaultConfig.userKey = "YOUR_UPLOADER_USER_KEY"
        defaultConfig.userKeyVa = "YOUR_UPLOADER_USER_KEY_VA"

        val imageTransferConfig = TransferConfig()
        val videoTransferConfig = TransferConfig()
        val audioTransferConfig = TransferConfig()
        val fileTransferConfig = TransferConfig()

      
        // Images get one more whole-file retry than the other three media.
        imageTransferConfig.file_retry_count = 2
        videoTransferConfig.file_retry_count = 1
        audioTransferConfig.file_retry_count = 1
        fileTransferConfig.file_retry_count = 1

        
        // All four media use the same slice size, 0x80 * 0x1000 = 524288.
        imageTransferConfig.slice_size = 0x80 * 0x1000
        videoTransferConfig.slice_size = 0x80 * 0x1000
        audioTransferConfig.slice_size = 0x80 * 0x1000
        fileTransferConfig.slice_size = 0x80 * 0x1000

        imageTransferConfig.slice_retry_count = 1
        videoTransferConfig.slice_retry_count = 1
        audioTransferConfig.slice_retry_count = 1
        fileTransferConfig.slice_retry_count = 1

        imageTransferConfig.slice_timeout = 45
        videoTransferConfig.slice_timeout = 45
        audioTransferConfig.slice_timeout = 45
        fileTransferConfig.slice_timeout = 45

        imageTransferConfig.socket_count = 1
        videoTransferConfig.socket_count = 1
        audioTransferConfig.socket_count = 1
        fileTransferConfig.socket_count = 1

        imageTransferConfig.enable_cache_control = true
        videoTransferConfig.enable_cache_control = true
        audioTransferConfig.enable_cache_control = true
        fileTransferConfig.enable_cache_control = true

        imageTransferConfig.max_tcp_fail_time = 90
        videoTransferConfig.max_tcp_fail_time = 90
        audioTransferConfig.max_tcp_fail_time = 90
        fileTransferConfig.max_tcp_fail_time = 90


        // Only the video and file blocks get extern_net, and only video gets enable_quic. The
        // other blocks keep TransferConfig's 0, and no default block sets open_resume or the
        // buffering timeout.
        videoTransferConfig.extern_net = 0x3e
        fileTransferConfig.extern_net = 0x3e

        videoTransferConfig.enable_quic = 1

        defaultConfig.video_config = videoTransferConfig
        defaultConfig.image_config = imageTransferConfig
        defaultConfig.audio_config = audioTransferConfig
        defaultConfig.file_config = fileTransferConfig

        defaultConfig.videoHttpsFlags = 1
        defaultConfig.imageHttpsFlags = 1
    }

    /**
     * A non-null custom query from the override service wins; otherwise one is built from the app,
     * user, device and region ids.
     */
    override fun getUserKey(): String {
        val s = ClassRegistry.require(IUploadOverrideService::class.java, 761, 1).getCustomUserKeyQuery()
        if (s == null) {
            return buildQueryString()
        }
        return s
    }

    /**
     * Only the loaded config's video block can set this, and the default blocks are never read. A
     * null overrideConfig, video_config or timeout gives 30, and because ensureConfigLoaded is not
     * called, it stays 30 until another getter has loaded the settings.
     */
    override fun getBufferingUploadTimeout(): Long {
        overrideConfig?.run {
            video_config?.run {
                buffering_upload_timeout_in_s?.let { return it }
            }
        }
        return 30L
    }
    
    private fun buildQueryString(): String {
        val deviceProvider = ClassRegistry.require(IDeviceIdProvider::class.java, 89, 1)
        val applicationInfo = AppContextHolder.getAppInfo()
        // Yields appid=<id>&uid=<uid>&did=<device>&region=<region>, with an empty region when
        // RegionHelper returns null.
        return "appid=" + applicationInfo.getAppId() + "&uid=" + ClassRegistry.require(AccountService::class.java, 299, 1).getUserId() + "&did=" + deviceProvider.getDeviceId() + "&region=" + (RegionHelper.getRegion(applicationInfo.getApplication() as Context) ?: "")
    }

    /**
     * The null test runs only outside the lock, so two first callers may each fetch and apply the
     * settings in turn. The context argument is not read.
     */
    private fun ensureConfigLoaded(context: Context) {
        if (overrideConfig == null) {
            synchronized(this) {
                val settings = SettingsAccessor.obtain(ITTUploaderSettings::class)
                val config = settings.getConfigData()
                applyConfig(config)
            }
        }
    }

  
    /**
     * trySetDNSType must run before the assignment, because it compares the new dns_type with the
     * one still held in overrideConfig.
     */
    private fun applyConfig(config: UploadConfigData?) {
        trySetDNSType(config)
        overrideConfig = config
    }

    /**
     * Acts only on a change of dns_type. A first load with dns_type 0 differs from null but
     * matches no branch, so the resolver is left alone. Reloading 2 after 2 does nothing, while
     * switching from 2 to 3 calls setDNSType(2, 3, 0, 5, 60).
     */
    private fun trySetDNSType(config: UploadConfigData?) {
        val curDNSType = config?.dns_type
        val oldDNSType = overrideConfig?.dns_type

      
        if (oldDNSType != curDNSType) {
            
            if (curDNSType != null && curDNSType == 2) {
                val dnsCacheTime = 60
                TTUploadResolver.setDNSType(2, 0, 3, 5, dnsCacheTime)

            }
            else if (curDNSType != null && curDNSType == 1) {
                val dnsCacheTime = 60
                TTUploadResolver.setDNSType(1, 0, 3, 5, dnsCacheTime)
            }
            else if (curDNSType != null && curDNSType == 3) {
                val dnsCacheTime = 60
                // Mode 3 passes 2 as the first argument and swaps the second and third arguments
                // relative to modes 1 and 2.
                TTUploadResolver.setDNSType(2, 3, 0, 5, dnsCacheTime)
            }
        }
    }

    /**
     * Falls back per block: a loaded config whose video_config is null still gets the default
     * video block. netType 4 throws "unsupported net type: 4".
     */
    private fun resolveTransferConfig(netType: Int): TransferConfig {
        var config: TransferConfig? = null
        with(overrideConfig) {
            when (netType) {
                0 -> config = this?.image_config ?: defaultConfig.image_config
                1 -> config = this?.video_config ?: defaultConfig.video_config
                2 -> config = this?.audio_config ?: defaultConfig.audio_config
                3 -> config = this?.file_config ?: defaultConfig.file_config
            }
        }
        if (config != null) {
            return config!!
        }
        throw RuntimeException("unsupported net type: $netType")
    }

    /**
     * The region chooses between userKey and userKeyVa, each with its own default, and a non-null
     * custom key from the override service then replaces either.
     */
    override fun getUserKeyForRegion(context: Context): String? {
        ensureConfigLoaded(context)
        var userKey: String?
        with(overrideConfig) {
            val regionProvider = RegionHelper.resolveRegion(context)
            if (regionProvider.isPrimary()) {
                userKey = this?.userKey ?: defaultConfig.userKey
            } else {
                userKey = this?.userKeyVa ?: defaultConfig.userKeyVa
            }
        }
        val uploadService = ClassRegistry.require(IUploadOverrideService::class.java, 761, 1)
        val server = uploadService.getCustomUserKey()
        if (server != null) {
            userKey = server
        }
        return userKey
    }

    /**
     * Precedence is the override service's host, then the loaded fileHost, then the CDN default;
     * when all are null it throws instead of returning null.
     */
    override fun getFileHost(context: Context): String? {
        ensureConfigLoaded(context)
        val uploadService = ClassRegistry.require(IUploadOverrideService::class.java, 761, 1)
        var fileHost = uploadService.getCustomHost()
        if (fileHost == null) {
            fileHost = overrideConfig?.fileHost
        }
        if (fileHost == null) {
            fileHost = defaultConfig.fileHost
        }
        if (fileHost == null) {
            throw IllegalStateException("FileHost should not be null")
        }
        return fileHost
    }

    /**
     * The loaded host is chosen by region, but the override service's host replaces it and the
     * final default ignores region. A non-primary region with no videoHostVa therefore gets
     * defaultConfig.videoHost.
     */
    override fun getVideoHost(context: Context): String? {
        ensureConfigLoaded(context)
        var host: String? = null
        with(overrideConfig) {
            val regionProvider = RegionHelper.resolveRegion(context)
            if (regionProvider.isPrimary()) {
                host = this?.videoHost
            } else {
                host = this?.videoHostVa
            }
        }
        val server = ClassRegistry.require(IUploadOverrideService::class.java, 761, 1).getCustomHost()
        if (server != null) {
            host = server
        }
        if (host == null) {
            host = defaultConfig.videoHost
        }
        if (host == null) {
            throw IllegalStateException("VideoHost should not be null")
        }
        return host
    }

    /**
     * Each netType getter loads if needed, then reads one field of the block that
     * resolveTransferConfig chose.
     */
    override fun getFileRetryCount(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return resolveTransferConfig(netType).file_retry_count
    }

    override fun getSliceRetryCount(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return resolveTransferConfig(netType).slice_retry_count
    }

    override fun getSocketCount(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return resolveTransferConfig(netType).socket_count
    }

    override fun getSliceSize(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return resolveTransferConfig(netType).slice_size
    }

    /**
     * A loaded config is used whole here, so a key it lacks takes UploadConfigData's own default
     * rather than defaultConfig's value.
     */
    override fun isExternDnsEnabled(context: Context): Boolean {
        ensureConfigLoaded(context)
        return (overrideConfig ?: defaultConfig).enable_extern_dns
    }

    override fun getVideoHttpsFlags(context: Context): Int {
        ensureConfigLoaded(context)
        return (overrideConfig ?: defaultConfig).videoHttpsFlags
    }

    override fun getSliceTimeout(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return resolveTransferConfig(netType).slice_timeout
    }

    override fun getImageHttpsFlags(context: Context): Int {
        ensureConfigLoaded(context)
        return (overrideConfig ?: defaultConfig).imageHttpsFlags
    }

    override fun getMaxTcpFailTime(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return resolveTransferConfig(netType).max_tcp_fail_time
    }

    /**
     * A null open_resume, enable_quic or extern_net in the chosen block reads as false or 0, so
     * these getters never return null.
     */
    override fun isOpenResume(context: Context, netType: Int): Boolean {
        ensureConfigLoaded(context)
        return resolveTransferConfig(netType).open_resume ?: false
    }

    override fun getEnableQuic(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return resolveTransferConfig(netType).enable_quic ?: 0
    }

    override fun getExternNet(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return resolveTransferConfig(netType).extern_net ?: 0
    }

}
