/*
 * Base for engine items: it gives each instance a default id and an opt-in map of per-class diff
 * helpers, which dispatchDiffItem compares against another item's map.
 */
package com.bytedance.i18n.android.jigsaw.engine.base.model

import com.bytedance.i18n.android.jigsaw.engine.diff.DiffCallBackItem
import com.google.gson.annotations.SerializedName

abstract class JigsawItemModel {

    @JvmField
    @SerializedName("id")
    var id = nextId--

    var imprRank = -1

    @JvmField
    @Transient
    var tag = "default_tag"

    fun uniqueKey() = "${id}_$tag"

    @Transient
    var itemIndex = -1

    @Transient
    var dataSource = DataSource.FROM_NONE

    @JvmField
    var diffCallBackItems: MutableMap<Class<out Any>, DiffCallBackItem>? = null

    open fun registerPayloadItem() {
        diffCallBackItems = mutableMapOf()
    }

    /**
     * Compares only the class keys present in both items' maps, and returns null when this item
     * has no map or no payload list is non-empty.
     */
    fun dispatchDiffItem(newItem: JigsawItemModel): Map<Class<out Any>, List<Any>>? {
        val result = mutableMapOf<Class<out Any>, List<Any>>()
        diffCallBackItems?.keys?.forEach {
            val newBean = newItem.diffCallBackItems?.get(it)
            val oldBean = diffCallBackItems?.get(it)
            if (newBean != null && oldBean != null) {
                val diffList = oldBean.getPayloadChanges(newBean)
                if (diffList.isNotEmpty()) {
                    result[it] = diffList
                }
            }
        }
        return if (result.isEmpty()) null else result
    }

    /**
     * Does nothing until registerPayloadItem has created the map, and a second registerPayloadItem
     * call drops all earlier registrations.
     */
    fun registerDiffCallBack(clz: Class<out Any>, diffCallBackItem: DiffCallBackItem) {
        diffCallBackItems?.put(clz, diffCallBackItem)
    }

    enum class DataSource {
        FROM_NONE,
        FROM_LOCAL,
        FROM_REMOTE
    }

    companion object {
        @JvmField
        var nextId = 0L
    }
}
