/*
 * A singleton predicate that is true only for a zero-length description; "  " counts as non-empty.
 */
package com.ss.android.buzz.profile.view.guide

object BindDescIsEmpty : (String) -> Boolean {

    override fun invoke(desc: String): Boolean = desc.isEmpty()
}
