package com.bytedance.i18n.business.service.feed.impression

import com.bytedance.i18n.di.ServiceBinding
import org.json.JSONArray
import java.util.LinkedList

/**
 * Keeps the impression ids and group ids of the last feed items that the pages' impression
 * managers packed, newest last; an item without a group id (no feed card) is not kept.
 */
@ServiceBinding(FeedImpressionService::class)
class FeedImpressionServiceImpl : FeedImpressionService {
    override fun getImprIds(): List<String> = synchronized(recent) { recent.map { it.first } }

    override fun getGroupIds(): List<String> = synchronized(recent) { recent.map { it.second } }

    companion object {
        private const val MAX_COUNT = 20
        private val recent = LinkedList<Pair<String, String>>()

        /** Takes the packed impressions of a page: each list's items, with the extras of a feed card. */
        @JvmStatic
        fun record(impressions: JSONArray) {
            for (i in 0 until impressions.length()) {
                val items = impressions.optJSONObject(i)?.optJSONArray("impressions") ?: continue
                for (j in 0 until items.length()) {
                    val extra = items.optJSONObject(j)?.optJSONObject("extra") ?: continue
                    val groupId = extra.optString("group_id")
                    if (groupId.isEmpty() || groupId == "0") continue
                    synchronized(recent) {
                        recent.add(extra.optString("impr_id") to groupId)
                        if (recent.size > MAX_COUNT) recent.removeFirst()
                    }
                }
            }
        }
    }
}
