/*
 * Backs TraceIdService with random UUIDs.
 */
package com.ss.android.article.ugc.service

import com.bytedance.i18n.di.ServiceBinding
import java.util.UUID

@ServiceBinding(TraceIdService::class)
class TraceIdServiceImpl : TraceIdService {
    /**
     * Computed per read; UgcServiceImpl keeps its first value lazily.
     */
    override val traceId: String
        get() = UUID.randomUUID().toString()
}
