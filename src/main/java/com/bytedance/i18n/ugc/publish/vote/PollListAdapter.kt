/*
 * Turns a list of poll option beans into RecyclerView rows and forwards row actions to the host.
 * updatePolls picks image or text mode, builds one model per option plus an optional add row, and
 * reports mode switches and shrinking. submitItems then stores the rows and lets PollDiffCallback
 * dispatch the changes. Every binder reports through the single onAction object, which unwraps the
 * row to its PollContentBean before calling PollActionCallbacks.
 */
package com.bytedance.i18n.ugc.publish.vote

import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.bytedance.i18n.ugc.publish.vote.image.AddImagePollItem
import com.bytedance.i18n.ugc.publish.vote.image.ImagePollViewBinder
import com.bytedance.i18n.ugc.publish.vote.image.PollContentBinder
import com.bytedance.i18n.ugc.publish.vote.image.PollImageBinder
import com.bytedance.i18n.ugc.publish.vote.image.PollImageItem
import com.bytedance.i18n.ugc.publish.vote.item.PollContentItem
import com.bytedance.i18n.ugc.publish.vote.item.PollTextBinder
import com.bytedance.i18n.ugc.publish.vote.item.PollTextItem
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter

class PollListAdapter(private val onActionListener: PollActionCallbacks) : SafeMultiTypeAdapter() {


    private val diffCallback = PollDiffCallback()

    private var pollContents: List<PollContentBean> = listOf()

    /**
     * Rows from the last submission, add row included; read only to detect a shrinking list.
     */
    private var items: List<PollItemModel> = listOf()

    fun updatePolls(value: List<PollContentBean>) {
        val oldPolls = pollContents
        pollContents = value
        // the list switches to image mode as soon as any option carries a file
        val isEmpty = (value.firstOrNull { !it.filePath.isNullOrEmpty() } == null)
        // The first call compares against an empty list, which counts as text mode, so starting in
        // text mode reports nothing.
        val oldPollEmpty = oldPolls.firstOrNull { !it.filePath.isNullOrEmpty() } == null
        if (isEmpty != oldPollEmpty) {
            onActionListener.onEmptyChanged(isEmpty)
        }

        // With 2 options neither gets a delete icon, and at 3 or more all do; the add row appears
        // only below 4 options.
        val showDelete = value.count() > MIN_COUNT
        val showAddButton = value.count() < 4

        // Example: three text options give three PollTextItems with index 0 to 2 and showDelete
        // true, then PollContentItem, so four rows in all.
        val list = mutableListOf<PollItemModel>()
        if (!isEmpty) {
            val mapList: List<PollImageItem> = value.mapIndexed { index, pollBean -> PollImageItem(pollBean, showDelete, index) }
            list.addAll(mapList)
            if (showAddButton) {
                list.add(AddImagePollItem)
            }
        } else {
            val mapList: List<PollItemModel> = value.mapIndexed { index, pollBean -> PollTextItem(pollBean, showDelete, index) }
            list.addAll(mapList)
            if (showAddButton) {
                list.add(PollContentItem)
            }
        }

        // Compares row counts, add rows included, against the previous submission.
        if (list.size < items.size) {
            onActionListener.onPollRemoved()
        }
        submitItems(list)

    }

    /**
     * setItems runs before dispatchUpdatesTo so the rebinds the diff triggers read the new rows;
     * calculateDiff gets only the new list, and diffCallback is reused across calls.
     */
    private fun submitItems(list: MutableList<PollItemModel>) {
        items = list
        setItems(list)
        diffCallback.calculateDiff(list).diffResult.dispatchUpdatesTo(this)
    }


    interface PollActionCallbacks {

        fun onAddClick()
        fun onPollEdit(pollBean: PollContentBean)
        fun onEmptyChanged(empty: Boolean)
        fun onPollRemoved()
        fun onPollTextChanged(pollBean: PollContentBean)
        fun onPollDelete(pollBean: PollContentBean)

    }

    /**
     * One object serves every binder; the text and image overloads differ only in the row type
     * they unwrap.
     */
    private val onAction = object : PollActionListener {
        override fun onEditClick(pollBean: PollTextItem) {
            onActionListener.onPollEdit(pollBean.pollBean)
        }

        override fun onTextChanged(pollBean: PollTextItem) {
            onActionListener.onPollTextChanged(pollBean.pollBean)
        }

        override fun onDeleteClick(pollBean: PollTextItem) {
            onActionListener.onPollDelete(pollBean.pollBean)
        }

        override fun onEditClick(pollBean: PollImageItem) {
            onActionListener.onPollEdit(pollBean.pollBean)
        }

        override fun onTextChanged(pollBean: PollImageItem) {
            onActionListener.onPollTextChanged(pollBean.pollBean)
        }

        override fun onDeleteClick(pollBean: PollImageItem) {
            onActionListener.onPollDelete(pollBean.pollBean)
        }

        override fun onImageAction() {
            onActionListener.onAddClick()
        }

    }


    interface PollActionListener : PollTextBinder.PollTextActionListener, PollImageBinder.PollImageActionListener,
        PollContentBinder.PollActionListener, ImagePollViewBinder.ImagePollListener {
    }

    /**
     * Kotlin runs initializers in declaration order, so onAction, declared above, is already
     * assigned when each binder receives it.
     */
    init {
        registerItemType(PollImageItem::class.java, ImagePollViewBinder(onAction))
        registerItemType(PollTextItem::class.java, PollTextBinder(onAction))
        registerItemType(AddImagePollItem::class.java, PollImageBinder(onAction))
        registerItemType(PollContentItem::class.java, PollContentBinder(onAction))
    }

    companion object {
        const val MIN_COUNT = 2
    }
}
