package com.bytedance.i18n.ugc.history.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.history.ArticleStateBean
import com.ss.android.uilib.recyclerview.ViewHolderBinder

/**
 * The rows of a post's edit history: the registered binder makes each row, which then shows its
 * entry of items.
 */
class EditHistoryAdapter(
    private val items: List<ArticleStateBean>,
    val articleClass: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var binder: ViewHolderBinder

    fun registerBinder(binder: ViewHolderBinder) {
        this.binder = binder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        binder.onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? EditHistoryViewHolder)?.bind(items[position])
        binder.onBindViewHolder(holder)
    }

    override fun getItemCount(): Int = items.size
}
