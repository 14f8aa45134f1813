/*
 * Shows emoji in a seven-column grid. onCreateView inflates the layout, then onViewCreated loads
 * the emoji data source, registers a binder for EmojiItem rows with the current listener, fills
 * the adapter with the items and attaches it to the RecyclerView with padding and a
 * GridLayoutManager. setListener has to be called before onViewCreated, because the binder
 * receives the listener value at registration and a later call does not reach it.
 */
package com.ss.android.dynamic.publisher.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

class EmojiFragment : AbsFragment() {

    val adapter = AccountSwitchAdapter()

    private var listener: OnEmojiClickListener? = null

    fun setListener(listener: OnEmojiClickListener) {
        this.listener = listener
    }

    companion object {
        fun newInstance(): EmojiFragment {
            return EmojiFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded first so that getEmojiItems below has items to return.
        EmojiData.EmojiDataSource.load()

        val context = context

        EmojiData.EmojiDataSource.apply {
            // Without a context nothing is registered or bound, so the grid stays empty.
            if (context != null) {
                adapter.apply {
                    register(EmojiModels.EmojiItem::class.java, EmojiItemViewBinder(context, listener))
                    setItems(getEmojiItems())

                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.emoji_recyclerview)
                    recyclerView.apply {
                        // Qualified because inside the RecyclerView apply block a bare adapter
                        // would resolve to the RecyclerView's own adapter property.
                        setAdapter(this@EmojiFragment.adapter)
                        setPadding(
                            DimensUtils.dpToPx(10, context).toInt(),
                            DimensUtils.dpToPx(12, context).toInt(),
                            DimensUtils.dpToPx(10, context).toInt(),
                            DimensUtils.dpToPx(10, context).toInt()
                        )
                        layoutManager = GridLayoutManager(context, 7)
                    }

                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.or, container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
