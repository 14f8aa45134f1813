/*
 * Keeps an access-ordered map that drops its least recently used entry once size exceeds
 * cacheSize, alongside a fixed-size array of pending keys. containsPendingKey checks for a key and
 * also reserves it in the first free slot, while put and each eviction check clear that key's
 * slot.
 */
package com.ss.android.application.article.detail.newdetail

class LRUCacheLinkedHashMap<K, V> : LinkedHashMap<K, V> {

    val cacheSize: Int

    var mPendingMap: Array<Any?>? = null

    @JvmOverloads
    constructor(cacheSize: Int = 16, loadFactor: Float = 0.75f, noPending: Boolean = false): super(cacheSize, loadFactor, true) {
        this.cacheSize = cacheSize
        if (!noPending) {
            this.mPendingMap = arrayOfNulls(cacheSize)
        }
    }

    constructor(cacheSize: Int, noPending: Boolean) : this(cacheSize, 0.75f, noPending)

    companion object {

    }

    /**
     * Returns true if the key is already pending; otherwise stores it in the first null slot and
     * returns false, storing nothing when every slot is taken or there is no array.
     */
    fun containsPendingKey(o:K):Boolean {
        val map = mPendingMap
        var firstNullIdx = -1
        if (map != null)
            for ((i, k) in map.withIndex()) {
                if (k == o) {
                    return true
                } else if (k == null && firstNullIdx < 0) {
                    firstNullIdx = i
                }
            }
        // set pending key
        if (firstNullIdx > -1) {
            mPendingMap?.set(firstNullIdx, o)
        }
        return false
    }

    fun checkIfContainsPendingKey(o:K):Boolean {
        val map = mPendingMap
        return map?.contains(o) ?: false
    }

    fun removePendingKey(o:K) {
        val map = mPendingMap
        val index = map?.lastIndexOf(o) ?: -1
        if (index > -1) {
            mPendingMap?.set(index, null)
        }
    }

    /**
     * LinkedHashMap calls this after each insertion; with cacheSize 2, a third distinct put makes
     * size 3 and evicts the eldest entry.
     */
    public override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>): Boolean {
        removePendingKey(eldest.key)
        return this.size > cacheSize
    }

    override fun put(key:K, value:V):V? {
        removePendingKey(key)
        return super.put(key, value)
    }
}
