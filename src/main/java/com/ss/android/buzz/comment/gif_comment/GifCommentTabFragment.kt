/*
 * Searches GIFs by keyword, reusing the parent's grid, adapter, binders and diff callback. It
 * overrides onLoadMore and observeViewModel to use a GifSearchViewModel, so the parent's onStart
 * subscribes to search results instead of tab results. searchWith stores the keyword and starts a
 * load with the flag false. Later onLoadMore calls repeat the stored keyword with the flag true.
 * Results become list items by the same trailing-item rules as the parent.
 */
package com.ss.android.buzz.comment.gif_comment

import android.os.Bundle
import androidx.lifecycle.Observer

open class GifCommentTabFragment : GifCommentListFragment(){

    /**
     * This private view model is separate from the parent's, which these overrides never call.
     */
    private val viewModel: GifSearchViewModel by lazy {
        GifSearchViewModel()
    }

    private fun getFilterEmptyUri() = arguments?.getBoolean("filter_empty_uri")

    override fun onLoadMore() {
        // Before searchWith runs, the keyword passed is null.
        viewModel.loadGifs(null, keyword, true, getFilterEmptyUri())
    }

    private var keyword: String? = null;


    override fun observeViewModel() {
        viewModel.results.removeObservers(this)
        // Same mapping as the parent's observer, but fed by the search view model's results.
        viewModel.results.observe(this, Observer {
            val items = ArrayList<Any>().apply {
                it.gifList?.toCollection(this)
            }

            if (it.isFail) {
                items.add(GifErrorItem(it.exception, true))
            } else if (it.gifList.isNullOrEmpty()) {
                items.add(EmptyItem())
            } else if (it.hasMore) {
                items.add(LoadMoreItem())
            } else {
                items.add(LoadingItem())
            }

            adapter.items = items
            diffCallback.update(items).calculateDiff().dispatchUpdatesTo(adapter)
        })
    }

    /**
     * 触发搜索
     */
    fun searchWith(keyword: String) {
        // The keyword is stored first so that later onLoadMore calls reuse it; an empty keyword is
        // not rejected.
        this.keyword = keyword;
        viewModel.loadGifs(null, this.keyword, false, getFilterEmptyUri())
    }

    companion object {
        fun newInstance(gifTabKey: String, filterEmptyUri: Boolean?, onSuchGifClickSelect: (gif_url: String?, keyword: String?, gif_id: String?,
                                                                               orientation: Int?, favor: Int?, category_name: String?, group_id: String?, from_id: String?) -> Unit): GifCommentTabFragment {
            // Same arguments and callback setup as the parent's factory, but it builds this
            // subclass so that the search overrides apply.
            val fragment = GifCommentTabFragment()
            Bundle().apply {
                putString("GIFTabKey", gifTabKey)
                filterEmptyUri?.let {
                    putBoolean("filter_empty_uri", it)
                }
                fragment.arguments = this
            }
            fragment.onSuchGifClickSelect = onSuchGifClickSelect
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
