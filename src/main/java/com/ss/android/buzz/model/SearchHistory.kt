/*
 * One search history entry, compared by value on its text and creation time.
 */
package com.ss.android.buzz.model

/** 单条历史搜索记录 */
public class SearchHistory (
    var text: String,
    // 创建时间
    var createTime: Long?) {



    /**
     * Two entries are equal when their text matches and their createTime values match, including
     * both being null.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
                || other is SearchHistory
                && text == other.text
                && createTime == other.createTime
    }

    /**
     * A null createTime adds 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
       return text.hashCode() * 31 + (createTime?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "BuzzSearchHistoryBean(text=$text, create_time=$createTime)"
    }
}
