package com.bytedance.i18n.android.jigsaw.engine.transformer.cell

/** Turns a source into a target, with extra values of the request; null when nothing comes of it. */
interface Transformer<Source, Target> {
    fun transform(source: Source, extraInfo: Map<String, Any>?): Target?
}
