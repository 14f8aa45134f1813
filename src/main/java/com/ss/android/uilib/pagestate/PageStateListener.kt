package com.ss.android.uilib.pagestate

/** Told what the user asks of a page state or list footer, and when loading starts. */
interface PageStateListener {
    /** The user asks a page or footer in an error state to try again. */
    fun onRetry() = onRetryClick()

    fun onRetryClick() = onRefresh()

    /** The page's content is wanted again; a retry asks for it unless onRetryClick is overridden. */
    fun onRefresh() = onPageStateRetry()

    /** The page state's retry, as a page that loads its content itself takes it. */
    fun onPageStateRetry() = onPageRetry()

    fun onPageRetry() {}

    /** A footer in an error state is asked to try again; by default as the page's retry. */
    fun onFooterRetry() = onRetry()

    /** The page's content is wanted again from its first page. */
    fun onReload() {}

    /** The page's content is wanted from the start, before anything was shown. */
    fun onLoad() {}

    /** A page in the loading state is shown: its content is wanted. */
    fun onLoading() = onPageLoad()

    fun onPageLoad() = onLoad()

    /** The page's state was shown. */
    fun onPageStateChanged() {}

    fun onPageStateLoading() {}

    fun onPageStateEmpty() {}

    /** The button of a custom page state is clicked. */
    fun onCustomClick() {}

    /** A footer in the loading state is bound, so the next page is wanted: a page that loads page after page takes it in onLoad. */
    fun onLoadMore() = onFooterLoad()

    fun onFooterLoad() = onLoad()
}
