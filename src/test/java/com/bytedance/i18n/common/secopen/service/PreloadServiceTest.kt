/*
 * Runs a preload with a custom transformer and polls CacheService until the transformed value
 * appears under the preload's key.
 */
package com.bytedance.i18n.common.secopen.service

import com.bytedance.i18n.common.secopen.service.transform.DataTransformer
import com.bytedance.i18n.sdk.context.AppContextHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A preload puts what its transformer loads in the cache, where the page then finds it. */
@RunWith(RobolectricTestRunner::class)
class PreloadServiceTest {
    @Test
    fun preloadedDataIsCached() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val transformer = object : DataTransformer {
            // Receives the args array given to preload; with 7L it returns "topic 7".
            override suspend fun transform(args: Array<Any>): Any? = "topic ${args[0]}"
        }
        // Arguments in order: key, config name, transformer arguments, transformer.
        PreloadService.preload("topic_7", "unknown_config", arrayOf<Any>(7L), transformer)

        var cached: String? = null
        // Polls every 20 ms for up to five seconds; if the value never appears, cached stays null
        // and the assertion fails.
        val deadline = System.currentTimeMillis() + 5000
        while (cached == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            cached = runBlocking { CacheService.loadCache<String>("unknown_config", "topic_7") }
        }
        assertEquals("topic 7", cached)
    }
}
