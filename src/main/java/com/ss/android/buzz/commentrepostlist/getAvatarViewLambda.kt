/*
 * Builds a suspend lambda that ignores its input and just calls onAvatarClick.
 */
package com.ss.android.buzz.commentrepostlist

fun getAvatarViewLambda(
    avatarUrl: String,
    sceneTag: String,
    pendantUrl: String,
    onAvatarClick: () -> Unit
): suspend (Any?) -> Unit = {
    onAvatarClick()
}
