package com.ss.android.buzz.home.banner.floatingball

/** The ball over the profile page. */
object ProfileScene : FloatingBallScene()

/** The ball over the feed, which shows the Diwali entrance. */
object FeedScene : FloatingBallScene()
