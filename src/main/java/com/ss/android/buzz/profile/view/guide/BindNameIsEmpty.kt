/*
 * A singleton predicate that is true only for a zero-length name; "  " counts as non-empty.
 */
package com.ss.android.buzz.profile.view.guide

object BindNameIsEmpty : (String) -> Boolean {

    override fun invoke(name: String): Boolean = name.isEmpty()
}
