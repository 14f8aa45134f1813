/*
 * A singleton zero-argument function that always returns the fixed text "add desc".
 */
package com.ss.android.buzz.profile.view.guide

object BindDescAddDesc : () -> String {

    override fun invoke(): String = "add desc"
}
