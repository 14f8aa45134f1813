/*
 * Supplies URL-related settings and performs network calls: path strings chosen by region, a list
 * of domains, a base host chosen by data-centre region, query decoration of page URLs, and GET and
 * POST requests through FrameApiClient. Preparing a URL in a(Context, String) also starts a
 * background job that reports "polaris" as the selected source.
 */
package com.ss.android.buzz.polaris.luckycat.config

import android.content.Context
import android.net.Uri
import com.bytedance.i18n.browser.service.BrowserDomainService
import com.bytedance.i18n.business.growth.api.source.MediaSourceProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.region.RegionIdc
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.dependency.DependencyCallback
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.bytedance.ug.sdk.luckycat.api.c.l
import com.ss.android.buzz.polaris.source.UserInfoHelper
import com.ss.android.domain.settings.DomainSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class LuckyCatUrlConfig : l {
  /**
   * A region code of "VN" gives the referral path; every other code, including an unrecognised
   * one, gives "luckycat/spicy".
   */
  override fun b(): String = if (RegionHelper.getRegionCode(AppContextHolder.getInstance().getContext()) == "VN") {
    "luckycat/i18n/helo/referral"
  } else "luckycat/spicy"

  /**
   * Works on a mutable copy of the browser service's domains, then appends defaultHost,
   * fallbackHost and the DomainSettings domain. Duplicates are kept.
   */
  override fun d(): List<String> {
    return ClassRegistry.getService(BrowserDomainService::class.java, 361, 1).getDomains()
        .toMutableList()
        .apply {
          add(defaultHost)
          add(fallbackHost)
          add(ClassRegistry.getService(DomainSettings::class.java, 667, 2).getDomain())
        }
  }

  /**
   * Read once when the object is constructed, so later changes to the API host are not reflected
   * here.
   */
  @JvmField
  val defaultHost: String = NetworkApiHolder.getApiHost()
  @JvmField
  val fallbackHost: String = "api16-normal-useast1a.api-service.example"

  override fun a(): String {
    val isAlphaHost = RegionHelper.getRegionIdc(AppContextHolder.getInstance().getContext()) == RegionIdc.SeaIdc
    val host = if (isAlphaHost) {
      defaultHost
    } else {
      fallbackHost
    }
    return "https://$host"
  }

  override fun a(
      activity: Context?,
      url: String?
  ): String {
    // The statistics job is launched without waiting for it. The URL is returned unchanged, and
    // null becomes "".
    initStatisticsAsync()
    return url ?: ""
  }

  @Throws(Exception::class)
  override fun a(
      type: Int,
      url: String?
  ): String {
    // A null URL is sent as "", and any request exception propagates to the caller.
    return FrameApiClient.getAsString(url ?: "")
  }

  override fun c(): String = "luckycat/spicy_fission"

  override fun a(
      url: String?,
      isMainPage: Boolean
  ): String {
    url ?: return ""
    val info = UserInfoHelper.getAppInfo()
    info.put("original_query_platform", "luckycat")
    val buildUrl = Uri.parse(url).buildUpon().apply {
      info.forEach { appendQueryParameter(it.key, it.value) }
      appendQueryParameter("bounce_disable", "1")
      appendQueryParameter("media_source", ClassRegistry.getService(MediaSourceProvider::class.java, 48, 2).getMediaSource())
    }.toString()
    return buildUrl
  }

  override fun a(
      stringBuilder: MutableMap<String, String>?,
      isMainPage: Boolean
  ) {
    // Copies the app info into the caller's map, overwriting matching keys; a null map is left
    // alone.
    stringBuilder?.run { putAll(UserInfoHelper.getAppInfo()) }
  }

  @Throws(Exception::class)
  override fun a(
      type: Int,
      url: String?,
      json: JSONObject?
  ): String {
    // A null JSON object is sent as an empty body string.
    return FrameApiClient.postJsonString(url ?: "", body = json?.toString() ?: "")
  }

  private fun initStatisticsAsync() {
    // A fresh scope is created on every call and is not tied to any lifecycle, so nothing cancels
    // the job once it starts.
    CoroutineScope(ThreadPools.getBackgroundDispatcher()).launch {
      ClassRegistry.getService(DependencyCallback::class.java, 656, 2).onSourceSelected("polaris")
    }
  }
}
