package com.ss.android.uilib.pagestate

/** What the foot of a list shows: nothing, loading, more to load, no more, or an error. */
interface IFooterState {
    enum class FooterState {
        Footer_NONE, Footer_NORMAL, Footer_HIDE, Footer_LOADING, Footer_LOADING_NEW, Footer_MORE, Footer_NOMORE, Footer_ERROR
    }

    fun getFooterState(): FooterState

    fun getLoadingHeight(): Int? = null

    fun getLoadingPadding(): Int? = null

    fun getTitleRes(): Int? = null
}
