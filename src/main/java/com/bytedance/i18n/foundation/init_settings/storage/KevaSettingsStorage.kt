/*
 * Stores settings values in a Keva repository named by storageKey, opened once at construction and
 * used by every method. Typed writes forward to the matching Keva store call, reads return a fixed
 * default for absent keys, d erases a key and a(key) reports whether it exists.
 */
package com.bytedance.i18n.foundation.init_settings.storage

import com.bytedance.keva.Keva
import com.bytedance.news.common.settings.api.i

class KevaSettingsStorage(storageKey: String) : i {
    val storageKey = storageKey

    val kevaRepo: Keva = Keva.getRepo(storageKey)

    /**
     * The overloads differ only by value type, so the static type of the argument picks one:
     * a("k", 1) stores an Int, while a("k", 1L) stores a Long.
     */
    override fun a(
        key: String?,
        value: Boolean
    ) {
        kevaRepo.storeBoolean(
            key,
            value
        )
    }

    override fun a(
        key: String?,
        value: Int
    ) {
        kevaRepo.storeInt(
            key,
            value
        )
    }

    override fun a(
        key: String?,
        value: Long
    ) {
        kevaRepo.storeLong(
            key,
            value
        )
    }

    override fun a(
        key: String?,
        value: Float
    ) {
        kevaRepo.storeFloat(
            key,
            value
        )
    }

    override fun a(
        key: String?,
        value: String?
    ) {
        kevaRepo.storeString(
            key,
            value
        )
    }

    override fun a(
        key: String?,
        value: Set<String>?
    ) {
        kevaRepo.storeStringSet(
            key,
            value
        )
    }

    override fun d(key: String?) {
        kevaRepo.erase(key)
    }

    /**
     * A stored false and an absent key both return false; call a(key) to tell them apart. The int,
     * long and float reads below behave the same way with zero.
     */
    override fun b(key: String?): Boolean {
        return kevaRepo.getBoolean(
            key,
            false
        )
    }

    override fun c(key: String?): Int {
        return kevaRepo.getInt(
            key,
            0
        )
    }

    override fun e(key: String?): Long {
        return kevaRepo.getLong(
            key,
            0L
        )
    }

    override fun f(key: String?): Float {
        return kevaRepo.getFloat(
            key,
            0.0f
        )
    }

    /**
     * Returns an empty set, not null, when the key is absent.
     */
    override fun g(key: String?): Set<String> {
        return kevaRepo.getStringSet(
            key,
            emptySet()
        )
    }

    override fun h(key: String?): String? {
        return kevaRepo.getString(
            key,
            null
        )
    }

    /**
     * The body is empty, so calling it has no effect on kevaRepo.
     */
    override fun a() {
    }

    override fun a(key: String?): Boolean {
        return kevaRepo.contains(key)
    }
}
