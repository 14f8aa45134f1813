package com.bytedance.i18n.sdk.fresco

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The image SDK's shared state: the executors that its cache and file work runs on.
 */
class FrescoManager private constructor() {
    val executors = Executors()

    class Executors {
        /** For the disk-cache lookups, which block. */
        val dispatcher: CoroutineDispatcher = Dispatchers.IO
    }

    companion object {
        @JvmField
        val instance = FrescoManager()
    }
}
