package com.ss.android.article.ugc.depend

import kotlin.coroutines.CoroutineContext

/**
 * The coroutine contexts that UGC work runs on.
 */
interface UgcCoroutineDispatchers {
    val defaultContext: CoroutineContext
    val ioContext: CoroutineContext
    val mainContext: CoroutineContext
    val backgroundContext: CoroutineContext
}
