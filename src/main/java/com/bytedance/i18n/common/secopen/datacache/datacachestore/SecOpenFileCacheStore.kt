/*
 * Stores values as JSON files in an LRU cache, with one directory per module under the SECOPEN
 * workspace. putData wraps the serialized value in a DataCacheRecord, together with the runtime
 * class names of the value, of its non-null list items, or of a Resource and its data. getData
 * reads that record back and uses the number of names and the first name to rebuild a single
 * object, a list or a Resource, loading the named classes. Both run on ThreadPools.dispatcher().
 * Exceptions during a read delete the entry and return DataCacheRecovery's result; write
 * exceptions are passed to DataCacheRecovery too.
 */
package com.bytedance.i18n.common.secopen.datacache.datacachestore

import com.bytedance.i18n.common.secopen.recovery.cache.DataCacheRecovery
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.storage.cache.CacheContentWriter
import com.bytedance.i18n.sdk.storage.cache.LruCacheConfig
import com.bytedance.i18n.sdk.storage.cache.lru.LruCacheHandler
import com.bytedance.i18n.business.storage.lib.interfaces.StorageWorkspace
import com.google.gson.JsonArray
import com.google.gson.JsonIOException
import com.google.gson.JsonParser
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.withContext

/**
 * 文件缓存实现类
 * 使用SDK Storage存储文件缓存
 * 默认限制文件总大小为3M
 * 存储内容结构是依据 GsonProvider
 */
class SecOpenFileCacheStore : DataCacheStore() {

    /**
     * The Class.forName results are kept in the companion's map, which every instance shares. An
     * unknown name throws ClassNotFoundException, which the catch block in getData handles.
     */
    private fun loadClass(fullClassName: String) = classCache.getOrPut(fullClassName) {
        Class.forName(fullClassName)
    }

    private val fileConfig = LruCacheConfig().apply {
        // 3145728 bytes is 3 × 1024 × 1024, so 3 MiB. getCacheHandler copies this limit into each
        // module's config.
        maxSize = 3145728L
    }

    private val cacheHandlers = HashMap<String, LruCacheHandler>()

    // 每次未命中时都会新建处理器，不会写回 cacheHandlers
    private fun getCacheHandler(moduleName: String) = cacheHandlers[moduleName] ?: LruCacheConfig().apply {
        // Each miss builds its own config with the shared size limit and this module's directory.
        maxSize = fileConfig.maxSize
        // Each module name gets its own directory, so a key only has to be unique within its
        // module.
        directory = StorageWorkspace.SECOPEN.mkDirByWorkspaceInFiles(
            AppContextHolder.getInstance().getContext(),
            moduleName,
            true
        )
    }.run { LruCacheHandler(this) }

    /**
     * Valid JSON never holds a raw line break inside a string, so joining the lines with no
     * separator still gives text Gson can parse.
     */
    private fun readFileText(file: File) = file.bufferedReader().useLines { sequence ->
        StringBuilder().apply {
            sequence.forEach { append(it) }
        }.toString()
    }

    // 方法泛型无法在运行时重构类型，泛型T就是一个原Type为Any的对象
    private fun <T> getClassNames(cacheData: T?): ArrayList<String>? {
        val classNames = ArrayList<String>()
        // A null value matches no branch and throws, which putData catches. An empty list gives an
        // empty name list, which getData reads back as null.
        when (cacheData) {
            is List<*> -> {
                // Null items are skipped, so the names line up only with the non-null items. For
                // example, [Foo, null, Bar] gives the names [Foo, Bar].
                cacheData.forEach { cacheItem ->
                    cacheItem?.let {
                        classNames.add(cacheItem::class.java.name)
                    }
                }
            }
            is Resource<*> -> {
                // If the data is null, only the Resource name is recorded, and getData then
                // rebuilds a Resource with null data.
                classNames.add(cacheData!!::class.java.name)
                cacheData.data?.let {
                    classNames.add(it::class.java.name)
                }
            }
            is Any -> {
                classNames.add(cacheData!!::class.java.name)
            }
            else -> throw IllegalArgumentException("Illegal Data when trying to put into secopen file cache")
        }
        return classNames
    }

