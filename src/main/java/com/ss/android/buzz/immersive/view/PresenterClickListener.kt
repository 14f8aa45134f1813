/*
 * A debounced click listener that asks the head view's current presenter to open the detail page,
 * passing false.
 */
package com.ss.android.buzz.immersive.view

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class PresenterClickListener(delayFreq: Long, val headView: BuzzDarkUserHeadView, val anchorView: View) : DebouncedClickListener(delayFreq) {

    override fun onDebouncedClick(view: View?) {
        headView.presenter.go2DetailPage(false)
    }
}
