package com.ss.android.buzz

/** The search flags, as the follow feed asks them for the guide that it shows after a refresh. */
typealias FeedGuideService = BuzzSearchFlags
