package com.ss.android.buzz

/** The hot topic of a post, as its trend info carries it. */
typealias BuzzTopicInfo = TrendingForumInfo
