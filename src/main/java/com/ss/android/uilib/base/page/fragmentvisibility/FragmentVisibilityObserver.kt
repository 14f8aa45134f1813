package com.ss.android.uilib.base.page.fragmentvisibility

/** The page-stay tasks name the fragment visibility listener so. */
typealias FragmentVisibilityObserver = FragmentVisibilityListener
