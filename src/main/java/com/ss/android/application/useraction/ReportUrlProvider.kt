package com.ss.android.application.useraction

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.domain.settings.DomainSettings

/**
 * The page where the user reports an article: its query takes the article's params after it.
 */
object ReportUrlProvider {
    fun getArticleReportUrl(): String =
        "https://" + ClassRegistry.require(DomainSettings::class.java, 667, 2).getHost() + "/hybrid/report/article?report_from=share"
}
