package com.ss.android.buzz.subscribelist

/** The name under which the subscribe list's rows log their events. */
typealias BuzzSubscribeListFragmentAlias = BuzzSubscribeListFragment
