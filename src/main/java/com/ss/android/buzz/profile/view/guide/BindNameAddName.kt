/*
 * A singleton zero-argument function that always returns the fixed text "add name".
 */
package com.ss.android.buzz.profile.view.guide

object BindNameAddName : () -> String {

    override fun invoke(): String = "add name"
}
