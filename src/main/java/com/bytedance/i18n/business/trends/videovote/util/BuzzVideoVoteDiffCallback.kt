/*
 * Compares an old and a new list of video vote items: items match when their article groupId is
 * equal, and contents match through isSameContent. A matched pair that differs gets a payload map
 * naming which tracked fields changed. Every method fetches both positions with
 * CollectionUtils.getOrNull. When a position is outside either list, both checks return false and
 * the payload map comes back empty.
 */
package com.bytedance.i18n.business.trends.videovote.util

import com.bytedance.i18n.business.trends.videovote.VideoVotePayloads
import com.bytedance.i18n.business.trends.videovote.model.BuzzVideoVoteItemModel
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase as BaseDiffCallback

class BuzzVideoVoteDiffCallback : BaseDiffCallback<BuzzVideoVoteItemModel>() {
    /**
     * These lists are built once per callback and reused for every item, so all changed items
     * share the same one-element payload lists.
     */
    private val voteStatusPayloads = listOf(VideoVotePayloads.statusPayload())
    private val voteCountPayloads = listOf(VideoVotePayloads.countPayload())

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldData: BuzzVideoVoteItemModel? = CollectionUtils.getOrNull(oldList, oldItemPosition)
        val newData: BuzzVideoVoteItemModel? = CollectionUtils.getOrNull(newList, newItemPosition)
        if (oldData != null && newData != null) {
            return oldData.article.groupId == newData.article.groupId
        }
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldData: BuzzVideoVoteItemModel? = CollectionUtils.getOrNull(oldList, oldItemPosition)
        val newData: BuzzVideoVoteItemModel? = CollectionUtils.getOrNull(newList, newItemPosition)
        if (oldData != null && newData != null) {
            // The new item is the receiver here, with the old one as the argument.
            return newData.isSameContent(oldData)
        }
        return false
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldData: BuzzVideoVoteItemModel? = CollectionUtils.getOrNull(oldList, oldItemPosition)
        val newData: BuzzVideoVoteItemModel? = CollectionUtils.getOrNull(newList, newItemPosition)
        // The result is never null, and an empty map means neither tracked field changed. For
        // example, voted going from false to true with userVotesOut unchanged gives one entry: the
        // model class mapped to the status list.
        val linkedHashMap: MutableMap<Class<*>, List<*>> = LinkedHashMap()
        if (oldData != null && newData != null) {
            // Safe calls make a null voteModule read as null, so null on one side and false on the
            // other also counts as a change.
            if (oldData.voteModule?.voted != newData.voteModule?.voted) {
                linkedHashMap[BuzzVideoVoteItemModel::class.java] = voteStatusPayloads
            }
            // Both checks write the same key, so when both fields change the count payload
            // is appended after the status one.
            if (oldData.userVotesOut != newData.userVotesOut) {
                linkedHashMap[BuzzVideoVoteItemModel::class.java] =
                    (linkedHashMap[BuzzVideoVoteItemModel::class.java] ?: emptyList<Any?>()) + voteCountPayloads
            }
        }
        return linkedHashMap
    }
}
