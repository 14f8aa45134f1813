package com.bytedance.i18n.sdk.fresco

import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

/**
 * The image SDK's shared state: the executors that its cache and file work runs on, and the
 * callback told of each crop location that an image answer carries.
 */
class FrescoManager private constructor() {
    val executors = Executors()

    @Volatile
    private var cropLocCallback: ((String, String) -> Unit)? = null

    fun getCropLocCallback(): ((String, String) -> Unit)? = cropLocCallback

    fun setCropLocCallback(callback: ((String, String) -> Unit)?) {
        cropLocCallback = callback
    }

    /** Crop locations are kept while a callback takes them. */
    fun isCropLocEnabled() = cropLocCallback != null

    class Executors {
        /** For the disk-cache lookups, which block. */
        val dispatcher: CoroutineDispatcher = Dispatchers.IO

        /** For blocking file and database work. */
        val io: Executor = dispatcher.asExecutor()
    }

    companion object {
        @JvmField
        val instance = FrescoManager()
    }
}
