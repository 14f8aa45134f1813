/*
 * Pairs two read-only strings, chunkDetail and from, in one holder.
 */
package com.bytedance.i18n.android.jigsaw.engine.configs

class ChunkInfo(
    val chunkDetail: String,
    val from: String
)
