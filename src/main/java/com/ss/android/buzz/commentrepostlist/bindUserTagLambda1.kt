/*
 * Builds a suspend lambda that ignores its input and just calls block.
 */
package com.ss.android.buzz.commentrepostlist

fun bindUserTagLambda1(
    block: () -> Unit
): suspend (Any?) -> Unit = {
    block()
}
