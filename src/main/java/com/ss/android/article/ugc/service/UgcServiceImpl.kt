package com.ss.android.article.ugc.service

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding

/**
 * The posting module as the rest of the app asks it. The video editor (VE) is an engine that
 * this build does not carry: it is neither installed nor enabled, so nothing is kept from it and
 * no movie can be made. The posting flow's trace id is made once and kept for the process.
 */
@ServiceBinding(UgcService::class)
class UgcServiceImpl : UgcService {
    private val currentTraceId: String by lazy { ClassRegistry.require(TraceIdService::class.java, 455, 1).traceId }

    override fun isVeEnabled(): Boolean = false

    override fun isVeInstalled(): Boolean = false

    override fun isSimpleEditEnabled(): Boolean = false

    override fun getSupportMovie(): Boolean = false

    override fun isOriginUpload(draftId: Long): Boolean = false

    override fun isVideoCached(veStateId: Long?): Boolean = false

    override fun getId(): String = currentTraceId

    override fun getCurrentId(): String = currentTraceId

    override fun getEntranceId(): String = currentTraceId

    override fun getUgcId(): String = currentTraceId

    // The video editor is not installed here, so it keeps no files to clear.
    override fun clearCache() {}
}
