package com.ss.android.buzz.base

/**
 * The base of the app's pages that close with a swipe from their edge; whether they do is
 * BuzzAbsActivity.isSwipeBackEnabled.
 */
abstract class BuzzAbsSlideBackActivity : BuzzAbsActivity()
