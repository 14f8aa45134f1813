/*
 * Runs the parent's grid on a search view model instead of the tab list. observeData builds rows
 * from the search state using the same status-row rules as the parent. setSearchKeyword stores a
 * keyword and starts a load. The loading row's onLoadMore then loads with that stored keyword, and
 * the tab key in the arguments goes unused here.
 */
package com.ss.android.buzz.comment.gif_comment

import android.os.Bundle
import androidx.lifecycle.Observer

open class BuzzGIFSearchListFragment : BuzzGIFDoubleListFragment() {

    private val gifSearchViewModel by lazy {
        GifSearchViewModel()
    }

    /**
     * This stays null until setSearchKeyword is called, so an earlier onLoadMore loads with a null
     * keyword.
     */
    private var searchKeyword: String? = null

    companion object {
        fun newInstance(
            gifTabKey: String,
            onSuchGifClickSelect: ((String, String, Int, Int, String, String) -> Unit)
        ): BuzzGIFSearchListFragment {
            return BuzzGIFSearchListFragment().apply {
                arguments = Bundle().apply {
                    putString("GIFTabKey", gifTabKey)
                }
                this.onSuchGifClickSelect = onSuchGifClickSelect
            }
        }
    }

    override fun observeData() {
        // Overriding observeData leaves the parent's private gifListViewModel unobserved; only the
        // search state fills the list.
        gifSearchViewModel.state.removeObservers(this)
        gifSearchViewModel.state.observe(this, Observer { state ->

            val items = ArrayList<Any>().apply { state.items()?.forEach { add(it) } }

            if (state.isError()) {
                items.add(GifErrorItem(state.errorMessage(), true))
            } else {
                if (state.items().isNullOrEmpty()) {
                    items.add(GifEmptyItem())
                } else {
                    if (state.hasMore()) {
                        items.add(GifLoadingItem())
                    } else {
                        items.add(GifNoMoreItem())
                    }
                }
            }

            multiTypeAdapter.setItems(items)
            diffCallback.submitList(items).calculateDiff()
                .dispatchUpdatesTo(multiTypeAdapter)
        })
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
    }

    override fun onLoadMore() {
        // The third argument is true here and false in setSearchKeyword; it is the only difference
        // between the two calls.
        gifSearchViewModel.loadData(
            null,
            searchKeyword,
            true
        )
    }

    fun setSearchKeyword(key: String?) {
        // The keyword is stored before loading, so later onLoadMore calls reuse it.
        searchKeyword = key
        gifSearchViewModel.loadData(
            null,
            searchKeyword,
            false
        )
    }

    override fun onFragmentDestroyView() {
        super.onFragmentDestroyView()
    }
}
