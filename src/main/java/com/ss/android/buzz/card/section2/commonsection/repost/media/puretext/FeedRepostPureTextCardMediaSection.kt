package com.ss.android.buzz.card.section2.commonsection.repost.media.puretext

import com.ss.android.buzz.card.section2.textcard.media.FeedPureTextMediaSection

/**
 * The media of a reposted pure text post: the link preview of the reposted post, which the pure
 * text card's media section shows.
 */
typealias FeedRepostPureTextCardMediaSection = FeedPureTextMediaSection
