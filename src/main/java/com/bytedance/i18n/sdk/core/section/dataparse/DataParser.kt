package com.bytedance.i18n.sdk.core.section.dataparse

import com.bytedance.i18n.sdk.core.section.section.AbsSection

interface DataParser<DATA, SECTION : AbsSection<*>> {

    fun parse(data: DATA, section: SECTION, payload: Map<Class<out Any>, List<Any>>?)

    /**
     * Only fetchers created as DataSetFetcher are accepted, as sectionDataFetcher makes them. Any
     * other kind fails the cast.
     */
    fun <T> setFetcherValue(
        sectionDataFetcher: DataFetcher<T>,
        o: T?
    ) {
        // fetchers are created as DataSetFetcher instances; a null clears the value
        @Suppress("UNCHECKED_CAST")
        (sectionDataFetcher as DataSetFetcher<T>).setData(o as T)
    }

    // The names under which the parsers of other modules call setFetcherValue.
    fun <T> setData(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> setValue(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> bindSectionValue(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> fetchSectionData(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> dispatchData(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> parseSectionData(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> bindSectionData(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> bindDataFetcher(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> dispatchFetched(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> bindValue(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> setDataIfAlive(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> injectData(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> fetchData(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> fetchAndParse(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> feedSectionData(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> dispatchSectionData(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> bindData(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> updateData(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> putData(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> parseWithFetcher(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> fillIn(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)
    fun <T> bindFetcher(fetcher: DataFetcher<T>, o: T?) = setFetcherValue(fetcher, o)

}

// The forms that parsers call on the fetcher itself; like setFetcherValue, they take only
// DataSetFetcher instances.
@Suppress("UNCHECKED_CAST")
fun <T> DataFetcher<T>.bindValue(o: T?) = (this as DataSetFetcher<T>).setData(o as T)

fun <T> DataFetcher<T>.fetchData(o: T?) = bindValue(o)
