// Stand-in for the maker's region data SDK: the locale the SDK reports to the region server.
package com.bytedance.ug.sdk.region.data.depend

import java.util.Locale

interface LocaleProvider {
    fun getLocale(): Locale
}
