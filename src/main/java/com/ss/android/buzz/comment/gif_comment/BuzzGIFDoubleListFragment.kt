/*
 * Shows the GIFs of one tab in a two-column staggered grid inside a dialog fragment. On start it
 * registers one binder per row type, attaches the adapter, subscribes to the view model's state
 * and shows a single loading row. Each state update becomes the state's GIF items plus one
 * trailing status row, pushed through the diff callback into the adapter. The loading row's binder
 * gets onLoadMore, which loads the tab key kept in the arguments, and the error row's retry resets
 * the list to that loading row. Subclasses override observeData and onLoadMore to change the data
 * source.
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
import com.ss.android.buzz.adapter.BuzzMultiTypeAdapter
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

open class BuzzGIFDoubleListFragment : AbsDialogFragment() {

    /**
     * Built with a plain constructor on first use rather than through a ViewModelProvider.
     */
    private val gifListViewModel by lazy {
        GifListViewModel()
    }

    /**
     * observeData diffs each new list through this object. onErrorRetryClick also submits to it,
     * so the next diff starts from the single loading row.
     */
    val diffCallback by lazy {
        GifListAdapter()
    }

    /**
     * newInstance sets it. A fragment that the system recreates keeps the default, which ignores
     * every argument and only dismisses the dialog.
     */
    var onSuchGifClickSelect: ((String, String, Int, Int, String, String) -> Unit) = { _, _, _, _, _, _ -> dismiss() }

    val multiTypeAdapter = BuzzMultiTypeAdapter()

    companion object {

        // The tab key goes into the arguments under GIFTabKey, which onLoadMore reads back.
        fun newInstance(
            gifTabKey: String,
            onSuchGifClickSelect: ((String, String, Int, Int, String, String) -> Unit)
        ): BuzzGIFDoubleListFragment {
            return BuzzGIFDoubleListFragment().apply {
                arguments = Bundle().apply {
                    putString("GIFTabKey", gifTabKey)
                }
                this.onSuchGifClickSelect = onSuchGifClickSelect
            }
        }
    }

    private fun createItemDecoration() = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // If no context is attached, no offset is set and outRect stays as passed in.
            context?.let { ctx ->
                val letter = DimensUtils.dpToPx(1, ctx).toInt()
                val vHolder = parent.getChildViewHolder(view)
                // Only GIF items get spacing, to their left and below them
                if (vHolder is GifItemViewHolder) {
                    outRect.left = letter * 2
                    outRect.bottom = outRect.left
                }
            }
        }
    }

    open fun observeData() {
        // Removing earlier observers first means that calling observeData again, as each
        // onFragmentStart does, keeps only one observer rebuilding the list.
        gifListViewModel.state.removeObservers(this)
        gifListViewModel.state.observe(this, Observer { state ->

            val items = ArrayList<Any>().apply { state.items()?.forEach { add(it) } }

            // Exactly one status row is added, and an error wins even when items exist. For
            // example, 20 items with hasMore true give 21 rows ending in a loading row, and zero
            // items without an error give just the empty row.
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

            // The adapter gets the new list before the diff is sent to it, so it already holds the
            // new rows when the update callbacks arrive.
            multiTypeAdapter.setItems(items)
            diffCallback.submitList(items).calculateDiff()
                .dispatchUpdatesTo(multiTypeAdapter)
        })
    }

    open fun onLoadMore() {
        // If the arguments or the key are missing, the nullable toString passes the text "null" as
        // the key.
        gifListViewModel.load(arguments?.get("GIFTabKey").toString())
    }

    override fun onFragmentStart() {
        super.onFragmentStart()
        // Binders are registered before setupRecyclerView attaches the adapter. The final call
        // puts a loading row in place, whose binder holds onLoadMore.
        registerItemBinders()
        setupRecyclerView()
        observeData()
        onErrorRetryClick()
    }

    private fun registerItemBinders() {
        multiTypeAdapter.register(
            GifNoMoreItem::class.java,
            GifNoMoreBinder()
        )
        multiTypeAdapter.register(
            GifEmptyItem::class.java,
            GifEmptyBinder()
        )
        multiTypeAdapter.register(
            GifErrorItem::class.java,
            GifErrorBinder(::onErrorRetryClick)
        )
        // The binder keeps the callback set at this moment; newInstance has already assigned it
        // before start.
        multiTypeAdapter.register(
            GifItemModel::class.java,
            GifItemBinder(eventParamHelper, onSuchGifClickSelect)
        )
        multiTypeAdapter.register(
            GifLoadingItem::class.java,
            GifLoadingBinder(::onLoadMore)
        )
    }

    /**
     * Replaces every row with one loading row and refreshes the whole adapter instead of diffing.
     * Submitting the same list keeps the diff base in step for the next state update.
     */
    private fun onErrorRetryClick() {
        val list = listOf(GifLoadingItem())
        multiTypeAdapter.setItems(list)
        diffCallback.submitList(list)
        multiTypeAdapter.notifyDataSetChanged()
    }

    fun setupRecyclerView() {
        val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        // With GAP_HANDLING_NONE, the manager does not move items between the two columns to fill
        // gaps.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        requireView().findViewById<RecyclerView>(R.id.gif_comment_list).layoutManager = layoutManager
        // The count check keeps repeated starts from stacking decorations, which would double the
        // spacing.
        if (requireView().findViewById<RecyclerView>(R.id.gif_comment_list).itemDecorationCount == 0) {
            requireView().findViewById<RecyclerView>(R.id.gif_comment_list)
                .addItemDecoration(createItemDecoration())
        }
        // With no item animator, list replacements show no change animations.
        requireView().findViewById<RecyclerView>(R.id.gif_comment_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.gif_comment_list).adapter =
            multiTypeAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // setupRecyclerView expects this layout to contain gif_comment_list; requireView fails
        // before the view exists.
        return inflater.inflate(R.layout.f2, container, false)
    }

    override fun onFragmentDestroyView() {
        super.onFragmentDestroyView()
    }

}
