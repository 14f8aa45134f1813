/*
 * Shows the GIFs of one tab in a two-column staggered grid inside a dialog fragment. newInstance
 * stores the tab key and the optional filter flag in the arguments and sets the click callback on
 * the instance. Each onStart registers the binders, sets up the list, subscribes to the view model
 * and seeds the list with a single LoadMoreItem, whose binder is given onLoadMore. Each result
 * replaces the items with the GIFs plus one trailing status item. The adapter and diffCallback are
 * always given the same list so that diffs match what is shown.
 */
package com.ss.android.buzz.comment.gif_comment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.uilib.base.page.DialogFragmentBase
import kotlinx.android.synthetic.main.comment_buzz_fragment_gif_double_list.*
import world.social.group.video.share.R

open class GifCommentListFragment : DialogFragmentBase() {
    companion object {
        fun newInstance(gifTabKey: String, filterEmptyUri: Boolean?, onSuchGifClickSelect: (gif_url: String?, keyword: String?, gif_id: String?,
                                                                              orientation: Int?, favor: Int?, category_name: String?, group_id: String?, from_id: String?) -> Unit): GifCommentListFragment {
            val fragment = GifCommentListFragment()
            Bundle().apply {
                putString("GIFTabKey", gifTabKey)
                // With a null flag the key is absent, and Bundle.getBoolean then returns false, so
                // loads receive false rather than null.
                filterEmptyUri?.let {
                    putBoolean("filter_empty_uri", it)
                }
                fragment.arguments = this
            }
            fragment.onSuchGifClickSelect = onSuchGifClickSelect
            return fragment
        }
    }

    public val diffCallback by lazy {
        GifCommentDiffCallback()
    }

    /**
     * Created directly rather than through a ViewModelProvider, so it lives only as long as this
     * fragment instance.
     */
    private val viewModel: GifCommentViewModel by lazy {
        GifCommentViewModel()
    }

    private fun getFilterEmptyUri() = arguments?.getBoolean("filter_empty_uri")

    /**
     * The default ignores all eight arguments and only dismisses the dialog. The GIF binder
     * captures whatever value is set when onStart runs.
     */
    public var onSuchGifClickSelect: (gif_url: String?, keyword: String?, gif_id: String?,
                                      orientation: Int?, favor: Int?, category_name: String?, group_id: String?, from_id: String?) -> Unit = {g, k, i, o, f, c, gid, fid -> dismiss()}

    private fun createItemDecoration() = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            context?.run {
                // Cells get 2dp on the left and bottom; at density 3 that is 6px on each side.
                val spacing = 1.dp().toInt()
                val holder = parent.getChildViewHolder(view)
                // Only GIF cells get spacing on the left and bottom
                if (holder is GifCommentViewHolder) {
                    outRect.left = spacing + spacing
                    outRect.bottom = outRect.left
                }
            }
        }
    }

    public val adapter = SafeMultiTypeAdapter()

    /**
     * Resets the list to one LoadMoreItem without a diff. notifyDataSetChanged rebinds everything,
     * and diffCallback is updated so the next diff starts from this list.
     */
    private fun onErrorRetryClick() {
        val list = listOf(LoadMoreItem())
        adapter.items = list
        diffCallback.update(list)
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the dialog becomes visible, so these steps repeat. The decoration
        // count check and the removeObservers call keep decorations and observers from stacking.
        registerItemBinders()
        setupRecyclerView()
        observeViewModel()

        val list = listOf(LoadMoreItem())
        adapter.items = list
        diffCallback.update(list)
        adapter.notifyDataSetChanged()
    }

    private fun registerItemBinders() = adapter.run {
        register(LoadingItem::class.java, NoMoreBinder())
        register(EmptyItem::class.java, NoResultBinder())
        register(GifErrorItem::class.java, RetryErrorBinder(::onErrorRetryClick))

        // The binder gets the onSuchGifClickSelect held at this moment, so a callback set after
        // onStart is not used by it.
        register(
            GIFData::class.java, GifCommentItemBinder(
                eventParamHelper = eventParamHelper,
                onSuchGifClickSelect = onSuchGifClickSelect
            )
        )

        register(LoadMoreItem::class.java, LoadMoreBinder(::onLoadMore))
    }

    fun setupRecyclerView() {
        val layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        ).apply {
            // With GAP_HANDLING_NONE the layout does not move items across spans to close gaps.
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        gif_comment_list.apply {
            this.layoutManager = layoutManager
            if (itemDecorationCount == 0) {
                addItemDecoration(createItemDecoration())
            }
            // With no animator, diff updates are applied without change animations.
            itemAnimator = null
            adapter = this@GifCommentListFragment.adapter
        }
    }

    open fun onLoadMore() {
        // The tab key goes through toString(), so a missing argument becomes the string "null".
        viewModel.loadGifs(arguments?.get("GIFTabKey").toString(), getFilterEmptyUri())
    }

    open fun observeViewModel() {
        viewModel.resultLiveData.removeObservers(this)
        viewModel.resultLiveData.observe(this, Observer {
            val items = ArrayList<Any>().apply {
                it.gifList?.toCollection(this)
            }

            // Exactly one trailing item is chosen in this order. A failure always adds an error
            // item, even when GIFs came back. Otherwise an empty list gives EmptyItem, more pages
            // give LoadMoreItem, and the rest get LoadingItem, which is bound by NoMoreBinder. For
            // example, 20 GIFs with hasMore give 21 items ending in LoadMoreItem.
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
            // The items are set on the adapter before the diff is dispatched, so adapter callbacks
            // see the new list.
            diffCallback.update(items).calculateDiff().dispatchUpdatesTo(adapter)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.comment_buzz_fragment_gif_double_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
