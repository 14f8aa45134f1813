/*
 * Tests the secure-open data cache through CacheService's load and store, through
 * SecOpenFileCacheStore directly, and through the block that applies after failures reported to
 * RecoveryHelper. setUp registers the application with AppContextHolder before each test. Each
 * test uses its own key so stored values and failure counts do not mix.
 */
package com.bytedance.i18n.common.secopen.service

import com.bytedance.i18n.common.secopen.datacache.datacachestore.SecOpenFileCacheStore
import com.bytedance.i18n.common.secopen.recovery.state.RecoveryHelper
import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType
import com.bytedance.i18n.sdk.context.AppContextHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The secure-open data cache keeps what a page stores, and stops serving a key that keeps failing. */
@RunWith(RobolectricTestRunner::class)
class CacheServiceTest {
    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun storedDataIsLoadedBack() = runBlocking {
        // Nothing is stored under match_1 yet, so the first load is null and the same call after
        // the store returns the value.
        assertNull(CacheService.loadCache<String>("unknown_config", "match_1"))
        CacheService.storeCache("unknown_config", "match_1", "score 2:1")
        assertEquals("score 2:1", CacheService.loadCache<String>("unknown_config", "match_1"))
    }

    @Test
    fun theFileCacheReadsBackTextAndListsWithNulls() = runBlocking {
        val store = SecOpenFileCacheStore()
        // putData takes the value first, then the config name, "default" and the key; getData
        // takes the type as a type argument.
        store.putData("score 1:1", "unknown_config", "default", "match_3")
        assertEquals("score 1:1", store.getData<String>("unknown_config", "default", "match_3"))
        // A list with a null in the first slot comes back with the null kept in place.
        store.putData(listOf(null, "Ann", "Bo"), "unknown_config", "default", "scorers_3")
        assertEquals(listOf(null, "Ann", "Bo"), store.getData<List<String?>>("unknown_config", "default", "scorers_3"))
    }

    /**
     * The failures are reported under "default" while the load names unknown_config. The load
     * still returns null despite the stored value, so this config's key is tracked under
     * "default".
     */
    @Test
    fun keyIsBlockedAfterThreeFailures() = runBlocking {
        CacheService.storeCache("unknown_config", "match_2", "score 0:0")
        repeat(3) {
            RecoveryHelper.report("default", "match_2", SecOpenServiceType.DataCache, IllegalStateException("disk"))
        }
        assertNull(CacheService.loadCache<String>("unknown_config", "match_2"))
    }
}
