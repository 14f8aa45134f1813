/*
 * Maps each BaseDataProvider to the ChunkedStreamReader that feeds it, guarding the map with the
 * map's own monitor. register adds a reader, and consume pulls the next merged Stream and drops
 * the entry once the reader is spent. removeInvalid closes and drops a reader whose provider is no
 * longer active or has gone from disabled to enabled. Each removal through consume or
 * removeInvalid sends a ConsumeFinishEvent with its reason.
 */
package com.bytedance.i18n.android.jigsaw.engine.streamchunk

import com.bytedance.i18n.helo.protobuf2.stream.Stream
import com.ss.android.buzz.event.sendEvent
import com.ss.android.dataprovider.provider.BaseDataProvider

object ChunkedStreamRegistry {
    private val cache: MutableMap<BaseDataProvider, ChunkedStreamReader> = mutableMapOf()

    fun remove(dataCacheKey: BaseDataProvider) : ChunkedStreamReader? = synchronized(cache) {
        cache.remove(dataCacheKey)
    }

    @Synchronized
    fun consume(dataCacheKey: BaseDataProvider?):Stream? {
        // Returns null for a null key or an unregistered provider; the entry is removed when this
        // call yields no Stream or leaves nothing remaining, so later calls return null.
        if (dataCacheKey == null) return null
        val reader = synchronized(cache) {
            cache[dataCacheKey]
        }
        // 只在关注该 dataProvider 时才需要消费
        return if (reader == null) null else{
            // 还有剩余时才尝试消费
            val stream = if (reader.hasRemaining()) {
                reader.nextStream()
            } else {
                null
            }
            if(stream == null || !reader.hasRemaining()) {
                remove(dataCacheKey)?.let {
                    reportFinish(it, "consume finish")
                }
            }
            stream
        }
    }

    fun removeInvalid(dataCacheKey: BaseDataProvider?) = synchronized(cache) {
        // find matches by equals, so key is the stored instance, whose isEnabled may differ from
        // the passed one; disabledChanged is true when the stored key was disabled and the passed
        // one is enabled.
        val key = cache.keys.find { (it == dataCacheKey) }
        if (key != null && dataCacheKey != null) {
            val disabledChanged = !key.isEnabled && dataCacheKey.isEnabled
            // 失效了，需要释放流，同时记录下，自动 remove
            if (disabledChanged || !dataCacheKey.isActive) {
                val reader = cache.remove(key)
                if (reader != null) {
                    reader.close()
                    reportFinish(reader, "auto remove not valid chunk")
                }
            }
        }
    }

    private fun reportFinish(reader: ChunkedStreamReader? , reason: String) {
        if (reader != null) {
            reader.config?.let {
                sendEvent(
                    ConsumeFinishEvent(
                        it.chunkDetail,
                        it.from,
                        reason
                    )
                )
            }
        }
    }

    /**
     * A later register for an equal key overwrites the earlier reader in the map.
     */
    fun register(dataCacheKey: BaseDataProvider, reader: ChunkedStreamReader) = synchronized(cache) {
        cache[dataCacheKey] = reader
    }
}
