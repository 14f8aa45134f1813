/*
 * Keeps a single selection across a RecyclerView adapter, where each bean has a cyclic index from
 * 0 to count - 1. A click either moves the index forward or selects a new bean at 0, and the
 * listener may take over the click. Only the affected row is redrawn, using a payload.
 */
package com.bytedance.i18n.ugc.simple.editor.deprecated.view

import android.view.View
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.CountableBean
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.recyclerview.BaseListAdapter

abstract class SelectableAdapter<VH : CategoryViewHolder, Bean : CountableBean> : BaseListAdapter<VH, Bean>() {
    companion object {

        /**
         * The payload is matched by object identity, so a rebind can tell a selection-only update
         * apart from any other.
         */
        private val PAYLOAD_CHANGED = Object()
    }

    var listener: SelectionListener<Bean>? = null

    val selection = SelectionHolder<Bean>()

    /**
     * Deselect the current selection, call the selection change callback.
     */
    fun refreshSelection() {
        selection.bean?.let { deselect(it) }
    }

    /**
     * Return the selection position of [bean] if it is the selected one, otherwise -1.
     */
    fun indexOf(bean: Bean) = if (selection.bean == bean) selection.position else -1

    /**
     * Select the [bean] and deselect current selection, if it is not the same.
     * Notify on selection changed, callback if [notify] is true, otherwise silent.
     */
    fun select(bean: Bean, notify: Boolean = true) {
        // The old bean is deselected without a callback, so one select fires at most one
        // onSelectionChanged.
        selection.bean?.takeIf { it != bean }?.let { deselect(it, false) }
        findNextIndex(bean).takeIf { it >= 0 }?.let { index ->
            selection.bean = bean
            selection.position = index
        } ?: selection.reset()
        notifyItemChangedFor(bean)
        if (notify) {
            listener?.onSelectionChanged(selection)
        }
    }

    /**
     * Deselect the current selection of [bean].
     * Notify on selection changed, callback if [notify] is true, otherwise silent.
     */
    private fun deselect(bean: Bean, notify: Boolean = true) {
        if (selection.bean == bean) {
            selection.reset()
            notifyItemChangedFor(bean)
            if (notify) {
                listener?.onSelectionChanged(selection)
            }
        }
    }

    private fun notifyItemChangedFor(bean: Bean) {
        // Beans are found by equality with a linear scan. A bean that is not in the list redraws
        // nothing.
        val index = (0 until itemCount).firstOrNull { getItem(it) == bean } ?: -1
        if (index >= 0) {
            notifyItemChanged(index, PAYLOAD_CHANGED)
        }
    }

    /**
     * A new bean starts at 0. Clicking the same bean again advances and wraps, so with count 3 the
     * index goes 0, 1, 2, 0.
     */
    private fun findNextIndex(bean: Bean): Int = when {
        selection.bean != bean -> 0
        else -> (selection.position + 1) % bean.count
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val bean: Bean = getItem(position) as Bean
        holder.bind(index = indexOf(bean))
        holder.getItemView().setOnClickListener(ItemClickListener(DebouncedClickListener.DEFAULT_INTERVAL, adapter = this, bean = bean))
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // When the only payload is the selection marker, only the index is rebound. Anything else
        // leads to a full bind.
        if (payloads.contains(PAYLOAD_CHANGED) && payloads.size == 1) {
            holder.bind(index = indexOf(getItem(position) as Bean))
        } else {
            onBindViewHolder(holder, position)
        }
    }

    private class ItemClickListener<VH : CategoryViewHolder, Bean : CountableBean>(
            interval: Long,
            private val adapter: SelectableAdapter<VH, Bean>,
            private val bean: Bean
    ) : DebouncedClickListener(interval) {
        override fun doClick(v: View?) {
            if (v != null) {
                // The next index is worked out before anything changes. If the listener returns
                // false, or there is no listener, the adapter selects the bean itself.
                val index = adapter.findNextIndex(bean)
                adapter.listener?.let {
                    if (!it.onItemClick(bean, index)) {
                        adapter.select(bean)
                    }
                } ?: adapter.select(bean)
            }
        }
    }
}
