/*
 * Supplies app-level settings to a host SDK interface: an extra-config object that carries the
 * user's invite-code state, a task count and task name read from the PolarisHost service, and a
 * schema opener. Before routing a schema through openUrlInContext, the opener reports a
 * category-entry event when the schema is a main-page one.
 */
package com.ss.android.buzz.polaris.luckycat.config

import android.content.Context
import android.net.Uri
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.ug.sdk.luckycat.api.c.c
import com.bytedance.ug.sdk.luckycat.api.model.AppExtraConfig
import com.ss.android.buzz.polaris.PolarisHost
import com.ss.android.buzz.polaris.source.UserInfoHelper
import com.ss.android.buzz.polaris.statistics.PolarisEvents
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

class LuckyCatAppConfig : c {
  override fun d(): AppExtraConfig = buildAppExtraConfig()
  /**
   * The service is looked up again on every call, so a() and b() return the current maxCount and
   * taskName rather than cached values.
   */
  override fun a(): Int = ClassRegistry.getService(PolarisHost::class.java, 211, 2).maxCount
  override fun b(): String = ClassRegistry.getService(PolarisHost::class.java, 211, 2).taskName
  override fun c(): String = ""

  private fun buildAppExtraConfig(): AppExtraConfig {
    return AppExtraConfig.Builder()
        .c(true)
        .b(false)
        .d(true)
        .e(true)
        .a(false)
        .f(UserInfoHelper.hasInviteCode())
        .a(UserInfoHelper.getInviteCode())
        .build()
  }

  private fun trackCategoryFromSchema(schema: String?) {
    schema?.run {
      if (startsWith("sslocal://main")) {
        try {
          val categoryId = Uri.parse(this).getQueryParameter("category_id")
          AsyncEventDispatcher.dispatchEvent(PolarisEvents.EnterCategoryEvent(categoryId))
        } catch (ignored: Exception) {
        }
      }
    }
  }

  override fun a(context: Context?, schema: String?): Boolean {
    trackCategoryFromSchema(schema)
    // A null schema returns false without opening anything; the tracking call before it does
    // nothing for null.
    return schema?.let { openUrlInContext(it, context) } ?: false
  }
}
