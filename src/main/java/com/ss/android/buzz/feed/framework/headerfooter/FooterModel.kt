package com.ss.android.buzz.feed.framework.headerfooter

// The names under which the immersive page's footer takes the feed's footer model and its factory.
typealias FooterModel = FooterItemModel
typealias FooterModelFactory = FooterItemFactory
