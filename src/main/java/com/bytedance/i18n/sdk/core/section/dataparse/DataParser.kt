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
        o: T
    ) {
        // fetchers are created as DataSetFetcher instances
        (sectionDataFetcher as DataSetFetcher<T>).setData(o)
    }

}
