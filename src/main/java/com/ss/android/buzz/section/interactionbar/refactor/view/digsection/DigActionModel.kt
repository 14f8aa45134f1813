/*
 * Holds a dig item's state; every field is nullable and defaults to null, so callers may set any
 * subset.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.digsection

class DigActionModel(
    val isDigged: Boolean? = null,
    val isEnabled: Boolean? = null,
    val isUserAction: Boolean? = null,
    val isDoubleClick: Boolean? = null,
    val count: Long? = null
) {
}
