/*
 * Picks a share interceptor for a share type from all interceptors registered with ClassRegistry.
 */
package com.ss.android.application.article.share.refactor.interceptor

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.buzz.share.base.BuzzShareBase

@Suppress("UNCHECKED_CAST")
fun ClassRegistry.loadShareInterceptor(type: ShareType?): ShareInterceptor<in BuzzShareBase>? {
    // A null type returns null without consulting the registry.
    return if (type == null) {
        null
    } else {
        // Collecting the iterator into a list allows the size check and indexed access below.
        val interceptors = ClassRegistry.iterator(ShareInterceptor::class.java, 232, 6).asSequence().toList()
        // When the NOOP interceptor is the only one registered, it is returned whatever type was
        // asked for; for example, a request for ARTICLE yields the no-op.
        if (interceptors.size == 1 && interceptors[0].shareType == ShareType.NOOP) {
            interceptors[0] as? ShareInterceptor<in BuzzShareBase>
        } else {
            // Otherwise the first interceptor whose shareType equals the requested type is
            // returned, and no match gives null.
            return interceptors.firstOrNull { it.shareType == type } as? ShareInterceptor<in BuzzShareBase>
        }
    }
}
