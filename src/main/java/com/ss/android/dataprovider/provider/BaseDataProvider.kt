/*
 * Base for providers, holding tag, subTag, an enabled flag and an active flag that starts true.
 */
package com.ss.android.dataprovider.provider

abstract class BaseDataProvider(
    val tag: String,
    val subTag: String,
    val isEnabled: Boolean,
) {
    var isActive = true
}
