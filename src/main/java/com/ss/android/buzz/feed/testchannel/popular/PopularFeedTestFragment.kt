package com.ss.android.buzz.feed.testchannel.popular

import com.ss.android.buzz.home.category.popular.PopularFeedFragment

/**
 * The Popular feed page that TestFeedActivity opens on the test channel, with the TestFeedConfig
 * that it is given under "config" beside the feed's arguments.
 */
class PopularFeedTestFragment : PopularFeedFragment()
