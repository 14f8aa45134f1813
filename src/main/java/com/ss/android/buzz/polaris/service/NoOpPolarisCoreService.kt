package com.ss.android.buzz.polaris.service

import android.app.Activity
import android.content.Context
import com.ss.android.buzz.Banner
import com.ss.i18n.share.service.PollenShareCallback

class NoOpPolarisCoreService : PolarisCoreService {
  override fun onActivityReady(activity: Activity) {
  }

  override fun onDestroy() {
  }

  override fun reset() {
  }

  override fun getRewardState(): Boolean? {
    return null
  }

  override fun isDownloading(): Boolean {
    return false
  }

  override fun isLoggedIn(): Boolean {
    return false
  }

  override fun isEnabled(): Boolean {
    return false
  }

  override fun isBannerClickable(banner: Banner): Boolean {
    return false
  }

  override fun onShare(context: Context, shareContent: String?, payload: Map<String, Any>?) {

  }

  override fun getSupportedTypes(): List<Int> = listOf(0, 0)

  override fun setSupportedTypes(list: List<Int>?) {
  }

  override fun createShareModel(model: Any): PollenShareCallback? {
    return null
  }
}
