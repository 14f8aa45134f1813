package com.ss.android.i18n.cache.base

import org.json.JSONObject
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Values kept on disk, one file per key in the cache's folder, each with the type it is kept as.
 */
class ObjectCache(private val dir: File) {
    private val types = ConcurrentHashMap<String, ObjectType>()

    /** Makes the cache's folder. */
    fun load() {
        dir.mkdirs()
    }

    private fun fileOf(key: String, type: ObjectType) = File(dir, "${key.hashCode().toUInt()}_${key.length}.${type.name}")

    /** The type the key's value is kept as: the one set, else the one found on disk. */
    private fun typeOf(key: String): ObjectType =
        types[key] ?: ObjectType.values().firstOrNull { fileOf(key, it).exists() } ?: ObjectType.serialize

    fun setObjectType(key: String, type: ObjectType) {
        load()
        typeOf(key).takeIf { it != type }?.let { fileOf(key, it).delete() }
        types[key] = type
    }

    fun contains(key: String, type: ObjectType): Boolean {
        load()
        return fileOf(key, type).exists()
    }

    /** Keeps the value under the key's type, serialized unless the key was set to JSON. */
    @Synchronized
    fun put(key: String, value: Serializable) {
        load()
        val type = typeOf(key)
        types[key] = type
        val file = fileOf(key, type)
        if (type == ObjectType.json) {
            file.writeText(value.toString())
        } else {
            ObjectOutputStream(file.outputStream()).use { it.writeObject(value) }
        }
    }

    fun putJson(key: String, value: JSONObject) {
        setObjectType(key, ObjectType.json)
        put(key, value.toString())
    }

    /** The kept value, or null when there is none or it can't be read. */
    @Synchronized
    fun get(key: String): Any? {
        load()
        val type = typeOf(key)
        val file = fileOf(key, type)
        if (!file.exists()) {
            return null
        }
        return try {
            if (type == ObjectType.json) file.readText() else file.inputStream().use { ObjectInputStream(it).readObject() }
        } catch (e: Exception) {
            null
        }
    }

    fun getJson(key: String): JSONObject? = (get(key) as? String)?.let {
        try {
            JSONObject(it)
        } catch (e: Exception) {
            null
        }
    }

    /** Drops every kept value. */
    @Synchronized
    fun clear() {
        types.clear()
        dir.listFiles()?.forEach { it.delete() }
    }
}
