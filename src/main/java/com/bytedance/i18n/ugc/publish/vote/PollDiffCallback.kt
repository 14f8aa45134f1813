/*
 * Decides how the poll option list changes between two submissions and which partial-update
 * payload each changed row gets. Items match by their own equals, and contents count as equal only
 * at the same position with the same showDelete. A showDelete change yields typePayload and a
 * moved item yields contentPayload.
 */
package com.bytedance.i18n.ugc.publish.vote

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

class PollDiffCallback : DiffCallbackBase<PollItemModel>() {
    companion object {
        /**
         * Bare objects compare only by identity, so binders can tell the two payloads apart and no
         * other value matches them.
         */
        private val PAYLOAD_CONTENT = Any()
        private val PAYLOAD_TYPE = Any()

        val contentPayload: Any
            get() = PAYLOAD_CONTENT
        val typePayload: Any
            get() = PAYLOAD_TYPE
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldItemPosition != newItemPosition) {
            return false
        }
        val oldItemModel = oldList[oldItemPosition]
        val newItemModel = newList[newItemPosition]
        return (oldItemModel.showDelete == newItemModel.showDelete)
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItemModel = oldList[oldItemPosition]
        val newItemModel = newList[newItemPosition]
        if (oldItemModel.showDelete != newItemModel.showDelete) {
            return typePayload
        }
        return when (oldItemPosition) {
            newItemPosition -> super.getChangePayload(oldItemPosition, newItemPosition)
            else -> contentPayload
        }
    }
}
