package com.bytedance.i18n.discover.impl

/** The discover page is a tab of the main screen in this program: a landing page left alone goes back there. */
typealias DiscoverActivity = com.ss.android.buzz.BuzzMainActivity
