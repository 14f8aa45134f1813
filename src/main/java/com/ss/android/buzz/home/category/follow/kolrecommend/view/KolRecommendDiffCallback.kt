/*
 * Tells a list diff whether recommendation entries match: users are matched by user id, and all
 * other entries by equality.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult

class KolRecommendDiffCallback : DiffCallbackBase<KolRecommendData>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldData[oldItemPosition]
        val newItem = newData[newItemPosition]
        // Two UserResult entries with the same userId but changed fields count as the same item,
        // so the diff reports a change rather than a removal and an insertion. areContentsTheSame
        // then compares them with equals.
        return if (oldItem is UserResult && newItem is UserResult) {
            oldItem.user.userId == newItem.user.userId
        } else {
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData[oldItemPosition] == newData[newItemPosition]
    }
}
