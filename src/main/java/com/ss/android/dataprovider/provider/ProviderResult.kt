/*
 * Carries one provider load outcome: status, optional source and extras, cache origin, and a
 * mutable completion flag.
 */
package com.ss.android.dataprovider.provider

import com.ss.android.dataprovider.DataResult

class ProviderResult<SourceType>(
    val status: DataResult.Status, val source: SourceType?, private val message: String?,
    val extras: Map<String, Any>?, val fromCache: Boolean,
    var completed: Boolean
)
