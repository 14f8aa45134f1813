/*
 * A singleton predicate that is true when the name is non-empty or non-blank; "  " gives true, ""
 * gives false.
 */
package com.ss.android.buzz.profile.view.guide

object BindNameNotBlank : (String) -> Boolean {

    override fun invoke(name: String): Boolean = name.isNotEmpty() || name.isNotBlank()
}
