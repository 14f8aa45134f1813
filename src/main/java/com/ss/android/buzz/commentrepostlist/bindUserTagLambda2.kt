/*
 * Builds a suspend lambda that ignores its input and just calls block.
 */
package com.ss.android.buzz.commentrepostlist

fun bindUserTagLambda2(
    replyUserName: String, block: () -> Unit
): suspend (Any?) -> Unit = {
    block()
}
