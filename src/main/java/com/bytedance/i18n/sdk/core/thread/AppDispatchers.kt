package com.bytedance.i18n.sdk.core.thread

/** The coroutine dispatchers of the app's thread pools, under the name that pages call. */
typealias AppDispatchers = ThreadPools
