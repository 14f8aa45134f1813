/*
 * Builds a suspend lambda that ignores its input and just calls block.
 */
package com.ss.android.buzz.commentrepostlist

fun bindUserTagLambda3(
    view: CommentRepostListItemView,
    relation: Int,
    block: () -> Unit
): suspend (Any?) -> Unit = {
    block()
}
