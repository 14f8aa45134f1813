/*
 * One-shot layout listener. After the next global layout, it posts the fragment's search hint
 * update to the main thread, to run half a second later, and then unregisters itself.
 */
package com.ss.android.buzz.home

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import com.ss.android.buzz.model.BuzzSearchBarWord
import com.ss.android.buzz.view.BuzzSearchSwitchView

internal class SearchWordLayoutListener(
    private val view: BuzzSearchSwitchView,
    private val context: Context,
    private val searchWord: String?,
    private val observer: SearchWordObserver<*>,
    private val channelName: String?,
    private val t: BuzzSearchBarWord
): ViewTreeObserver.OnGlobalLayoutListener {

    private val fragment: BuzzHomeTabFragment get() = observer.fragment

    override fun onGlobalLayout() {
        Handler(Looper.getMainLooper()).postDelayed(
            { fragment.updateSearchHintView(
            context,
                view,
                searchWord,
                t.extraInfo
            )}, 500L)
        // Removing itself here stops later layouts from posting the update again.
        view.viewTreeObserver.removeGlobalOnLayoutListener(this)
    }
}
