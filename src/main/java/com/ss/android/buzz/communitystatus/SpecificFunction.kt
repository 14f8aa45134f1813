/*
 * Pairs a button string resource id with the action run when that button is clicked.
 */
package com.ss.android.buzz.communitystatus

data class SpecificFunction(val btnStringId: Int, val doOnClick : ()-> Unit)
