/*
 * Sets up the Frontier client once, starts it when both device and install IDs are available, and
 * later pushes a rebuilt config when device info, channel or region data center changes.
 * initIfNeeded calls doInit, which runs at most once and, in the main process, registers
 * subscribers and a region listener; it then starts the client through registerDevice only if it
 * has not started yet. After that, syncDeviceInfo, RegionChangeHandler and outside callers go
 * through updateDevice, which does nothing until the client has started. The last* fields are
 * shared state, written by registerDevice and updateDevice and used to skip updates that change
 * nothing.
 */
package com.bytedance.i18n.foundation.init

import android.os.Build
import android.text.TextUtils
import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.config.FoundationConfig
import com.bytedance.i18n.region.IdcChangeListener
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.region.RegionIdc
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.frontier.FrontierManager
import com.bytedance.i18n.sdk.core.frontier.FrontierSubscriber
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import java.util.Locale

/**
 * 负责Frontier的初始化，并在设备信息或区域变化时更新配置
 */
object AppLogManager {
  /**
   * Set inside the synchronized doInit; once true, later doInit calls return at once.
   */
  var initialized = false
  /**
   * Read when the object is first accessed, then reused as the pid of every config built here.
   */
  private val frontierPid = AppContextHolder.instance().appId()
  /**
   * This and the next three fields hold the values from the last start or update, so updateDevice
   * can skip a call that changes nothing.
   */
  private var lastDeviceId: String = ""
  private var lastInstallId: String = ""
  private var lastConfigKey: String = ""
  /**
   * Nullable because the channel passed in may be null; hasLastChannel treats null and blank
   * alike.
   */
  private var lastChannel: String? = ""

  fun hasLastChannel(): Boolean {
    // Becomes true only after registerDevice or updateDevice stored a non-null, non-blank channel.
    return !lastChannel.isNullOrBlank()
  }

  /**
   * 设备信息齐全时更新Frontier配置
   */
  fun syncDeviceInfo() {
    val deviceId = AppLogApi.deviceService().deviceId()
    val installId = AppLogApi.deviceService().installId()
    // Blank IDs are ignored; updateDevice also returns early if Frontier has not started.
    if (deviceId.isNotBlank() && installId.isNotBlank()) {
      updateDevice(deviceId, installId, AppLogApi.channelService().channel())
    }
  }

  /**
   * 初始化，并在设备信息齐全时启动Frontier
   */
  fun initIfNeeded() {
    try {
      if (FoundationConfig.instance().isInitDisabled()) return
      doInit()
      // Runs on each call that gets past the disabled check, including calls after the client has
      // started.
      FrontierManager.prepare()
      // Once started, later changes reach the client only through updateDevice.
      if (FrontierManager.isStarted()) return
      val deviceId = AppLogApi.deviceService().deviceId()
      // TextUtils.isEmpty rejects only null or empty strings, so a blank ID passes here, unlike
      // the isNotBlank checks used elsewhere.
      if (TextUtils.isEmpty(deviceId)) return
      val installId = AppLogApi.deviceService().installId()
      if (TextUtils.isEmpty(installId)) return
      registerDevice(deviceId, installId, AppLogApi.channelService().channel())
    } catch (e: Exception) {
      // Any failure is logged and swallowed, so the calling init code carries on.
      LogUtils.logException(CoreUtils.logger, e, true)
    }
  }

  /**
   * 初始化Frontier并注册订阅者，只执行一次
   */
  @Synchronized
  fun doInit(dryRun: Boolean = false) {
    if (FoundationConfig.instance().isInitDisabled()) return
    if (initialized) return
    initialized = true
    FrontierManager.init(AppContextHolder.instance().application(), dryRun)
    // Other processes only get FrontierManager.init, with no subscribers and no region listener.
    if (CoreUtils.processInfo.isMainProcess()) {
      ClassRegistry.iterator(FrontierSubscriber::class.java, 47, 7).forEach {
        if (it.serviceId() != 3) {
          FrontierManager.register(it)
        }
      }
      // From here on, a data-center change can rebuild the config through updateDevice.
      RegionHelper.addIdcChangeListener(RegionChangeHandler())
    }
  }

