/*
 * A feed component tied to a fragment: it keeps the fragment reference and passes the event
 * manager to FragmentComponent, adding only an empty companion object.
 */
package com.ss.android.buzz.home.category.stub.component

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentListener
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent

class StubFeedComponent(
    val fragment: Fragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager), FeedComponentListener {
    companion object
}
