package com.ss.android.application.article.share.refactor.event2

import com.ss.i18n.share.service.PollenShareService

/** A share context whose start, result, failure and cancel ShareSdkReporter leaves unreported. */
interface BypassShareContext : PollenShareService
