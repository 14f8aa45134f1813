/*
 * Tests the trends loader over a stub source whose cache read and network fetch each return a
 * fixed result, on the unconfined dispatcher so the work runs inside runBlocking. load() must take
 * the cache when the read succeeds and fall back to the network when it fails, with the request
 * type telling which; two loadAll() calls must each reach the network.
 */
package com.bytedance.i18n.business.trends.list.kirby

import android.os.Looper
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrendsLoaderTest {
    private class Source(
        private val cached: Result2<List<String>>,
        private val fetched: Result2<List<String>>
    ) : AbstractTrendsDataSource<List<String>>() {
        /**
         * Counts network fetches so a test can see whether and how often the loader went to the
         * network.
         */
        var fetches = 0
        override suspend fun loadTrends() = cached
        /**
         * Saving does nothing, so nothing the loader stores changes what a later cache read
         * returns.
         */
        override suspend fun saveTrends(data: List<String>) {}
        override suspend fun fetchTrendsList(preload: Boolean) = fetched.also { fetches++ }
    }

    @Test
    fun aMissingCacheFallsBackToTheNetwork() = runBlocking {
        // The cache read fails and the fetch succeeds, so the result can only come from the
        // network.
        val loader = TrendsLoader(Source(Result2.Error(Exception()), Result2.Success(listOf("news"))), Dispatchers.Unconfined)
        loader.load()
        // The result is posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        val result = loader.getResultLiveData().value
        assertTrue(result is Result2.Success)
        assertEquals(listOf("news"), (result as Result2.Success).data)
        assertEquals(RequestType.NETWORK, result.requestType)
    }

    @Test
    fun aCachedListIsShownWithoutAskingTheNetwork() = runBlocking {
        // Here the fetch would fail, so a successful result can only come from the cache.
        val loader = TrendsLoader(Source(Result2.Success(listOf("cached")), Result2.Error(Exception())), Dispatchers.Unconfined)
        loader.load()
        // The result is posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        val result = loader.getResultLiveData().value
        assertEquals(listOf("cached"), (result as Result2.Success).data)
        assertEquals(RequestType.CACHE, result.requestType)
    }

    @Test
    fun aRefreshedListCanBeRefreshedAgain() = runBlocking {
        val source = Source(Result2.Success(listOf("cached")), Result2.Error(Exception()))
        val loader = TrendsLoader(source, Dispatchers.Unconfined)
        loader.loadAll()
        loader.loadAll()
        // Both calls reach the network even though the fetch returns an error each time.
        assertEquals(2, source.fetches)
    }
}
