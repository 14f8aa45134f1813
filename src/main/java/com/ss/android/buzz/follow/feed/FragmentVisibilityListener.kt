package com.ss.android.buzz.follow.feed

/**
 * The follow feed hears its page being shown or hidden through the pages' own listener.
 */
typealias FragmentVisibilityListener = com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityListener
