/*
 * Turns each observed search-bar word into a hint and asks the home fragment to show it in the
 * search switch view. The hint gets a category prefix when the hint config enables it. Display
 * waits 500 ms on the main looper, and until the next global layout if the view or its children
 * are still unmeasured.
 */
package com.ss.android.buzz.home

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.model.BuzzSearchBarWord
import com.ss.android.buzz.view.BuzzSearchSwitchView
import world.social.group.video.share.R

internal class SearchBarWordObserver(
    private val fragment: BuzzHomeTabFragment
) : Observer<BuzzSearchBarWord> {
    override fun onChanged(it: BuzzSearchBarWord?) {
        val category = fragment.currentTabInfo?.displayName()

        val word = it ?: return

        val wordStr = word.text() ?: return

        // Example: category News and word cats give News：cats with the prefix on, else cats; a
        // null config counts as off.
        val hintText = let {
            val args = BuzzSettings.searchBarHintConfig().read()
            if (args?.isCategoryPrefixEnabled() == true) {
                "$category：$wordStr"
            } else {
                wordStr
            }
        }

        val ctx = fragment.context ?: return
        val searchInputView =
            fragment.view?.findViewById<BuzzSearchSwitchView>(R.id.search_input_view)
                ?: return

        fun showHint() {
            val delayTime = 500L
            // ctx and searchInputView are captured, so the delayed call runs even if the fragment
            // has lost its view meanwhile.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    fragment.showSearchHint(ctx, searchInputView, hintText)
                },
                delayTime
            )
        }

        // Show the hint only once the view and its children have been measured
        if (searchInputView.width > 0 &&
            searchInputView.findViewById<View>(R.id.search_icon).width > 0 &&
            searchInputView.findViewById<View>(R.id.search_edit_text).width > 0
        ) {
            showHint()
            return
        }

        // The listener removes itself after its first layout pass, so the hint is scheduled only
        // once.
        searchInputView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                showHint()
                searchInputView.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        })
    }
}
