/*
 * Shows each new search bar word as the hint in the home search view. The word may be prefixed
 * with the search session's channel name. If the view is already laid out, a task is posted to
 * pass it to the fragment after a delay. Otherwise a one-shot layout listener waits for layout
 * first.
 */
package com.ss.android.buzz.home

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.model.BuzzSearchBarWord
import com.ss.android.buzz.experiment.SearchBarExperiment
import com.ss.android.buzz.view.BuzzSearchSwitchView
import world.social.group.video.share.R

internal class SearchWordObserver<T> (
    val  fragment: BuzzHomeTabFragment
): Observer<T> {

    fun showSearchWord(t: BuzzSearchBarWord?) {
        val channelName = fragment.getSearchSession()?.channelName
        // A null value or a null word ends here with no change.
        t?.word?.let { it ->
            val searchBarExperiment = ClassRegistry.require(SearchBarExperiment::class.java, 100, 2)
            // With the prefix on, channel news and word cats give news：cats; a null channel gives
            // null：cats.
            val searchWord = if (searchBarExperiment.config.showChannelPrefix) {
                    "$channelName：$it"
                  } else it
            fragment.context?.let { context ->
                val view = fragment.view?.findViewById<BuzzSearchSwitchView>(R.id.search_input_view)
                view?.let {
                    // Zero width on the view, its icon or its text field means layout has not
                    // happened yet, so the update waits for the layout listener instead.
                    if (view.width > 0 && view.findViewById<View>(R.id.search_icon).width > 0 && view.findViewById<View>(R.id.search_edit_text).width > 0) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            SearchWordUpdateTask(
                                it,
                                context,
                                searchWord,
                                this,
                                channelName,
                                t
                            ), 500L)
                    } else {
                        view.viewTreeObserver.addOnGlobalLayoutListener(
                            SearchWordLayoutListener(
                                it,
                                context,
                                searchWord,
                                this,
                                channelName,
                                t
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onChanged(t: T) {
        showSearchWord(t as BuzzSearchBarWord?)
    }
}