    private fun <T> serialize(cacheData: T?): String {
        // A Resource is written as a JSON array of three strings: status, data and exception. Each
        // string is itself JSON text, so getData parses each element a second time.
        return if (cacheData is Resource<*>) {
            val origin = ArrayList<String>().apply {
                add(GsonProvider.get().toJson(cacheData.status).toString())
                add(GsonProvider.get().toJson(cacheData.data).toString())
                add(GsonProvider.get().toJson(cacheData.exception).toString())
            }
            GsonProvider.get().toJson(origin).toString()
        } else {
            GsonProvider.get().toJson(cacheData).toString()
        }
    }

    /**
     * Any exception thrown while checking the file counts as unreadable.
     */
    private fun isReadableFile(file: File): Boolean {
        return try {
            file.exists() && file.isFile && file.canRead()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The handler's remove result is returned after a flush. A null module or an exception gives
     * false, and the exception is reported instead of rethrown, because this runs from getData's
     * catch block.
     */
    private fun deleteFromCache(moduleName: String?, key: String) : Boolean {
        moduleName?.run {
            try {
                with(getCacheHandler(moduleName)) {
                    return remove(key).also {
                        flush()
                    }
                }
            } catch (e: Exception) {
                DataCacheRecovery.reportDataCacheError(moduleName, key, e)
            }
        }
        return false
    }

    override suspend fun <T> getData(configId: String, moduleName: String?, key: String): T? {
        // Without a module there is no directory to read, so nothing is returned.
        if(moduleName==null) return null
        return withContext(ThreadPools.dispatcher()) {
            var cacheData: Any? = null
            try {
                with(getCacheHandler(moduleName)) {
                    // A missing file is a plain cache miss and skips recovery.
                    val file = getFile(key) ?: return@withContext null// 此时返回的data为null
                    // An unreadable file is removed and flushed, and the IOException sends control
                    // to the catch block below.
                    if (!isReadableFile(file)) {
                        remove(key)
                        flush()
                        throw IOException("Invalid SecOpen File: /secopen/$moduleName/$key , file removed.")
                    } else flush()
                    // A blank file reads as null and is not treated as an error.
                    readFileText(file).ifBlank {
                        null
                    }?.run {
                        // A record with a null nameList leaves cacheData null.
                        GsonProvider.get().fromJson<DataCacheRecord>(this, DataWithNameTypeToken().type).let { dataWithNameSet ->
                            dataWithNameSet.nameList?.run {
                                cacheData = when (this.size) {
                                    0 -> null
                                    1 -> {
                                        // A lone Resource name means the data was null when
                                        // written, so only elements 0 (status) and 2 (exception)
                                        // are decoded.
                                        if (loadClass(this[0]) == Resource::class.java) {
                                            val classList = JsonParser().parse(dataWithNameSet.dataString).asJsonArray
                                            Resource(GsonProvider.get().fromJson(
                                                JsonParser().parse(classList[0].asString),
                                                Status::class.java
                                            ), null, GsonProvider.get().fromJson(
                                                JsonParser().parse(classList[2].asString),
                                                Exception::class.java
                                            ))
                                        } else {
                                            // A single name paired with an array means a list with
                                            // one non-null item was written; its nulls stay null.
                                            when (val asJsonElement =
                                                JsonParser().parse(dataWithNameSet.dataString)) {
                                                is JsonObject -> GsonProvider.get().fromJson(dataWithNameSet.dataString, loadClass(this[0]))
                                                is JsonArray -> asJsonElement.map { if (it.isJsonNull) null else GsonProvider.get().fromJson(it, loadClass(this[0])) }
                                                is JsonPrimitive -> GsonProvider.get().fromJson(asJsonElement, loadClass(this[0]))
                                                else -> throw JsonIOException("Data type not supported.")
                                            }
                                        }
                                    }
                                    else -> {
                                        // Two or more names come either from a Resource with
                                        // non-null data or from a list with several non-null
                                        // items.
                                        val classList = JsonParser().parse(dataWithNameSet.dataString).asJsonArray
                                        // The data element is decoded with the second recorded
                                        // name.
                                        if (loadClass(this[0]) == Resource::class.java) {
                                            Resource(GsonProvider.get().fromJson(
                                                JsonParser().parse(classList[0].asString),
                                                Status::class.java
                                            ), GsonProvider.get().fromJson(
                                                JsonParser().parse(classList[1].asString),
                                                loadClass(this[1])
                                            ), GsonProvider.get().fromJson(
                                                JsonParser().parse(classList[2].asString),
                                                Exception::class.java
                                            ))
                                        } else {
                                            val outputList = ArrayList<Any?>()
                                            val gson = GsonProvider.get()
                                            var nameIndex = 0
                                            // nameIndex advances only on non-null elements, which
                                            // mirrors how getClassNames skips nulls. For example,
                                            // [Foo-json, null, Bar-json] with the names [Foo, Bar]
                                            // decodes to Foo, null, Bar.
                                            classList.forEach { element ->
                                                val obj = if (element.isJsonNull) null else gson.fromJson(
                                                    element,
                                                    loadClass(this[nameIndex++])
                                                )
                                                outputList.add(obj)
                                            }
                                            // A read-only copy is returned.
                                            outputList.toList()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // The entry is deleted so the same bad file is not read again, and the recovery
                // result becomes the return value.
                deleteFromCache(moduleName, key)
                return@withContext DataCacheRecovery.getFromDataCache(configId,
                    moduleName,
                    key, e)
            }
            // This stays null when the record's name list was null or empty.
            cacheData
        } as T?
    }

    override suspend fun <T> putData(
        cacheData: T,
        configId: String,
        moduleName: String?,
        key: String
    ): Boolean {
        // Nothing is written without a module directory.
        if (moduleName == null) return false
        // The handler is built on the caller's thread, before switching dispatchers.
        val cacheHandler = getCacheHandler(moduleName)
        return withContext(ThreadPools.dispatcher()) {
            try {
                // A null value makes getClassNames throw, so it falls through to the catch block
                // below.
                val dataWithNameClass = DataCacheRecord(serialize(cacheData), getClassNames(cacheData))
                GsonProvider.get().toJson(dataWithNameClass).toString()
                    .ifBlank {
                        null
                    }?.run {
                        // true is reported once put returns.
                        cacheHandler.put(key, StringContentWriter(this))
                        true
                    } ?: false
            } catch (e: Exception) {
                // The Boolean from the recovery call becomes putData's result.
                DataCacheRecovery.putToDataCache(configId, moduleName, key, e)
            }
        }
    }

    override fun getStoreName(): String {
        return StoreName
    }

    private class StringContentWriter(private val content: String) : CacheContentWriter {
        override fun writeTo(outputStream: OutputStream) {
            // Kotlin's toByteArray encodes UTF-8, which matches the UTF-8 default of
            // bufferedReader in readFileText.
            val buffer = content.toByteArray()
            outputStream.write(buffer)
            // The writer closes the stream itself once the whole string is written.
            outputStream.close()
        }
    }

    /**
     * The subclass captures DataCacheRecord as a full Type for Gson's fromJson.
     */
    private class DataWithNameTypeToken : TypeToken<DataCacheRecord>()

    companion object {
        const val StoreName = "data_file_cache"
        /**
         * This map is shared by all instances and may be filled from dispatcher threads, so it is
         * a concurrent map.
         */
        private val classCache = ConcurrentHashMap<String, Class<*>>()
    }
}
