package com.ss.android.buzz.comment.list.view.binder

/**
 * dummy object.
 * One shared instance serves wherever a non-null () -> Unit action is needed.
 */
object NoOpAction : Function0<Unit> {

    /**
     * Does nothing; one shared instance serves any caller needing a Function0<Unit>.
     */
    override fun invoke() = Unit
}
