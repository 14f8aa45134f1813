/*
 * Feeds DiffUtil with a previous and a current draft list, and each submitList call shifts them
 * one step. Rows of the same listed type and the same contentId count as the same draft, and their
 * content counts as equal when their params are equal. Description rows always match on both
 * checks. Call submitList before running a diff, because the sizes and the position lookups read
 * the two stored lists.
 */
package com.ss.android.article.ugc.draft.binder

import androidx.recyclerview.widget.DiffUtil
import com.ss.android.article.ugc.draft.item.DescriptionDraftItem
import com.ss.android.article.ugc.draft.item.DraftItem
import com.ss.android.article.ugc.draft.model.EmptyDraftItem
import com.ss.android.article.ugc.draft.item.ImageDraftItem
import com.ss.android.article.ugc.draft.model.LinkDraftItem
import com.ss.android.article.ugc.draft.model.MvDraftItem2
import com.ss.android.article.ugc.draft.item.PoemDraftItem
import com.ss.android.article.ugc.draft.model.TextDraftItem

class DraftDiffCallback : DiffUtil.Callback() {
    private var oldList: List<Any> = emptyList()
    /**
     * Both lists start as the same empty list, so before any submit both sizes are zero.
     */
    private var newList: List<Any> = oldList

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Example: after submitList(a) and then submitList(b), oldList is a and newList is b. The
     * first call diffs against the empty list, so every item is reported as inserted.
     */
    fun submitList(data: List<Any>) {
        oldList = newList
        newList = data
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            // Description rows are reported as unchanged, so DiffUtil never asks to rebind them
            // for a content change.
            oldItem is DescriptionDraftItem && newItem is DescriptionDraftItem -> true
            // Any other pair, including two different types, counts as changed.
            oldItem is DraftItem && newItem is DraftItem -> {
                oldItem.params == newItem.params
            }
            else -> false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // Identity only, not content: the same contentId matches even if the draft was edited, and
        // areContentsTheSame then decides whether to rebind.
        return when {
            oldItem is DescriptionDraftItem && newItem is DescriptionDraftItem -> true

            oldItem is TextDraftItem && newItem is TextDraftItem -> {
                oldItem.contentId == newItem.contentId
            }
            oldItem is ImageDraftItem && newItem is ImageDraftItem -> {
                oldItem.contentId == newItem.contentId
            }
            oldItem is EmptyDraftItem && newItem is EmptyDraftItem -> {
                oldItem.contentId == newItem.contentId
            }
            oldItem is MvDraftItem2 && newItem is MvDraftItem2 -> {
                oldItem.contentId == newItem.contentId
            }
            oldItem is PoemDraftItem && newItem is PoemDraftItem -> {
                oldItem.contentId == newItem.contentId
            }
            // Unlisted types, and pairs of two different types, fall through to plain equals
            // below.
            oldItem is LinkDraftItem && newItem is LinkDraftItem -> {
                oldItem.contentId == newItem.contentId
            }
            else -> oldItem == newItem
        }
    }
}
