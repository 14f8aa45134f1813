/*
 * Init task that passes the locator's WebView fix service, when one is found, whether this is the
 * main process and the application from the build config.
 */
package com.ss.android.article.pagenewark.boot.main

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.webview.WebViewFixService
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.lego.init.model.InitTask
import com.ss.android.utils.ProcessCheck

class AllProcessTarget28WebViewFixAction : InitTask() {
    override fun run() {
        ServiceLocator.get(WebViewFixService::class.java)?.fix(ProcessCheck.instance.isMainProcess(), ArticleBaseBuildConfig.sApplication)
    }
}
