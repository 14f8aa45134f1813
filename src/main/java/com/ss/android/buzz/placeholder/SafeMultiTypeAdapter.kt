/*
 * Extends MultiTypeAdapter so that every item type has a fallback binder and null entries never
 * reach the adapter. Both constructors register PlaceholderViewBinder for Any, and setItems drops
 * nulls, handling them by build mode.
 */
package com.ss.android.buzz.placeholder

import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import me.drakeet.multitype.MultiTypeAdapter

public open class SafeMultiTypeAdapter : MultiTypeAdapter {

    companion object {
    }

    constructor() : super() {
        register(Any::class.java, PlaceholderViewBinder())
    }

    constructor(items: List<Any>) : super(items) {
        register(Any::class.java, PlaceholderViewBinder())
    }

    public override fun setItems(items: List<*>) {
        try {
            val filtered = items.filterNotNull()
            // For [A, null, B] this gives src.size=3, filter.size=2 and {index=1 classType=NULL}.
            // Debug and local test builds throw, and other builds log and keep the two non-null
            // items.
            if (items.size != filtered.size) {
                val sb = StringBuilder()
                sb.append("[NOT BUG]: SafeMultiTypeAdapter.setItems has null data!")
                sb.append(" src.size=${items.size},filter.size=${filtered.size}.")
                sb.append("src.list=[")
                items.forEachIndexed { index, it ->
                    sb.append("{index=${index} classType=${it?.javaClass?.name ?: "NULL"}} ")
                }
                if (AppContextHolder.getInstance().isDebug() || AppContextHolder.getInstance().isLocalTest()) {
                    // 只在调试模式或local_test模式下，发现数据有空则抛出异常
                    throw IllegalArgumentException(sb.toString())
                } else {
                    CoreUtils.logger.log(sb.toString())
                }
            }
            super.setItems(filtered)
        } catch (e: Exception) {
            CoreUtils.logger.log(e.toString())
            if (AppContextHolder.getInstance().isDebug() || AppContextHolder.getInstance().isLocalTest()) {
                throw IllegalArgumentException(e.toString())
            }
        }
    }

}
