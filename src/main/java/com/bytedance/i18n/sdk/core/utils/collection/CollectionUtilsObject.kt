/*
 * Gives the package's collection extensions one object to be called through; each member passes
 * its arguments unchanged to one extension and adds no logic.
 */
package com.bytedance.i18n.sdk.core.utils.collection

import org.json.JSONArray
import org.json.JSONObject

/** The collection helpers of CollectionUtils.kt, called through one name. */
object CollectionUtils {
    /**
     * getOrNull, the list safeGet and getListItem make the same list.getOrNull call, so they agree
     * for every input.
     */
    fun <T> getOrNull(list: List<T>?, index: Int?): T? = list.getOrNull(index)

    fun <T> safeGet(list: List<T>?, index: Int?): T? = list.getOrNull(index)

    /**
     * Same call as getMapValue, with a null map or key passed on unchecked.
     */
    fun <K, V> safeGet(map: Map<K, V>?, key: K?): V? = map.getValue(key)

    fun <T> getListItem(list: List<T>?, index: Int?): T? = list.getOrNull(index)

    fun <K, V> getMapValue(map: Map<K, V>?, key: K?): V? = map.getValue(key)

    fun <T> toArrayList(collection: Collection<T>): ArrayList<T> = collection.toArrayList()

    fun toJsonArray(collection: Collection<JSONObject>): JSONArray = collection.toJsonArray()

    fun toJsonArray(array: LongArray): JSONArray = array.toJsonArray()

    fun toJsonArray(array: Array<String>): JSONArray = array.toJsonArray()

    fun <T> takeSubList(iterable: Iterable<T>, fromIndex: Int, toIndex: Int): List<T> =
        iterable.takeSubList(fromIndex, toIndex)
}
