/*
 * An open, concrete form of DataFetcherBase that adds no behaviour.
 */
package com.bytedance.i18n.sdk.core.section.dataparse

import com.bytedance.i18n.sdk.core.section.section.AbsSection

open class DataFetcher<DATA>(section: AbsSection<*>) : DataFetcherBase<DATA>(section)
