package com.ss.android.buzz.topic

import androidx.recyclerview.widget.DiffUtil
import com.ss.android.buzz.topic.usertopic.TopicListItemBase
import com.ss.android.buzz.topic.usertopic.UserTopicForumData

/**
 * Keeps the list that a profile topic page showed last and works out, for the page's adapter,
 * what changed when a new list is submitted. A topic row stays the same row while its id does.
 */
class TopicRepository {
    private var shown: List<TopicListItemBase> = emptyList()
    private var submitted: List<TopicListItemBase> = emptyList()

    fun submit(list: List<TopicListItemBase>): TopicRepository {
        submitted = list
        return this
    }

    /** Submits the list; [diffResult] then gives the changes. */
    fun calculateDiff(list: List<TopicListItemBase>): TopicRepository = submit(list)

    fun diffResult(): DiffUtil.DiffResult = calculateDiff()

    /** The changes from the list shown last to the one submitted, which is the shown one from then on. */
    fun calculateDiff(): DiffUtil.DiffResult {
        val old = shown
        val new = submitted
        shown = new
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size

            override fun getNewListSize() = new.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val before = old[oldPosition]
                val after = new[newPosition]
                return if (before is UserTopicForumData && after is UserTopicForumData) {
                    before.topicId == after.topicId
                } else {
                    before == after
                }
            }

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition]
        })
    }
}

/** The same list keeper, under the name the newer created-topics page uses. */
typealias TopicRepository2 = TopicRepository
