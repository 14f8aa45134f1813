package com.ss.android.uilib.pagestate

/**
 * What a page shows in place of its content: loading, an error, no data, or its own view; with the
 * resources to show. Implementers give each part under one of several names; the layout reads
 * state(), imageRes(), titleRes(), retryTextRes() and topMargin(), which gather them.
 */
interface IPageState {
    enum class PageState {
        PageState_LOADING, PageState_ERROR, PageState_NODATA, PageState_CUSTOM
    }

    // Each implementer overrides one of these three; each defaults to the next.
    fun getPageState(): PageState = pageState()

    fun pageState(): PageState = state()

    fun state(): PageState = getPageState()

    fun getIconRes(): Int? = null

    fun iconRes(): Int? = null

    fun getStateRes(): Int? = null

    fun firstResId(): Int? = null

    val imageRes: Int? get() = null

    val drawableRes: Int? get() = null

    fun imageRes(): Int? = imageRes ?: getIconRes() ?: iconRes() ?: getStateRes() ?: firstResId() ?: drawableRes

    fun getTitleRes(): Int? = null

    fun getMessageRes(): Int? = null

    fun getTextRes(): Int? = null

    fun getContentRes(): Int? = null

    fun getPrimaryCount(): Int? = null

    fun messageRes(): Int? = null

    fun errorTextRes(): Int? = null

    fun title(): Int? = null

    fun desc(): Int? = null

    fun secondResId(): Int? = null

    val descriptionRes: Int? get() = null

    val errorRes: Int? get() = null

    val emptyRes: Int? get() = null

    fun titleRes(): Int? = getTitleRes() ?: getMessageRes() ?: getTextRes() ?: getContentRes() ?: getPrimaryCount()
        ?: messageRes() ?: errorTextRes() ?: title() ?: desc() ?: secondResId() ?: descriptionRes ?: errorRes ?: emptyRes

    fun getSubtitleRes(): Int? = null

    fun getButtonTextRes(): Int? = null

    fun getButtonRes(): Int? = null

    fun buttonTextRes(): Int? = null

    fun buttonRes(): Int? = null

    fun actionTextRes(): Int? = null

    fun button(): Int? = null

    fun thirdResId(): Int? = null

    fun getExtraRes(): Int? = null

    fun getSecondaryCount(): Int? = null

    val retryRes: Int? get() = null

    fun retryTextRes(): Int? = getButtonTextRes() ?: getButtonRes() ?: buttonTextRes() ?: buttonRes() ?: actionTextRes()
        ?: button() ?: thirdResId() ?: getExtraRes() ?: getSecondaryCount() ?: retryRes

    fun getTopMargin(): Int? = null

    fun topMargin(): Int? = getTopMargin()

    fun getSize(): Int? = null

    fun backgroundColor(): Int? = null

    val backgroundRes: Int? get() = null

    fun titleColorRes(): Int? = null

    fun retryColorRes(): Int? = null
}
