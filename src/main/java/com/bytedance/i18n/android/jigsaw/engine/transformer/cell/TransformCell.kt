/*
 * The base contract for cell transformers. Each cell declares a style and a version, accepts
 * JsonObject or Item sources by default, and derives its registry key from its version and style.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.cell

import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonObject

interface TransformCell<Target> : Transformer<Any, Target> {

    companion object KeyFormatter {
        /**
         * For example, version 0 with style 12 gives the key "0_12".
         */
        fun format(version: Int, style: Int): String = "${version}_$style"
    }

    val style: Int

    val version: Int

    fun accepts(source: Any): Boolean = (source is JsonObject) || (source is Item)

    val key: String
        get() = KeyFormatter.format(version, style)

}
