package com.ss.android.uilib.pagestate

/** Told what the user asks of a page state or list footer, and when loading starts. */
interface PageStateListener {
    /** The user asks a page or footer in an error state to try again. */
    fun onRetry() = onRetryClick()

    fun onRetryClick() = onRefresh()

    /** The page's content is wanted again; a retry asks for it unless onRetryClick is overridden. */
    fun onRefresh() = onPageStateRetry()

    /** The page state's retry, as a page that loads its content itself takes it. */
    fun onPageStateRetry() {}

    /** The page's content is wanted from the start, before anything was shown. */
    fun onLoad() {}

    fun onLoading() {}

    /** The button of a custom page state is clicked. */
    fun onCustomClick() {}

    /** A footer in the loading state is bound, so the next page is wanted. */
    fun onLoadMore() {}
}
