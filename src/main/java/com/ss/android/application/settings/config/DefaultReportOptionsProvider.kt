package com.ss.android.application.settings.config

import com.ss.android.application.article.report.ReportOption

/** No report reasons until the server sends some. */
class DefaultReportOptionsProvider {
    fun create(): List<ReportOption> = emptyList()
}
