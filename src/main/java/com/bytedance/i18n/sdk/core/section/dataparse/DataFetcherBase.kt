/*
 * A typed handle to one value in its section's dataParseState, with the handle object itself as
 * the key. Every read form goes through fetch, fetchOrNull or fetchWithoutCheck.
 */
package com.bytedance.i18n.sdk.core.section.dataparse

import com.bytedance.i18n.sdk.core.section.section.AbsSection

abstract class DataFetcherBase<DATA>(internal val section: AbsSection<*>) {

    init {
        // Stores a null value for this fetcher as soon as it is built.
        section.dataParseState.setValue(this, null)
    }

    fun fetch(): DATA {
        section.checkDataFetcher()
        return section.dataParseState.getValue(this)
    }

    val data: DATA get() = fetch()

    fun requireData(): DATA = fetch()

    fun data(): DATA = fetch()

    fun fetchOrNull(): DATA? {
        section.checkDataFetcher()
        return section.dataParseState.getValueOrNull(this)
    }

    fun dataOrNull(): DATA? = fetchOrNull()

    /** The value, or null before the section has parsed one: the form the video controllers read. */
    val value: DATA? get() = fetchOrNull()

    /**
     * Reads the same value as fetch but skips section.checkDataFetcher().
     */
    fun fetchWithoutCheck(): DATA {
        return section.dataParseState.getValue(this)
    }

}
