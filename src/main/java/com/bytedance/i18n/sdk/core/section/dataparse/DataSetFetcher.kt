/*
 * A writable DataFetcher: setData stores a value for this fetcher in its section's dataParseState.
 */
package com.bytedance.i18n.sdk.core.section.dataparse

import com.bytedance.i18n.sdk.core.section.section.AbsSection

class DataSetFetcher<DATA>(section: AbsSection<*>) : DataFetcher<DATA>(section) {

    fun setData(data: DATA) {
        section.dataParseState.setValue(this, data)
    }

}
