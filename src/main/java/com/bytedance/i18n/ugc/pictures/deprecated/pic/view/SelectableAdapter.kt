/*
 * Keeps a single selection over countable beans. A click asks the listener first, and unless it
 * consumes the click, check selects the bean or advances its index by cycling through the bean's
 * item count. Changed rows are refreshed with a payload that rebinds only the index.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.view

import android.view.View
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.CountableBean
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.recyclerview.BaseListAdapter

abstract class SelectableAdapter<VH : ItemViewHolder, Bean : CountableBean> :
    BaseListAdapter<VH, Bean>() {
    companion object {
        /**
         * Marker matched by identity; a rebind carrying only it updates the index without
         * replacing the click listener.
         */
        private val CHANGE_PAYLOAD = Any()
    }

    var listener: SelectionListener<Bean>? = null

    val selection = BeanSelection<Bean>()

    fun reselect() {
        selection.bean?.run { uncheck(this) }
    }

    private fun notifyBeanChanged(bean: Bean) {
        // Linear scan by equality; a bean not in the list triggers no refresh.
        val position = (0 until itemCount).firstOrNull { getItem(it) == bean } ?: -1
        if (position >= 0) {
            notifyItemChanged(position, CHANGE_PAYLOAD)
        }
    }

    private fun nextIndex(bean: Bean): Int {
        // A newly chosen bean starts at 0, and clicking the selected one again cycles: index 2
        // with itemCount 3 gives 0.
        return if (selection.bean != bean) {
            0
        } else {
            (selection.index + 1) % bean.itemCount
        }
    }

    fun indexOf(bean: Bean): Int {
        return if (selection.bean == bean) {
            selection.index
        } else {
            -1
        }
    }


    private fun uncheck(bean: Bean, isNotify: Boolean = true) {
        if (selection.bean == bean) {
            selection.reset()
            notifyBeanChanged(bean)
            if (isNotify) listener?.onSelectionChanged(selection)
        }
    }

    fun check(bean: Bean, isNotify: Boolean = true) {
        selection.bean?.run {
            if (this != bean) {
                // Passes false so the listener hears only one change, the one from the end of
                // check.
                uncheck(this, isNotify = false)
            }

        }
        val index = nextIndex(bean)
        if (index >= 0) {
            // Bean is set before index because assigning a different bean resets index to -1.
            selection.bean = bean
            selection.index = index
        } else {
            selection.reset()
        }

        notifyBeanChanged(bean)
        if (isNotify) listener?.onSelectionChanged(selection)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val bean = getItem(position)
        holder.bind(indexOf(bean))
        val view = holder.view
        // The listener captures this bean and computes nextIndex at click time, so it uses the
        // selection current at the moment of the click.
        view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.CLICK_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                val next = nextIndex(bean)
                val processed = listener?.onBeanClick(bean, next) ?: false
                if (processed) {
                    //click向外拦截了
                } else {
                    check(bean)
                }
            }
        })
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        if (payloads.contains(CHANGE_PAYLOAD) && payloads.size == 1) {
            holder.bind(indexOf(getItem(position)))
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
