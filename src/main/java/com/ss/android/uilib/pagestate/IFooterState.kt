package com.ss.android.uilib.pagestate

/**
 * What the foot of a list shows: nothing, loading, more to load, no more, or an error. Implementers
 * give each part under one of several names; the footer reads state(), message and retryText.
 */
interface IFooterState {
    enum class FooterState {
        Footer_NONE, Footer_NORMAL, Footer_HIDE, Footer_LOADING, Footer_LOADING_NEW, Footer_MORE, Footer_NOMORE, Footer_ERROR
    }

    // Each implementer overrides one of these three; each defaults to the next.
    fun getFooterState(): FooterState = footerState()

    fun footerState(): FooterState = state()

    fun state(): FooterState = getFooterState()

    fun getLoadingHeight(): Int? = null

    fun getLoadingPadding(): Int? = null

    fun getTitleRes(): Int? = null

    fun getPrimaryCount(): Int? = null

    fun primaryValue(): Int? = null

    fun hint(): Int? = null

    val textRes: Int? get() = null

    /** The text shown for the state. */
    val message: Int? get() = getTitleRes() ?: getPrimaryCount() ?: primaryValue() ?: hint() ?: textRes

    fun getSubtitleRes(): Int? = null

    fun getSecondaryCount(): Int? = null

    fun secondaryValue(): Int? = null

    fun action(): Int? = null

    /** The label of the retry action in the error state. */
    val retryText: Int? get() = getSubtitleRes() ?: getSecondaryCount() ?: secondaryValue() ?: action()

    fun getIconResId(): Int? = null

    val iconRes: Int? get() = null
}
