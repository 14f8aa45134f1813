package com.ss.android.application.article.report

/**
 * One reason that a report can give; the server sends the list of them.
 */
class ReportOption
