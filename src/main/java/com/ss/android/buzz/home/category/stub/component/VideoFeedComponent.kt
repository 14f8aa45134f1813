/*
 * Has the same shape as the stub component: it keeps the fragment and hands the event manager to
 * FragmentComponent, and declares no other members.
 */
package com.ss.android.buzz.home.category.stub.component

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentListener
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent

class VideoFeedComponent(
    val fragment: Fragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager), FeedComponentListener
