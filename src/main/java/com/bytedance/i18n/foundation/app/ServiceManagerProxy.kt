/*
 * Gives the init framework one shared object whose service lookups go straight to the app's
 * ServiceManager.
 */
package com.bytedance.i18n.foundation.app

import com.bytedance.lego.init.IServiceManager
import com.bytedance.news.common.service.manager.ServiceManager

/**
 * Hands the app's service manager to the init framework.
 */
class ServiceManagerProxy private constructor() : IServiceManager {
  override fun <T> getService(clazz: Class<T>): T? = ServiceManager.getService(clazz)

  companion object {
    private val instance = ServiceManagerProxy()

    // The result is typed Any, so a caller must cast it before using it as an IServiceManager.
    @JvmStatic
    fun instance(): Any = instance
  }
}
