/*
 * Init task that hands the application from the build config to the locator's network client
 * service, and does nothing if no such service is found.
 */
package com.ss.android.article.pagenewark.boot.module

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.lego.init.model.InitTask

class TTNetModuleInitAction : InitTask() {

    override fun run() {
        ServiceLocator.get(NetClientService::class.java)?.init(ArticleBaseBuildConfig.sApplication)
    }
}
