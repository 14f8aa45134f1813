/*
 * Shows a bottom-anchored, full-width picker dialog whose options come as a string list in the
 * arguments. The options appear in a snapping vertical list padded with blank rows at both ends.
 * The row EXPAND_SPACE_COUNT below the first fully visible one counts as selected. That selection
 * is recomputed whenever scrolling stops and shared with the row binder through
 * getFocusedPosition, so the rows can recolor. Done reports the selection as an index into the
 * unpadded list, and Close runs the dismiss action; both callbacks are optional and only fire if
 * set before the click.
 */
package com.bytedance.i18n.business.topic.uicommon.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.DialogFragmentBase
import kotlinx.android.synthetic.main.topicuicommon_dialog_scroll_select.*
import world.social.group.video.share.R

class ScrollSelectDialog : DialogFragmentBase() {
    companion object {
        private const val DATA_LIST_KEY = "scroll_select_data_list"
        private const val LAST_OPTION_KEY = "scroll_select_last_option"
        private const val TITLE_KEY = "scroll_select_title"
        private const val OK_TEXT_KEY = "scroll_select_ok_text"
        private const val OK_TEXT_COLOR_KEY = "scroll_select_ok_text_color"
        /**
         * Number of blank rows added at each end; it lets the first and last real options reach
         * the selected row, and it is the offset between padded and caller indexes.
         */
        private const val EXPAND_SPACE_COUNT = 2
    }

    private var dataList : List<String>? = null
    private var itemSelectedListener : ((index: Int) -> Unit)? = null
    private var dismissAction : (() -> Unit)? = null

    fun setDismissAction(action: () -> Unit) {
        dismissAction = action
    }

    fun setItemSelectedListener(action: (index: Int) -> Unit) {
        itemSelectedListener = action
    }

    private val adapter = SafeMultiTypeAdapter()
    private val items = mutableListOf<ScrollSelectItemInfo>()

    /**
     * Index into the padded items; it starts on the first real option, e.g. 2 for the entry the
     * caller knows as index 0.
     */
    private var selectedPosition = EXPAND_SPACE_COUNT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.a0)


        // Pad the list with blank entries at both ends
        dataList = arguments?.getStringArrayList(DATA_LIST_KEY)?.toMutableList()?.apply {
            // Each pass inserts one blank at the front and one at the end, so [a, b] becomes ["",
            // "", a, b, "", ""].
            for (i in 0 until EXPAND_SPACE_COUNT) {
                add(0, "")
                add("")
            }
        }

        // Padding adds four blanks, so this only fires when the list argument is absent.
        if (dataList.isNullOrEmpty()) {
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let { theWindow ->
            val wlp = theWindow.attributes
            wlp.run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            theWindow.attributes = wlp
        }

        switch_board_title.text = arguments?.getString(TITLE_KEY)
        switch_board_done.text = arguments?.getString(OK_TEXT_KEY)
        arguments?.getString(OK_TEXT_COLOR_KEY)?.let {
            // The argument is read as hex digits without the leading #, e.g. FF3B30;
            // Color.parseColor throws on text it cannot parse.
            switch_board_done.setTextColor(Color.parseColor("#$it"))
        }
        switch_board_close.setOnClickListener(CloseClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))

        switch_board_done.setOnClickListener(DoneClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
        setupRecyclerView()
        // Each string becomes its own item instance, and items are compared by identity, so
        // duplicate or blank strings still get distinct positions.
        dataList?.forEach {
            items.add(ScrollSelectItemInfo(it))
        }


        val lastOptionDate = arguments?.getString(LAST_OPTION_KEY)
        // Blank padding rows never match, and with repeated strings the first match wins.
        val lastOptionIndex = items.indexOfFirst { it.getDate().isNotEmpty() && it.getDate() == lastOptionDate }
        if (lastOptionIndex > -1) {
            selectedPosition = lastOptionIndex
            // Scrolls to the row EXPAND_SPACE_COUNT above the match, mirroring the offset the
            // scroll listener adds; e.g. a match at 5 scrolls to 3.
            switch_board_recy.scrollToPosition(lastOptionIndex - EXPAND_SPACE_COUNT)
        }
        // Items are handed over only after setupRecyclerView registered the binder and
        // selectedPosition is settled, so the first bind highlights the right row.
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.topicuicommon_dialog_scroll_select, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class CloseClickListener(interval: Long, private val dialog: ScrollSelectDialog) : DebouncedClickListener(interval) {
        override fun onSingleClick(v: View?) {
            v?.let {
                // Dismisses before calling dismissAction; nothing more runs when no action was
                // set.
                dialog.dismiss()
                dialog.dismissAction?.invoke()
            }
        }
    }

    class DoneClickListener(interval: Long, private val dialog: ScrollSelectDialog) : DebouncedClickListener(interval) {
        override fun onSingleClick(v: View?) {
            v?.let {
                dialog.dismiss()
                // Converts back to the caller's index, e.g. selectedPosition 5 reports 3.
                dialog.itemSelectedListener?.invoke(dialog.selectedPosition - EXPAND_SPACE_COUNT)
            }
        }
    }

    private fun setupRecyclerView() {
        // The binder gets getFocusedPosition and getItemPosition as callbacks, so each bind reads
        // the live selection rather than a value captured here.
        adapter.register(ScrollSelectItemInfo::class.java, ScrollSelectItemViewBinder(::getFocusedPosition, ::getItemPosition))
        val layoutManager = LinearLayoutManager(context)
        switch_board_recy.layoutManager = layoutManager
        switch_board_recy.adapter = adapter
        // Snaps scrolling so the list comes to rest aligned on a row.
        LinearSnapHelper().attachToRecyclerView(switch_board_recy)
        switch_board_recy.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The selection updates only once scrolling has stopped; e.g. first fully visible
                // row 3 gives selectedPosition 5.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val currentLayoutManager = recyclerView.layoutManager
                    if (currentLayoutManager is LinearLayoutManager) {
                        // The selected row sits EXPAND_SPACE_COUNT rows below the first fully visible one
                        selectedPosition = currentLayoutManager.findFirstCompletelyVisibleItemPosition() + EXPAND_SPACE_COUNT
                        // Rebinds every row so only the new selection gets the highlight color.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun getFocusedPosition() = selectedPosition

    /**
     * Identity lookup in items, so each instance maps to its own index even when strings repeat.
     */
    private fun getItemPosition(info: ScrollSelectItemInfo) = items.indexOf(info)
}
