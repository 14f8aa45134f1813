/*
 * Compares old and new feed lists for a PK section. Any two items of the same class count as the
 * same item, so edits to a PK article appear as content changes rather than as removals and
 * insertions. Content equality and the change payload check the same five fields: avatar URL, user
 * name, displayed title, article status and group id. Each field that differs becomes one integer
 * code, which PKArticleBinder replays.
 */
package com.ss.android.buzz.section.trends.pk.utils

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase
import com.ss.android.buzz.section.trends.pk.model.PKArticleModel

class PKArticleDiffCallback : DiffCallbackBase<Any>() {
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldItem = oldList[oldPosition]
        val newItem = newList[newPosition]
        return oldItem.javaClass == newItem.javaClass
    }
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldItem = oldList[oldPosition]
        val newItem = newList[newPosition]
        if (oldItem is PKArticleModel && newItem is PKArticleModel) {
            // The displayed title is richTitle unless it is empty, in which case the plain title
            // is used.
            val oldTitle = if (oldItem.articleModel.richTitle.isEmpty()) {
                oldItem.articleModel.title
            } else {
                oldItem.articleModel.richTitle
            }
            val newTitle = if (newItem.articleModel.richTitle.isEmpty()) {
                newItem.articleModel.title
            } else {
                newItem.articleModel.richTitle
            }
            return oldItem.articleModel.user?.avatar?.url == newItem.articleModel.user?.avatar?.url &&
                    oldItem.articleModel.user?.name == newItem.articleModel.user?.name &&
                    oldTitle == newTitle &&
                    oldItem.articleModel.articleStatus == newItem.articleModel.articleStatus &&
                    oldItem.articleModel.groupId == newItem.articleModel.groupId
        }
        // Non-PK items of the same class are never reported as changed.
        return true
    }

    override fun getChangePayload(oldPosition: Int, newPosition: Int): Any? {
        // The payload is a map keyed by PKArticleModel's class. For example, a new avatar URL plus
        // a new title gives [0, 2].
        val resultMap = mutableMapOf<Class<*>,List<Any>>()
        val result = mutableListOf<Any>()

        val oldItem = oldList[oldPosition]
        val newItem = newList[newPosition]
        if (oldItem is PKArticleModel && newItem is PKArticleModel) {
            val oldTitle = if (oldItem.articleModel.richTitle.isEmpty()) {
                oldItem.articleModel.title
            } else {
                oldItem.articleModel.richTitle
            }
            val newTitle = if (newItem.articleModel.richTitle.isEmpty()) {
                newItem.articleModel.title
            } else {
                newItem.articleModel.richTitle
            }
            if (oldItem.articleModel.user?.avatar?.url != newItem.articleModel.user?.avatar?.url) {
                result.add(0)
            }

            if (oldItem.articleModel.user?.name != newItem.articleModel.user?.name) {
                result.add(1)
            }

            if (oldTitle != newTitle) {
                result.add(2)
            }

            if (oldItem.articleModel.articleStatus != newItem.articleModel.articleStatus) {
                result.add(3)
            }

            if (oldItem.articleModel.groupId != newItem.articleModel.groupId) {
                result.add(4)
            }
        }
        // The key is added even when the list is empty or the items are not PK articles, and an
        // empty list makes PKArticleBinder rebind the whole card.
        resultMap[PKArticleModel::class.java] = result
        return resultMap
    }

    companion object
}
