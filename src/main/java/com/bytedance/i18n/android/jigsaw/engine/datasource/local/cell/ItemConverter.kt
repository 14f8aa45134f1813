package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cell

import com.bytedance.i18n.helo.protobuf2.stream.Item
import java.io.IOException

/**
 * Stores a cell's protobuf item in the pb_item column as its encoded bytes.
 */
class ItemConverter {
    /**
     * A null item yields null.
     */
    fun toBytes(item: Item?): ByteArray? {
        return item?.let { Item.ADAPTER.encode(it) }
    }

    /**
     * Null or malformed bytes yield null, like parseJson's empty object for bad JSON.
     */
    fun parseItem(bytes: ByteArray?): Item? {
        if (bytes == null) {
            return null
        }
        return try {
            Item.ADAPTER.decode(bytes)
        } catch (e: IOException) {
            null
        }
    }
}
