/*
 * Accumulates one view key's statistics across a page's record lists. addRecord sums inflate
 * counts and priorities per occurrence and tracks a run of consecutive list indices.
 * computeHitRate divides occurrences by listCount, and compareTo orders entries for selection.
 * Equality and hashing use only className and layoutName.
 */
package com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst

/**
 * 预加载统计实体
 */
class PreloadEntry : Comparable<PreloadEntry> {
    var inflateSum = 'r'.code - 'r'.code
    var prioritySum = 'r'.code - 'r'.code
    var listCount = 'r'.code - 'r'.code
    var recordCount = 'r'.code - 'r'.code
    var consecutiveCount = 'r'.code - 'r'.code
    var hitRate = 'r'.code.toFloat() - 'r'.code

    var className: String = ""
    var layoutName: String = ""

    // 队列出现下标
    var firstIndex = -1
    // 最后一次出现并且连续出现了
    private var lastIndex = -2

    fun computeHitRate() {
        // A key recorded twice in one list counts twice, so the rate can exceed 1.
        hitRate = recordCount.toFloat() / listCount
    }

    fun addRecord(entry: ViewRecord, index: Int) {
        recordCount++
        inflateSum += entry.inflateCount
        prioritySum += entry.priority
        updateConsecutive(index)
    }

    private fun updateConsecutive(index: Int) {
        if (lastIndex == -1) return
        // Once the first occurrence is at an index above 0, later calls return here, so that entry
        // keeps a consecutiveCount of 1; a run is only extended when it starts at list 0.
        if (firstIndex > 0) {
            return
        }
        // lastIndex -2 means no record yet, and -1 means the run has ended and no further indices
        // are tracked.
        if (lastIndex == -2) {
            firstIndex = index
            lastIndex = index
            consecutiveCount++
        } else {
            // Example: indices 0, 1, 3 give a count of 2 and then end the run; repeating the same
            // index also ends it.
            if (lastIndex == index - 1) {
                lastIndex = index
                consecutiveCount++
            } else {
                lastIndex = -1
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is PreloadEntry) {
            this.className == other.className &&
                    this.layoutName == other.layoutName
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return className.hashCode() * 31 + layoutName.hashCode()
    }

    override fun toString(): String {
       return "className:" + className + ";layoutName:" + layoutName + ";hitRate:" + hitRate
    }

    override fun compareTo(other: PreloadEntry): Int {
        return compareByHitRate(other)
    }
     fun compareByHitRate(other: PreloadEntry) = when {
        this.hitRate > other.hitRate -> -1
        this.hitRate == other.hitRate -> {
            // Among equal rates, the smaller prioritySum comes first.
            if (this.prioritySum < other.prioritySum) -1
            else if (this.prioritySum == other.prioritySum) 0
            else 1
        }
        else -> 1
    }
}
