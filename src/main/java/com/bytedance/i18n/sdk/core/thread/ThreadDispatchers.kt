package com.bytedance.i18n.sdk.core.thread

/**
 * The coroutine dispatchers of the app's thread pools, as ThreadPools gives them.
 */
typealias ThreadDispatchers = ThreadPools
