/*
 * Sets up the Lynx runtime for the app. initialize configures BDLynx with the device id, a Gecko
 * resource module, the template providers and the host dependency, registers a font loader, and
 * reports the result to an optional callback. initBdLynx is a separate path that registers the
 * Gecko module and the Gecko template provider directly. Both paths share the lynxInitialized
 * flag. Fonts named by Lynx pages are read from the app assets for local faces, or downloaded into
 * a fonts folder under the app workspace and loaded through the typeface cache in TypeFaceLancet.
 */
package com.bytedance.i18n.foundation.init_lynx

import android.graphics.Typeface
import com.bytedance.android.monitor.HybridMonitor
import com.bytedance.android.monitor.settings.MonitorSwitch
import com.bytedance.geckox.GeckoConfig
import com.bytedance.i18n.applog.AppLogApi as AppLogManager
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.common.settings.accessors.LocalSettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.resource.config.CacheDirConfig
import com.bytedance.i18n.foundation.resource.config.ChannelConfig
import com.bytedance.i18n.foundation.settings.ILynxLocalSettings
import com.bytedance.i18n.sdk.context.AppContextHolder as AppInfoHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.reportError
import com.bytedance.i18n.sdk.lynx.config.LynxConfig
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateCallback
import com.bytedance.i18n.business.storage.lib.interfaces.StorageWorkspace
import com.bytedance.sdk.bdlynx.BDLynx
import com.bytedance.sdk.bdlynx.base.BdlynxModule
import com.bytedance.sdk.bdlynx.base.service.ServiceLocator
import com.bytedance.sdk.bdlynx.gecko.GeckoModule
import com.bytedance.sdk.bdlynx.template.provider.builtin.BuiltInTemplateProvider
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateProvider
import com.bytedance.sdk.bdlynx.template.provider.gecko.GeckoTemplateProvider
import com.bytedance.sysoptimizer.TypeFaceLancet
import com.bytedance.sysoptimizer.TypeFaceOptimizer
import com.lynx.tasm.LynxEnv
import com.lynx.tasm.fontface.FontFace
import com.lynx.tasm.provider.j
import java.io.File

object LynxInitializer {

    /**
     * Set by initBdLynx as soon as it starts, and by initialize when a device id is known. It
     * makes initBdLynx run its body at most once and gates adding the Gecko template provider.
     */
    private var lynxInitialized: Boolean = false

    /**
     * Font loader registered by registerFontLoader. It resolves local faces from the assets fonts
     * folder and http faces by download, and otherwise defers to the parent implementation.
     */
    class LynxFontFaceLoader : com.lynx.tasm.b.c.a_2() {
        override fun a(
            descriptor: com.lynx.tasm.behavior.j?,
            type: FontFace.TYPE?,
            nameOrUrl: String?
        ): Typeface? {
            try {
                // A LOCAL face names a file under assets/fonts, so "Roboto.ttf" is read from
                // fonts/Roboto.ttf. If creating it throws, the parent implementation is used
                // instead.
                if (type == FontFace.TYPE.LOCAL) {
                    val fontFamily = "fonts/$nameOrUrl"
                    val typeface =
                        Typeface.createFromAsset(
                            AppInfoHolder.getInstance().getApplication().assets, fontFamily
                        )
                    return typeface
                }
            } catch (e: Throwable) {
                return super.a(descriptor, type, nameOrUrl)
            }
            // Any name starting with "http", so https as well, is treated as a remote font URL. A
            // null result from fetchTypeface is returned as it is and is not handed to the parent.
            if (nameOrUrl != null && nameOrUrl.startsWith("http")) {
                return LynxInitializer.fetchTypeface(nameOrUrl)
            }
            return super.a(descriptor, type, nameOrUrl)
        }
    }

    private  fun registerFontLoader() {
        com.lynx.tasm.b.c.a(LynxFontFaceLoader())
    }

