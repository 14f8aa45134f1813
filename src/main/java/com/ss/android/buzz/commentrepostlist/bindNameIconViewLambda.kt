/*
 * Builds a suspend lambda that ignores its input and just calls onNameClick.
 */
package com.ss.android.buzz.commentrepostlist

fun bindNameIconViewLambda(
    userName: String,
    authType: String,
    creatorType: String,
    onNameClick: () -> Unit
): suspend (Any?) -> Unit = {
    onNameClick()
}
