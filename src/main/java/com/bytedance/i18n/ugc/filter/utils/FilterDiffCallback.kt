/*
 * Compares old and new tab lists for a diff, matching filter items by effect id and name and other
 * entries by equality. A filter item whose status changed yields one shared marker object as its
 * change payload, which callers can recognise through getChangePayloadMarker.
 */
package com.bytedance.i18n.ugc.filter.utils

import android.text.TextUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.bytedance.i18n.ugc.filter.view.FilterItem
import com.ss.android.uilib.tablayout.RecTabBean

class FilterDiffCallback : CoreUtils2.DiffCallbackBase<RecTabBean>() {

    companion object {
        // Payload used when only the status of a filter item changed
        private val CHANGE_PAYLOAD = Any()

        /**
         * A plain Any() equals only itself, so consumers should test a received payload by
         * identity against this marker.
         */
        fun getChangePayloadMarker() = CHANGE_PAYLOAD
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val old = getOldList()[oldItemPosition]
        val new = getNewList()[newItemPosition]
        // Non-filter entries, or filters with the same status, give null, meaning no payload.
        if (old is FilterItem && new is FilterItem && old.status != new.status) {
            return CHANGE_PAYLOAD
        }
        return null
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = getOldList()[oldItemPosition]
        val new = getNewList()[newItemPosition]
        return if (old is FilterItem && new is FilterItem) {
            // TextUtils.equals treats two nulls as equal, so filters whose ids and names are both
            // null count as the same item.
            TextUtils.equals(old.effectModel.effectId, new.effectModel.effectId) &&
                TextUtils.equals(old.effectModel.name, new.effectModel.name)
        } else {
            old == new
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = getOldList()[oldItemPosition]
        val new = getNewList()[newItemPosition]
        return if (old is FilterItem && new is FilterItem) {
            // This repeats the identity check and adds status, so a status flip counts as changed
            // content, the case getChangePayload marks.
            TextUtils.equals(old.effectModel.effectId, new.effectModel.effectId) && TextUtils.equals(old.effectModel.name, new.effectModel.name) &&
                old.status == new.status
        } else {
            super.areContentsTheSame(oldItemPosition, newItemPosition)
        }
    }
}
