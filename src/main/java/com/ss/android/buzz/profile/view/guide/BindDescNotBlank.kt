/*
 * A singleton predicate that is true when the description is non-empty or non-blank; "  " gives
 * true, "" gives false.
 */
package com.ss.android.buzz.profile.view.guide

object BindDescNotBlank : (String) -> Boolean {

    override fun invoke(desc: String): Boolean = desc.isNotEmpty() || desc.isNotBlank()
}
