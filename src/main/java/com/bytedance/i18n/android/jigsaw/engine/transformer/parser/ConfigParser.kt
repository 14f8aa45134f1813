package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

import com.bytedance.i18n.android.jigsaw.engine.base.model.ConfigModel

/** Reads the category config that a page of the stream carries, as a proto message or as JSON. */
interface ConfigParser {
    fun parse(source: Any?): ConfigModel?
}
