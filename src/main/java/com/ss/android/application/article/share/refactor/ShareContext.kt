package com.ss.android.application.article.share.refactor

import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.i18n.share.service.PollenShareService

/**
 * One share in the making: it picks the strategy for its content and action, and is the share
 * SDK's context for the share that the strategy starts.
 */
interface ShareContext : PollenShareService {
    suspend fun getStrategy(): IShareStrategy
}
