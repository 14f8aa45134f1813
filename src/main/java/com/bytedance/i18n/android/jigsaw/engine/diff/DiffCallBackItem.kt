package com.bytedance.i18n.android.jigsaw.engine.diff

/**
 * A part of a card model that can tell what changed against the same part of a newer model; the
 * changes become the payloads of a partial rebind.
 */
interface DiffCallBackItem {
    fun getPayloadChanges(item: DiffCallBackItem): List<Any>
}
