/*
 * A bound service that gives each caller its own RequestContext.
 */
package com.ss.android.utils

import com.bytedance.i18n.di.ServiceBinding

/** Hands each page a new request context. */
interface IRequestContextProvider {
    val requestContext: RequestContext
}

@ServiceBinding(IRequestContextProvider::class)
class RequestContextProviderImpl : IRequestContextProvider {
    /**
     * This is a getter, not a stored value, so every read makes a new instance.
     */
    override val requestContext: RequestContext
        get() = RequestContext()
}
