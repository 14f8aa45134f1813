package com.ss.android.uilib.base.page.fragmentvisibility

/** A fragment visibility listener that a page writes as an object, overriding the form it uses. */
abstract class VisibilityChangeListener : FragmentVisibilityListener
