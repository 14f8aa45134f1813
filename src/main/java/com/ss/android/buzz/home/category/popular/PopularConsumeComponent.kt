package com.ss.android.buzz.home.category.popular

import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * The Popular page's consume component, which PopularConsumeComponentProvider builds under
 * "popular_consume_component". It follows the page's lifecycle with the hooks of every component.
 */
class PopularConsumeComponent(fragment: FeedFragment) : HostFragmentComponent(fragment)
