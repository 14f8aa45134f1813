/*
 * Builds a vertical list with the preset block's title and then one row for each word. The row at
 * the selected position is shown in bold. Each row searches its word when tapped. After the rows
 * are added, the selected row's place and size can be handed to filter once the row is laid out,
 * if checkFirstBinding allows it.
 */
package com.bytedance.i18n.search.main.home.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.model.PresetWord
import com.bytedance.i18n.search.model.WordSelectParam
import com.bytedance.i18n.search.search.model.SearchActionSource
import me.drakeet.multitype.ItemViewBinder

/**
 * The preset words of the search bar under their title, the selected one in bold; a tap searches
 * the word. On the page's first binding, filter plays the selected word's animation from its
 * place in the row.
 */
class BuzzSearchPresetWordBinder(
    private val filter: (Float, Float, Float, Float, () -> Unit) -> Unit,
    private val onWordClicked: (WordSelectParam) -> Unit,
    private val checkFirstBinding: () -> Boolean,
    private val getSelectedPosition: () -> Int
) : ItemViewBinder<PresetWord, BuzzSearchPresetWordBinder.ViewHolder>() {

    /**
     * One LinearLayout holds the title and the word rows; its children are rebuilt on each bind.
     */
    class ViewHolder(val list: LinearLayout) : RecyclerView.ViewHolder(list)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, item: PresetWord) {
        val list = holder.list
        list.removeAllViews()
        // 12 dp in pixels: at density 2.0 that is 24 px, and the fraction is cut off by toInt.
        val padding = (12 * list.resources.displayMetrics.density).toInt()
        list.addView(TextView(list.context).apply {
            text = item.title
            setPadding(padding, padding, padding, 0)
        })
        // Read once per bind, so every row compares its index against the same value.
        val selected = getSelectedPosition()
        var selectedView: TextView? = null
        item.data.orEmpty().forEachIndexed { index, word ->
            val text = word.word ?: return@forEachIndexed
            val row = TextView(list.context).apply {
                this.text = text
                setPadding(padding, padding, padding, padding)
                if (index == selected) setTypeface(typeface, Typeface.BOLD)
                setOnClickListener { onWordClicked(WordSelectParam(text, "preset_word", SearchActionSource.MODEL_WORD)) }
            }
            list.addView(row)
            if (index == selected) selectedView = row
        }
        // With no row at the selected index, checkFirstBinding is never called and nothing plays.
        val view = selectedView ?: return
        if (checkFirstBinding()) {
            // The post runs after layout, so x, y, height and width hold real values instead of
            // zeros. A row 48 px tall and 300 px wide gives a radius of 24 and a distance of 300.
            view.post { filter(view.x, view.y, view.height / 2f, view.width.toFloat()) { view.invalidate() } }
        }
    }
}
