/*
 * Lists categories as plain text cells. The adapter keeps the checked category and its picked
 * line, rebinds all rows on each change and tells the listener the new pair.
 */
package com.bytedance.i18n.ugc.postedit.pictures.deprecated.pic.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicCategory
import com.ss.android.buzz.highlight.IHighLightManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The text categories of the add-text panel by name. A tap checks a category at its first line;
 * another tap on the checked one moves to its next line, round to the first after the last.
 */
class PoemCategoryAdapter(
    val items: MutableList<PicCategory>,
    private val highlightService: IHighLightManager
) : RecyclerView.Adapter<PoemCategoryAdapter.CategoryHolder>() {
    private var listener: PoemCategoryCheckListener<PicCategory>? = null
    /**
     * A null category with index -1 means nothing is checked.
     */
    private var checked = CheckedPair<PicCategory>(null, -1)

    fun setCheckListener(listener: PoemCategoryCheckListener<PicCategory>) {
        this.listener = listener
    }

    fun clearSelection() {
        checked = CheckedPair(null, -1)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val category = items[position]
        holder.name.text = category.name
        // Compared with equals, so a category equal to the checked one shows as selected.
        holder.name.isSelected = checked.category == category
        holder.name.setOnClickListener { check(category) }
    }

    private fun check(category: PicCategory) {
        val count = category.items.size
        // A category with no lines cannot be checked, which also keeps the modulo below off zero.
        if (count == 0) return
        val index = if (checked.category == category) (checked.index + 1) % count else 0
        checked = CheckedPair(category, index)
        notifyDataSetChanged()
        // Only categories with a highlight id record the click, in a coroutine that is not bound
        // to this adapter.
        category.highlight?.highLightId?.let { GlobalScope.launch { highlightService.recordClick(it) } }
        listener?.onChecked(checked)
    }

    class CategoryHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
