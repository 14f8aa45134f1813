/*
 * Parsers turn one kind of raw data into values for a section type, using an optional payload map
 * from class to objects. They write results through setFetcherValue, and the section's code then
 * reads them back through that same fetcher's fetch or fetchOrNull. Each alias method in the
 * interface and both extension functions end in DataSetFetcher.setData, so every write path stores
 * into the section's dataParseState under the fetcher as key.
 */
package com.bytedance.i18n.sdk.core.section.dataparse

import com.bytedance.i18n.sdk.core.section.section.AbsSection

interface DataParser<DATA, SECTION : AbsSection<*>> {

    fun parse(data: DATA, section: SECTION, payload: Map<Class<out Any>, List<Any>>?)

    /**
     * Any DataFetcher that is not a DataSetFetcher makes the cast throw ClassCastException, so a
     * fetcher built directly as a DataFetcher cannot be written through here or through any alias.
     */
    fun <T> setFetcherValue(
        sectionDataFetcher: DataFetcher<T>,
        value: T?
    ) {
        // fetchers are created as DataSetFetcher instances; a null clears the value
        @Suppress("UNCHECKED_CAST")
        (sectionDataFetcher as DataSetFetcher<T>).setData(value as T)
    }

    // The names under which the parsers of other modules call setFetcherValue.
    fun <T> setData(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> setValue(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> bindSectionValue(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> fetchSectionData(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> dispatchData(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> parseSectionData(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> bindSectionData(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> bindDataFetcher(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> dispatchFetched(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> bindValue(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> setDataIfAlive(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> injectData(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> fetchData(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> fetchAndParse(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> feedSectionData(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> dispatchSectionData(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> bindData(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> updateData(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> putData(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> parseWithFetcher(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> fillIn(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)
    fun <T> bindFetcher(fetcher: DataFetcher<T>, value: T?) = setFetcherValue(fetcher, value)

}

// The forms that parsers call on the fetcher itself; like setFetcherValue, they take only
// DataSetFetcher instances.
@Suppress("UNCHECKED_CAST")
fun <T> DataFetcher<T>.bindValue(value: T?) = (this as DataSetFetcher<T>).setData(value as T)

/**
 * Despite its name this writes: fetcher.fetchData(v) stores v exactly as bindValue does. It is
 * separate from the two-argument member fetchData inside DataParser.
 */
fun <T> DataFetcher<T>.fetchData(value: T?) = bindValue(value)
