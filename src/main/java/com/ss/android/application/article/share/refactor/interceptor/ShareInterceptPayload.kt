package com.ss.android.application.article.share.refactor.interceptor

/**
 * What is handed to an interceptor that takes any share and looks at none of it.
 */
class ShareInterceptPayload
