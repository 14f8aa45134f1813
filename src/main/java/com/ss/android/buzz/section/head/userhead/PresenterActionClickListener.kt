/*
 * Debounced click listener that runs the user head presenter's action. It acts only if the
 * presenter says the action is available and it is not loading, so taps during a load do nothing.
 */
package com.ss.android.buzz.section.head.userhead

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

internal class PresenterActionClickListener(
    debounceTime: Long,
    private val userHeadView: BuzzUserHeadView
) : DebouncedClickListener(debounceTime) {

    override fun onDebouncedClick(v: View?) {
        if (userHeadView.presenter.isActionAvailable() && !userHeadView.presenter.isLoading())
            userHeadView.presenter.handleAction()
    }

}
