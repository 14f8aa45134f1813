/*
 * Shows a share-choice dialog and resumes the given continuation with the strategy the user picks.
 * chooseStrategy only launches the dialog, on the main dispatcher in a scope derived from the
 * context, and returns at once; ChooseListener later resumes from the dialog's callbacks. A link
 * click maps to the text strategy, a video click to the video strategy, and a cancel to the cancel
 * strategy.
 */
package com.ss.android.application.article.share.refactor.view

import android.content.Context
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.article.share.ShareVideoChooseDialog
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.uilib.base.ContextScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ShareChooserImpl(
    val context: Context,
    val textShareStrategy: IShareStrategy,
    val videoShareStrategy: IShareStrategy,
    val cancelStrategy: IShareStrategy
) : ShareChooser {

    override fun chooseStrategy(continuation: Continuation<IShareStrategy>) {
        val chooseListener = ChooseListener(continuation)
        CoroutineScope(ContextScopes.coroutineContextOf(context) + ThreadPools.mainDispatcher()).launch {
            ShareVideoChooseDialog.ShareVideoChooseDialogBuilder()
                .setStyle(R.style.a3j)
                .setContext(context)
                .setListener(chooseListener)
                .createDialog().show()
        }
    }

    /**
     * If the block throws, the exception resumes the continuation instead of escaping into the
     * dialog callback.
     */
    private fun Continuation<IShareStrategy>.resumeWithInvoke(block: () -> IShareStrategy) {
        try {
            resume(block.invoke())
        } catch (exception: Exception) {
            resumeWithException(exception)
        }
    }

    private inner class ChooseListener(
        private val continuation: Continuation<IShareStrategy>
    ) : ShareVideoChooseDialog.ShareVideoChooseListener {

        /**
         * Set by either click so that a later onCancelled skips resuming, because a continuation
         * resumed twice throws.
         */
        private var mHasInvoked = false

        override fun onLinkShareClicked() {
            mHasInvoked = true
            continuation.resumeWithInvoke { textShareStrategy }
        }

        override fun onVideoShareClicked(noLink: Boolean) {
            mHasInvoked = true
            continuation.resumeWithInvoke { videoShareStrategy }
        }

        override fun onCancelled() {
            if (!mHasInvoked) {
                continuation.resumeWithInvoke { cancelStrategy }
            }
        }
    }
}
