/*
 * Reads the forum id from the feed fragment's arguments on create and stores it in the feed
 * context's extra configs, both directly under super_topic_id and inside a bundle under topic_id.
 */
package com.ss.android.buzz.feed.tempcomponent

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.feedExtraConfigs
import com.bytedance.i18n.business.service.feed.lifecycle.PageFragmentComponent
import com.ss.android.buzz.feed.FeedConfigHolder
import com.ss.android.buzz.feed.framework.FeedFragment

class SuperTopicDeletedContentsComponent(fragment: FeedFragment) :
    PageFragmentComponent(fragment) {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // A missing or non-numeric forum_id becomes 0, so "abc" gives 0L; requireArguments throws
        // if the fragment has no arguments.
        val ugcThemeId = fragment.requireArguments().getString("forum_id")?.toLongOrNull() ?: 0L
        val feed: FeedContext = fragment.feedContext
        val goDetailBundle = Bundle()
        goDetailBundle.putLong("topic_id", ugcThemeId)
        val extras = mapOf(
            "super_topic_id" to ugcThemeId,
            "go_detail_bundle" to goDetailBundle
        )
        feed.feedExtraConfigs = FeedConfigHolder(extras)
    }

}
