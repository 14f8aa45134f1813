package com.ss.android.buzz.comment.list.view.binder

// Empty suspending block; completes without doing anything.
class SuspendBlock2 : suspend (Any?) -> Unit {

    /**
     * The scope argument is ignored, and the block never suspends.
     */
    override suspend fun invoke(scope: Any?) {
    }
}
