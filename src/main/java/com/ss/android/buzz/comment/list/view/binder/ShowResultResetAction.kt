/*
 * Action that sets the shared showResult reference to false and returns null, so a flag captured
 * by lambdas can be reset from elsewhere.
 */
package com.ss.android.buzz.comment.list.view.binder

import kotlin.jvm.internal.Ref

/**
 * 便于引用showResult为false
 */
class ShowResultResetAction(private val showResult: Ref.BooleanRef) : Function0<Unit?> {

    override fun invoke(): Unit? {
        showResult.element = false
        return null
    }
}
