/*
 * Decides whether two publish lists hold the same entries. Each list first drops failed items and
 * is sorted by entityId, and then the two results are compared with list equality.
 */
package com.ss.android.article.ugc.quicksend

import com.ss.android.article.ugc.quicksend.model.PublishEntity

internal object PublishListCheck : (List<PublishEntity>?, List<PublishEntity>?) -> Boolean {

    override fun invoke(oldList: List<PublishEntity>?, newList: List<PublishEntity>?): Boolean {
        //两个列表按同等规则过滤并排序后再比较
        val fixOldList = oldList?.filter { !it.status.isFail }?.sortedWith(ItemKeyComparatorFirst<PublishEntity>())
        val fixNewList = newList?.filter { !it.status.isFail }?.sortedWith(ItemKeyComparatorSecond<PublishEntity>())
        // Two null inputs count as the same, but a null list against an empty list does not.
        var isSame = fixOldList == fixNewList
        return isSame
    }
}
