/*
 * A transform cell that accepts a source only when it has both a positive group id and a positive
 * list style. For an Item, both values are read from its article. The version stays at 0.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.cell

import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonObject

interface StyleAwareCell<Target> : TransformCell<Target> {

    companion object ListStyleMatcher {
        /**
         * Any other source type returns false. For example, list_style 3 with group_id 0 is
         * rejected, and so is JSON missing either key.
         */
        fun matches(source: Any): Boolean {
            when (source) {
                is JsonObject -> {
                    val listStyle = source.get("list_style")?.getAsInt()
                    val groupId = source.get("group_id")?.getAsLong()
                    groupId?.let { gid_v ->
                        listStyle?.let { style_v ->
                            if (gid_v > 0 && style_v > 0) return true
                        }
                    }
                }
                is Item -> {
                    val listStyle = source.article.list_style
                    val groupId = source.article.group_id
                    groupId?.let { gid_v ->
                        listStyle?.let { style_v ->
                            if (gid_v > 0 && style_v > 0) return true
                        }
                    }
                }
            }
            return false
        }
    }

    override fun accepts(source: Any): Boolean = ListStyleMatcher.matches(source)

    override val version: Int
        get() = 0
}
