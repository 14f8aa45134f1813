package com.ss.android.buzz.follow.feed

import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * The Following page's consume component, which FollowConsumeComponentProvider builds under
 * "follow_consume_component". It follows the page's lifecycle with the hooks of every component.
 */
class FollowConsumeComponent(fragment: FeedFragment) : FragmentComponent(fragment)
