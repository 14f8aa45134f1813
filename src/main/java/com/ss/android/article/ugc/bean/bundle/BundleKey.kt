package com.ss.android.article.ugc.bean.bundle

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * A named entry of a Bundle whose value has the type T.
 */
class BundleKey<T>(val name: String) {
    override fun toString(): String = name
}

/**
 * The key's value, or null when the bundle or the entry is missing.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Bundle?.get(key: BundleKey<T>): T? = this?.get(key.name) as T?

/**
 * Stores the value under the key's name; a null value removes the entry.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Bundle.put(key: BundleKey<T>, value: T?) {
    when (value) {
        null -> remove(key.name)
        is String -> putString(key.name, value)
        is Int -> putInt(key.name, value)
        is Long -> putLong(key.name, value)
        is Boolean -> putBoolean(key.name, value)
        is Float -> putFloat(key.name, value)
        is Double -> putDouble(key.name, value)
        is Bundle -> putBundle(key.name, value)
        is Parcelable -> putParcelable(key.name, value)
        is ArrayList<*> -> if (value.all { it is Parcelable }) {
            putParcelableArrayList(key.name, value as ArrayList<Parcelable>)
        } else {
            putSerializable(key.name, value)
        }
        is Serializable -> putSerializable(key.name, value)
        else -> throw IllegalArgumentException("${key.name}: ${value.javaClass.name} can't be put in a Bundle")
    }
}

fun <T> Bundle?.getValue(key: BundleKey<T>): T? = get(key)

fun <T> Bundle?.getOrNull(key: BundleKey<T>): T? = get(key)

fun <T> Bundle?.getBundleValue(key: BundleKey<T>): T? = get(key)

fun <T> Bundle?.getExtra(key: BundleKey<T>): T? = get(key)

fun <T> Bundle.putExtra(key: BundleKey<T>, value: T?) = put(key, value)

fun <T> Bundle.putValue(key: BundleKey<T>, value: T?) = put(key, value)

fun <T> Bundle.putParam(key: BundleKey<T>, value: T?) = put(key, value)

operator fun <T> Bundle.set(key: BundleKey<T>, value: T?) = put(key, value)
