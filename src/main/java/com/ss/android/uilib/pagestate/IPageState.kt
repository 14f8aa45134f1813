package com.ss.android.uilib.pagestate

/** What a page shows in place of its content: loading, an error, no data, or its own view; with the resources to show. */
interface IPageState {
    enum class PageState {
        PageState_LOADING, PageState_ERROR, PageState_NODATA, PageState_CUSTOM
    }

    fun getPageState(): PageState

    fun getIconRes(): Int? = null

    fun getTitleRes(): Int? = null

    fun getButtonTextRes(): Int? = null
}
