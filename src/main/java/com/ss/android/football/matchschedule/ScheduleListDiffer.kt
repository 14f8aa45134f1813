/*
 * Keeps the list from the previous call so that each new schedule list can be diffed against it.
 * calculate must run before getDiffResult, and each call replaces the stored old list.
 */
package com.ss.android.football.matchschedule

import androidx.recyclerview.widget.DiffUtil
import com.ss.android.football.matchschedule.view.MatchDetailItem
import com.ss.android.football.matchschedule.view.ScheduleItem
import com.ss.android.football.matchschedule.view.TitleItem

/** Diffs each schedule list against the one before it: a match row by its match, a day title by its date. */
internal class ScheduleListDiffer {
    private var oldList: List<ScheduleItem> = emptyList()
    /**
     * lateinit means that reading this before the first calculate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var diffResult: DiffUtil.DiffResult

    fun calculate(newList: List<ScheduleItem>): ScheduleListDiffer {
        // The old list is copied to a local, so the callback still compares against it after
        // oldList is replaced below.
        val old = oldList
        diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size

            override fun getNewListSize() = newList.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val a = old[oldPosition]
                val b = newList[newPosition]
                return when {
                    a is MatchDetailItem && b is MatchDetailItem -> a.detail?.matchId == b.detail?.matchId
                    a is TitleItem && b is TitleItem -> a.date == b.date
                    else -> a.javaClass == b.javaClass
                }
            }

            // Contents count as equal only for the very same object, so a rebuilt MatchDetailItem
            // for match 7 keeps its row but is redrawn.
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] === newList[newPosition]
        })
        oldList = newList
        return this
    }

    fun getDiffResult(): DiffUtil.DiffResult = diffResult
}