    /**
     * Supplied to BDLynx.init through providersProvider. Built-in templates come first. The Gecko
     * provider is added only when Gecko is enabled and lynxInitialized is set, which initialize
     * does only for a non-empty device id.
     */
    private fun createTemplateProviders(): List<TemplateProvider> {
        val lynxConfig = ClassRegistry.require(LynxConfig::class.java, 767, 1)
        return buildList {
            if (lynxConfig.builtInTemplateEnabled()) {
                add(BuiltInTemplateProvider())
            }
            if (lynxConfig.geckoEnabled() && lynxInitialized) {
                add(GeckoTemplateProvider())
            }
        }
    }

    /**
     * Passes LynxConfig.debuggable() to the Lynx environment. Monitoring is switched on
     * unconditionally before HybridMonitor is initialized with the application.
     */
    fun initEnvironment() {
        val env: LynxEnv = LynxEnv.e()
        val lynxConfig = ClassRegistry.require(LynxConfig::class.java, 767, 1)
        env.i(lynxConfig.debuggable())
        MonitorSwitch.setEnabled(true)
        HybridMonitor.getInstance().init(AppInfoHolder.getInstance().getApplication())
    }

    /**
     * Prefers the AppLog device id and saves it to local settings, so a later call made before
     * AppLog has an id can fall back to the last saved value. If both are empty the result is
     * empty.
     */
    private fun resolveDeviceId(): String {
        val appLogDeviceId = AppLogManager.getAppLog().getDeviceId()
        if (appLogDeviceId.isNotEmpty()) {
            LocalSettingsAccessor.obtain(ILynxLocalSettings::class).setLynxDeviceID(appLogDeviceId)
        }
        return appLogDeviceId.ifEmpty {
            LocalSettingsAccessor.obtain(ILynxLocalSettings::class).getLynxDeviceID()
        }
    }

    fun initBdLynx() {
        // The flag is set before any other work, so this body runs at most once, even if a later
        // step throws.
        if (lynxInitialized) return

        lynxInitialized = true

        val deviceId = resolveDeviceId()
        val lynxConfig = ClassRegistry.require(LynxConfig::class.java, 767, 1)

        // createResources yields at most one GeckoModule, and it is registered only when
        // GeckoConfig.build returned non-null.
        createResources(deviceId).firstOrNull()?.let {
            ServiceLocator.register(it)
        }

        if (lynxConfig.geckoEnabled() && lynxInitialized) {
            BDLynx.registerProvider(provider = GeckoTemplateProvider())
        }
    }

    @JvmStatic
    fun createTypefaceFromFile(file: File): Typeface {
        return Typeface.createFromFile(file)
    }

    // 复用 TypeFaceLancet 中的缓存机制
    @JvmStatic
    fun loadTypefaceCached(file: File): Typeface? {
        // With the optimizer switch off, every call reads the file again and nothing is cached.
        if (!TypeFaceOptimizer.getSwitch()) {
            return createTypefaceFromFile(file)
        }

        val path = file.path ?: return createTypefaceFromFile(file)

        // The cache key is the file path, so the same path returns the stored Typeface even if the
        // file on disk has since changed.
        if (TypeFaceLancet.cache.contains(path)) {
            return TypeFaceLancet.cache[path]
        }

        val typeFace: Typeface? = createTypefaceFromFile(file)

        typeFace?.let {
            TypeFaceLancet.cache.put(path, it)
            return it
        }

        return createTypefaceFromFile(file)
    }

    /**
     * Looks for the font at <workspace files dir>/fonts/<name from URL>. An existing file is
     * loaded without downloading. Otherwise the font is downloaded there, and the file is kept
     * only when the download reports success. Any exception results in null.
     */
    private fun fetchTypeface(fontUrl: String?): Typeface? {
        if (fontUrl == null) {
            return null
        }
        var typeface: Typeface? = null
        val filesDir = StorageWorkspace.UG.getWorkspaceDirInFiles(AppInfoHolder.getInstance().getApplication(), true)

        val fontDir = "${filesDir?.absolutePath}/fonts"
        try {
            val name: String = DownloadUtil.getNameFromUrl(fontUrl)
            val fontFile = File("$fontDir/$name")
            if (fontFile.exists()) {
                typeface = loadTypefaceCached(fontFile)
                return typeface
            }
            val success = DownloadUtil.get().download(fontUrl, fontDir, name)
            val downloadFile = File("$fontDir/$name")
            if (downloadFile.exists()) {
               // A file left by a failed download is deleted, so a later call's exists() check
               // does not load it as a finished font.
               if (success) {
                   typeface = loadTypefaceCached(downloadFile)
               } else {
                   downloadFile.delete()
               }
            }
        } catch (e: Exception) {
            // Any failure leaves the typeface null
        }
        return typeface
    }

