/*
 * Marker rows that can appear in the mention list alongside BuzzUser rows.
 */
package com.ss.android.buzz.repost.metion.model

sealed class MentionListItem {
    object HeaderItem : MentionListItem()
    object EmptyItem : MentionListItem()
    object LoadingItem : MentionListItem()
    object NoMoreResultItem : MentionListItem()
}
