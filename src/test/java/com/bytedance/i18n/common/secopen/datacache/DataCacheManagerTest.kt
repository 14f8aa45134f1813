package com.bytedance.i18n.common.secopen.datacache

import com.bytedance.i18n.common.secopen.core.context.SecOpenContext
import com.bytedance.i18n.common.secopen.core.defaults.DefaultConfigEntry
import com.bytedance.i18n.common.secopen.core.params.CacheRequest
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The default chain keeps what is stored in its file too, so a value outlives the memory that held it. */
@RunWith(RobolectricTestRunner::class)
class DataCacheManagerTest {
    @Test
    fun storedResourceIsReadBackFromFileOnceMemoryIsGone() = runBlocking {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val context = SecOpenContext(DefaultConfigEntry(), CacheRequest(cacheKey = "match_3"))
        DataCacheManager().store(context, Resource.success("score 2:1"))
        // A new manager starts with empty memory, as after a restart: the read goes to the file.
        assertEquals(Resource.success("score 2:1"), DataCacheManager().fetch<Resource<String>>(context))
    }
}