  /**
   * 启动Frontier并记录本次使用的设备信息
   */
  fun registerDevice(deviceId: String, installId: String, channel: String?) {
    try {
      val config = buildDeviceInfo(deviceId, installId, channel)
      // 更新缓存的configKey
      lastConfigKey = config.configKey()
      // The device, install and channel values are cached only after start returns; if it throws,
      // the catch leaves them unchanged.
      FrontierManager.start(config)
      lastDeviceId = deviceId
      lastInstallId = installId
      lastChannel = channel
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 构建Frontier配置
   */
  private fun buildDeviceInfo(
    deviceId: String,
    installId: String,
    channel: String?
  ): FrontierManager.Config {
    // Branches are checked in order, so the tertiary flag wins over the region: with the flag on
    // and region SeaIdc, tertiaryConfig is chosen.
    val frontierConfig = when {
      FoundationConfig.instance().useTertiaryFrontier() -> FrontierConfigs.tertiaryConfig
      RegionHelper.getRegionIdc(AppContextHolder.instance().application()) == RegionIdc.SeaIdc -> FrontierConfigs.secondaryConfig
      else -> FrontierConfigs.defaultConfig
    }
    val pid = frontierPid
    val fPid = frontierConfig.pid
    val versionCode = AppContextHolder.instance().versionCode()
    val appKey = frontierConfig.appKey
    // The only custom header is the device brand, lowercased with the default locale.
    val customHeaderHeader = linkedMapOf(
        "device_brand" to Build.BRAND.lowercase(Locale.getDefault())
    )
    val urls = frontierConfig.urls
    return FrontierManager.Config(
        pid,
        fPid,
        versionCode,
        channel,
        deviceId,
        installId,
        appKey,
        customHeaderHeader,
        urls
    )
  }

  /**
   * Frontier已启动时，若设备信息或配置有变化则更新
   */
  fun updateDevice(deviceId: String, installId: String, channel: String?) {
    try {
      if (!FrontierManager.isStarted()) return
      val config = buildDeviceInfo(deviceId, installId, channel)
      // With the same IDs and channel, an update still happens if a region or flag change picks a
      // config whose configKey differs.
      if (
          deviceId == lastDeviceId
          && installId == lastInstallId
          && lastChannel.equals(channel)
          && lastConfigKey == config.configKey()
      ) {
        return
      }
      // The caches are refreshed only after update returns; on an exception they keep their old
      // values, so the next call tries again.
      FrontierManager.update(config)
      lastDeviceId = deviceId
      lastInstallId = installId
      lastChannel = channel
      lastConfigKey = config.configKey()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 三套Frontier配置
   */
  object FrontierConfigs {
    /**
     * Nested object, built on first access; all three configs share the same fpid and differ only
     * in app key and URL.
     */
    val defaultConfig = FrontierConfig(
        pid = FoundationConfig.instance().frontierFpid(),
        appKey = FoundationConfig.instance().frontierAppKey(),
        urls = listOf(FoundationConfig.instance().frontierUrl())
    )
    val secondaryConfig = FrontierConfig(
        pid = FoundationConfig.instance().frontierFpid(),
        appKey = FoundationConfig.instance().frontierAppKeySecondary(),
        urls = listOf(FoundationConfig.instance().frontierUrlSecondary())
    )
    val tertiaryConfig = FrontierConfig(
        pid = FoundationConfig.instance().frontierFpid(),
        appKey = FoundationConfig.instance().frontierAppKeyTertiary(),
        urls = listOf(FoundationConfig.instance().frontierUrlTertiary())
    )
  }

  /**
   * Compared by value on pid, appKey and urls, and hashCode uses the same three fields to stay
   * consistent with equals.
   */
  class FrontierConfig(
    val pid: Int,
    val appKey: String,
    val urls: List<String>
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is FrontierConfig) return false

      if (pid != other.pid) return false
      if (appKey != other.appKey) return false
      if (urls != other.urls) return false

      return true
    }

    override fun hashCode(): Int {
      var result = pid
      result = 31 * result + appKey.hashCode()
      result = 31 * result + urls.hashCode()
      return result
    }

    override fun toString(): String {
      // The pid is labelled fPID in this output.
      return "FrontierConfig(fPID=$pid, appKey=$appKey, urls=$urls)"
    }
  }

  class RegionChangeHandler : IdcChangeListener {
    override fun onIdcChanged(previousIdc: RegionIdc, newIdc: RegionIdc) {
      // Before start, region changes are ignored; registerDevice reads the current region when it
      // builds the first config.
      if (!FrontierManager.isStarted()) {
        return
      }
      val deviceId = AppLogApi.deviceService().deviceId()
      val installId = AppLogApi.deviceService().installId()
      if (deviceId.isNotBlank() && installId.isNotBlank()) {
        updateDevice(deviceId, installId, AppLogApi.channelService().channel())
      }
    }
  }
}
