package com.bytedance.i18n.ugc.filter.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.filter.FilterViewModel
import com.bytedance.i18n.ugc.filter.utils.FilterViewModelProvider
import com.ss.android.article.ugc.base.AbsUgcFragment
import world.social.group.video.share.R

/**
 * The filter panel: the filters in a row, the chosen one marked; a tap chooses a filter and Done
 * closes the panel.
 */
class FilterPanelFragment : AbsUgcFragment() {
    private lateinit var filterViewModel: FilterViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ugc_filter_panel_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filterViewModel = FilterViewModelProvider.getFilterViewModel(requireActivity())
        val adapter = FilterAdapter()
        view.findViewById<RecyclerView>(R.id.filter_list).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        filterViewModel.filterItems.observe(viewLifecycleOwner, Observer { adapter.notifyDataSetChanged() })
        filterViewModel.selectedFilter.observe(viewLifecycleOwner, Observer { adapter.notifyDataSetChanged() })
        view.findViewById<View>(R.id.filter_done).setOnClickListener { filterViewModel.closeEvent.send(Unit) }
    }

    private inner class FilterAdapter : RecyclerView.Adapter<FilterHolder>() {
        private val items: List<FilterItem>
            get() = filterViewModel.filterItems.value.orEmpty()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FilterHolder(LayoutInflater.from(parent.context).inflate(R.layout.ugc_filter_item, parent, false) as TextView)

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: FilterHolder, position: Int) {
            val item = items[position]
            holder.name.text = item.effectModel.name
            holder.name.isSelected = filterViewModel.selectedFilter.value?.effectModel?.effectId == item.effectModel.effectId
            holder.name.setOnClickListener { filterViewModel.onFilterClicked(item) }
        }
    }

    private class FilterHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
