/*
 * Compares feed items from an old and a new list by position, treating two items alike only when
 * both are the same kind. areItemsTheSame matches items by id (a TalkItem by its talk's id) and
 * falls back to equals for other pairs, while areContentsTheSame compares the fields each kind
 * shows. Both methods read oldList and newList from the base class.
 */
package com.ss.android.football.matchdetail.liveroom.a

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase
import com.ss.android.football.matchdetail.feed.ChatCardItem
import com.ss.android.football.matchdetail.feed.FeedItem
import com.ss.android.football.matchdetail.feed.ImagePostItem
import com.ss.android.football.matchdetail.feed.LinkItem
import com.ss.android.football.matchdetail.feed.PlaceholderItem
import com.ss.android.football.matchdetail.feed.TalkItem
import com.ss.android.football.matchdetail.feed.TextItem
import com.ss.android.football.matchdetail.feed.VideoItem

class LiveItemDiffCallback : DiffCallbackBase<FeedItem>() {
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val same: Boolean
        val feedItem1 = oldList[oldPosition]
        val feedItem2 = newList[newPosition]
        if (feedItem1 is TextItem && feedItem2 is TextItem) {
            same = feedItem1.id == feedItem2.id
        } else if (feedItem1 is ImagePostItem && feedItem2 is ImagePostItem) {
            same = feedItem1.id == feedItem2.id
        } else if (feedItem1 is VideoItem && feedItem2 is VideoItem) {
            same = feedItem1.id == feedItem2.id
        } else if (feedItem1 is ChatCardItem && feedItem2 is ChatCardItem) {
            same = feedItem1.id == feedItem2.id
        } else if (feedItem1 is TalkItem && feedItem2 is TalkItem) {
            // A TalkItem's identity is the id of its nested talk, so two TalkItems wrapping the
            // same talk match even if other fields differ.
            same = feedItem1.talk.id == feedItem2.talk.id
        } else if (feedItem1 is LinkItem && feedItem2 is LinkItem) {
            same = feedItem1.id == feedItem2.id
        } else if (feedItem1 is PlaceholderItem && feedItem2 is PlaceholderItem) {
            same = feedItem1.id == feedItem2.id
        } else {
            // Pairs of different kinds, or kinds not listed above, fall back to equals on the
            // whole items; for example, a TextItem beside a VideoItem is the same only if equals
            // says so.
            same = oldList[oldPosition] == newList[newPosition]
        }
        return same
    }

    /**
     * Each branch compares only the fields it names, so a change in any other field of an item
     * still counts as the same content.
     */
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val same: Boolean
        val feedItem1 = oldList[oldPosition]
        val feedItem2 = newList[newPosition]
        if (feedItem1 is TextItem && feedItem2 is TextItem) {
            same = feedItem1.content == feedItem2.content
        } else if (feedItem1 is ImagePostItem && feedItem2 is ImagePostItem) {
            // An image post counts as changed when either its image list or its enabled flag
            // differs, so toggling enabled alone is a change.
            same = feedItem1.imageList == feedItem2.imageList && feedItem1.enabled == feedItem2.enabled
        } else if (feedItem1 is VideoItem && feedItem2 is VideoItem) {
            same = feedItem1.video == feedItem2.video
        } else if (feedItem1 is ChatCardItem && feedItem2 is ChatCardItem) {
            same = feedItem1.card == feedItem2.card
        } else if (feedItem1 is TalkItem && feedItem2 is TalkItem) {
            same = feedItem1.talk == feedItem2.talk
        } else if (feedItem1 is LinkItem && feedItem2 is LinkItem) {
            same = feedItem1.link == feedItem2.link
        } else {
            // Placeholders and items of different kinds count as unchanged.
            same = true
        }
        return same
    }
}