    /**
     * Uses GECKO_CHANNEL as both the remote and the local channel, together with the app version,
     * device channel, device id and the CacheDirConfig path as the root directory. Returns a
     * one-element list holding a GeckoModule, or an empty list when build() gives null.
     */
    private fun createResources(deviceId: String): List<BdlynxModule> {
        val channel = PolarisFeatureFlags.GECKO_CHANNEL
        val appInfoHolder = AppInfoHolder.getInstance()
        val versionName = appInfoHolder.getVersionName()
        val registry = ClassRegistry.require(CacheDirConfig::class.java, 671, 2)
        val cacheDir = registry.path()
        val versionCode = appInfoHolder.getVersionCode().toLong()
        val cacheRegistry = ClassRegistry.require(ChannelConfig::class.java, 670, 1)
        val deviceChannel = cacheRegistry.channel()

        val resources = GeckoConfig.Builder(appInfoHolder.getApplication())
            .setChannels(arrayOf(channel))
            .setLocalChannels(arrayOf(channel))
            .setVersionName(versionName)
            .setVersionCode(versionCode)
            .setDeviceChannel(deviceChannel)
            .setDeviceId(deviceId)
            .setRootDir(File(cacheDir))
            .build()

        return resources?.let {
            listOf(
                GeckoModule(
                    appInfoHolder.getApplication(),
                    it,
                    null
                )
            )
        } ?: emptyList()
    }

    /** Starts the set-up (or reports at once when it is done); the callback hears how it went. */
    fun addCallback(callback: LynxTemplateCallback) = initialize(callback)

    /**
     * Returns at once with success when BDLynx is already initialized. Otherwise any exception
     * thrown during setup is logged and reported through onFailure with its message, or
     * "Throwable" when it has none.
     */
    fun initialize(callback: LynxTemplateCallback?) {
        if (BDLynx.isInitialized) {
            callback?.onSuccess()
            return
        }

        runCatching {
            val deviceId = resolveDeviceId()
            // The provider is optional and is handed to the Lynx environment only when
            // ClassRegistry has one registered.
            val jsProvider = ClassRegistry.getOrNull(j::class.java, 708, 1)
            if (jsProvider != null) {
                LynxEnv.e().a(jsProvider)
            }
            val lynxConfig = ClassRegistry.require(LynxConfig::class.java, 767, 1)
            val debugEnable = lynxConfig.debuggable()
            LynxEnv.e().a(debugEnable)
            BDLynx.init(AppInfoHolder.getInstance().getApplication()) {
                    application = AppInfoHolder.getInstance().getApplication()
                    debuggable = debugEnable
                    hostDepend = LynxPackageProvider()
                    // Without a device id, no Gecko components are supplied and lynxInitialized
                    // keeps its current value, which also leaves the Gecko template provider out
                    // of createTemplateProviders.
                    if (deviceId.isNotEmpty()) {
                        componentsProvider = {
                            createResources(deviceId)
                        }
                        lynxInitialized = true
                    }
                    providersProvider = {
                        createTemplateProviders()
                    }
            }
            // The font loader is registered after BDLynx.init returns, whether or not BDLynx ended
            // up initialized.
            registerFontLoader()
            // BDLynx.init can return without throwing yet leave BDLynx uninitialized, and that
            // case reaches onFailure with an empty message.
            BDLynx.isInitialized.let {
                if (it) {
                    callback?.onSuccess()
                } else {
                    callback?.onFailure("")
                }
            }
        }.onFailure {
            CoreUtils.logger.reportError(it)
            callback?.onFailure(it.message ?: "Throwable")
        }
    }
}
