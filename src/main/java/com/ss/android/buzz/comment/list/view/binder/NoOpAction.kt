package com.ss.android.buzz.comment.list.view.binder

/**
 * dummy object.
 */
object NoOpAction : Function0<Unit> {

    /**
     * Does nothing; one shared instance serves any caller needing a Function0<Unit>.
     */
    override fun invoke() = Unit
}
