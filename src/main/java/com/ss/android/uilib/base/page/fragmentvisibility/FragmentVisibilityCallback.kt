package com.ss.android.uilib.base.page.fragmentvisibility

/** The name that the football schedule's pages give the fragment visibility listener. */
typealias FragmentVisibilityCallback = FragmentVisibilityListener
