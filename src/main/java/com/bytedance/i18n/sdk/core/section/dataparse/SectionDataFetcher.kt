/*
 * Each call creates a new fetcher and so a new key. A slice's fetcher is bound to the slice's
 * section, so both share one value store.
 */
package com.bytedance.i18n.sdk.core.section.dataparse

import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice

fun <DATA> AbsSection<*>.sectionDataFetcher(): DataFetcher<DATA> {
    return DataSetFetcher(this)
}

fun <DATA> AbsSectionSlice.sectionDataFetcher(): DataFetcher<DATA> {
    return DataSetFetcher(this.section)
}
