package com.ss.android.buzz.profile.edit.birthday

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.widge.wheel.Slots
import com.ss.android.uilib.widge.wheel.WheelOption

/**
 * The month, day and year wheels of the birthday picker, left to right as its options give them.
 * Slots are told by index: 0 is the day, 1 the month and 2 the year.
 */
class BirthdaySlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Slots(context, attrs) {
    private var days: List<String> = emptyList()
    private var years: List<String> = emptyList()

    override fun setOptions(options: List<WheelOption>) {
        days = options[DAY_WHEEL].items
        years = options[YEAR_WHEEL].items
        super.setOptions(options)
    }

    override fun slotIndexOf(wheel: Int): Int = when (wheel) {
        MONTH_WHEEL -> 1
        DAY_WHEEL -> 0
        else -> 2
    }

    /** The day wheel shows days 1 to count. */
    fun setDayCount(count: Int) = showItems(DAY_WHEEL, days.take(count))

    /** The month wheel shows the first count of these month names. */
    fun setMonths(count: Int, months: List<String>) = showItems(MONTH_WHEEL, months.take(count))

    fun selectYear(index: Int) = select(YEAR_WHEEL, index)

    fun selectMonth(index: Int) = select(MONTH_WHEEL, index)

    fun selectDay(index: Int) = select(DAY_WHEEL, index)

    /** Puts the wheels on a date given as year, month and day numbers. */
    fun setDate(date: List<String>) {
        setPosition(YEAR_WHEEL, years.indexOf(date[0].toInt().toString()))
        setPosition(MONTH_WHEEL, date[1].toInt() - 1)
        setPosition(DAY_WHEEL, date[2].toInt() - 1)
    }

    /** Gives the day (0) or month (1) slot count items and puts it on position. */
    fun setSlot(slot: Int, count: Int, position: Int) {
        if (slot == 0) {
            setDayCount(count)
            setPosition(DAY_WHEEL, position)
        } else if (slot == 1) {
            showItems(MONTH_WHEEL, BirthdayChooseDialogFragment.monthNumbers.keys.take(count))
            setPosition(MONTH_WHEEL, position)
        }
    }

    private companion object {
        const val MONTH_WHEEL = 0
        const val DAY_WHEEL = 1
        const val YEAR_WHEEL = 2
    }
}
