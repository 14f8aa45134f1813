package com.ss.android.buzz.comment.list.view.binder

/**
 * One shared instance serves wherever a non-null () -> Unit action is needed.
 */
object NoOpAction : () -> Unit {

    // Intentionally does nothing.
    override fun invoke() {
    }
}
