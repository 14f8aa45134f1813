/*
 * Callback that clears the shared show-result flag and always returns null.
 */
package com.ss.android.buzz.comment.list.view.binder

import kotlin.jvm.internal.Ref

class ShowResultReset(val showResult: Ref.BooleanRef) : () -> Unit? {

    override fun invoke(): Unit? {
        showResult.element = false
        return null
    }
}
