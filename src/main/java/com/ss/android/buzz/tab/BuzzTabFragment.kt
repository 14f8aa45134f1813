package com.ss.android.buzz.tab

/** A page shown under a bottom tab of the main screen. */
interface BuzzTabFragment {
    /** Told which kind of tab shows the page; a page that follows it overrides this. */
    fun setTabType(type: Int) {}

    /** Back to the top of the page's list; calledByUser is 1 for the user's own tap. */
    fun scrollToTop(calledByUser: Int) {}
}
