package com.bytedance.i18n.sdk.core.section.dataparse

import com.bytedance.i18n.sdk.core.section.section.AbsSection

/** A fetcher of the section's data, which the section's DataParser fills (see sectionDataFetcher). */
fun <DATA> fetcherFor(section: AbsSection<*>): DataFetcher<DATA> = section.sectionDataFetcher()

fun <DATA> createDataFetcher(section: AbsSection<*>): DataFetcher<DATA> = section.sectionDataFetcher()

@JvmName("fetcherForSection")
fun <DATA> AbsSection<*>.fetcherFor(): DataFetcher<DATA> = sectionDataFetcher()
