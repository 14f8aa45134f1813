/*
 * Shows the header and the categories as centered text rows. Selection is kept in a set of
 * categories separate from items. select and unselect redraw only the row found by equality with a
 * CategoryItem wrapping that category.
 */
package com.bytedance.i18n.ugc.postedit.words.ui.categorieslist

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.postedit.words.model.WordCategory

/** The rows of the background categories panel; a click on a category hands it to the listener. */
class CategoriesAdapter(private val listener: CategoryClickListener) : RecyclerView.Adapter<CategoriesAdapter.Holder>() {
    var items: List<CategoryListItem> = emptyList()
    private val selected = mutableSetOf<WordCategory>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun isSelected(category: WordCategory) = category in selected

    fun select(category: WordCategory) {
        selected.add(category)
        // The row is found by data-class equality, which compares the wrapped category by its
        // fields.
        notifyItemChanged(items.indexOf(CategoryItem(category)))
    }

    fun unselect(category: WordCategory) {
        selected.remove(category)
        notifyItemChanged(items.indexOf(CategoryItem(category)))
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { gravity = Gravity.CENTER; setPadding(0, 24, 0, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val item = items[position]) {
            is CategoryHeaderItem -> {
                holder.text.text = item.title
                // Cleared because holders are reused; otherwise a header row would keep an earlier
                // category's click.
                holder.text.setOnClickListener(null)
            }
            is CategoryItem -> {
                val category = item.category
                holder.text.text = category?.name
                // A null category is never shown as selected, and its click does nothing.
                holder.text.isSelected = category != null && isSelected(category)
                holder.text.setOnClickListener { category?.let { listener.onCategoryClick(it) } }
            }
        }
    }
}
