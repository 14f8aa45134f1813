/*
 * Shows a birthday picker dialog with month, day and year wheels and keeps every choice no later
 * than today minus minAge years. A wheel change arrives in onSlotSelected, is written into the
 * activity-scoped BirthdayViewModel's LiveData, and the observers copy it into the selected fields
 * and narrow the month and day wheels. The Set button builds a zero-padded "yyyy-MM-dd" string
 * from those fields, checks it against initialDate and hands it to pickCallback. onCreate must run
 * first to fill today's date and initialDate. createContentView then builds the wheels, and
 * onViewCreated binds the arrows, observes the ViewModel and restores the starting position.
 */
package com.ss.android.buzz.profile.edit.birthday

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ss.android.buzz.profile.picker.BirthdayPicker
import com.ss.android.buzz.profile.picker.BirthdayPickerContract.DatePickCallback
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.dialog.BaseDialogFragment
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.uilib.widge.wheel.Slots
import com.ss.android.uilib.widge.wheel.WheelOption
import com.ss.android.utils.TimeBean
import com.ss.android.utils.TimeUtils
import com.ss.android.utils.app.DateTimeFormat

import java.util.Calendar
import java.util.Date

import world.social.group.video.share.R

class BirthdayChooseDialogFragment : BaseDialogFragment(true, true), Slots.OnLoopViewSelectListener {

    /**
     * The current fields hold today's date, set once in onCreate; the selected fields hold the
     * wheels' calendar year, 1-based month and day.
     */
    private var currentDay = 0
    private var currentMonth = 0
    private var currentYear = 0
    private var selectedDay = 0
    private var selectedMonth = 0
    private var selectedYear = 0
    /**
     * Latest allowed birthday, computed once in onCreate from the minAge of that moment. The Set
     * button and restoreSlots use it as the upper bound.
     */
    private var initialDate = ""
    private var viewModel: BirthdayPicker? = null
    private lateinit var slots: BirthdaySlotsView
    private var pickCallback: DatePickCallback? = null
    /**
     * Read in onCreate and createContentView. A value from minAgeData arrives later and only
     * changes comparisons made after it.
     */
    var minAge = 14
    /**
     * When not empty, restoreSlots uses it instead of the "input" argument.
     */
    var inputDate = ""

    companion object {
        /**
         * mapOf keeps insertion order, so keys.toList() yields Jan to Dec for setMonths. The map
         * also turns a month label back into 1 to 12.
         */
        val monthNumbers = mapOf(
            Pair("Jan", 1),
            Pair("Feb", 2),
            Pair("Mar", 3),
            Pair("Apr", 4),
            Pair("May", 5),
            Pair("Jun", 6),
            Pair("Jul", 7),
            Pair("Aug", 8),
            Pair("Sep", 9),
            Pair("Oct", 10),
            Pair("Nov", 11),
            Pair("Dec", 12)
        )
    }

    /** The picked date goes to listener, as "yyyy-MM-dd". */
    fun setOnBirthdayPickListener(listener: (String) -> Unit) {
        // Cancel does nothing here. A callback delivered through callbackData replaces this one.
        pickCallback = object : DatePickCallback {
            override fun onCancel() {
            }

            override fun onDatePicked(date: String) = listener(date)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: if today is day 7 of month 3 and minAge is 14, the wheels start at currentYear
        // - 14, month 3, day 7, and initialDate ends in "-03-07".
        TimeBean.CREATOR.now().let {
            currentDay = it.day
            currentMonth = it.month
            currentYear = it.year
            selectedDay = currentDay
            selectedMonth = currentMonth
            selectedYear = currentYear - minAge
            initialDate = "${currentYear - minAge}-${if (currentMonth < 10) "0$currentMonth" else "$currentMonth"}-${if (currentDay < 10) "0$currentDay" else "$currentDay"}"
        }
    }

    // Day 0 of the following 0-based month is the last day of the given 1-based month.
    private fun daysInMonth(year: Int, month: Int): Int {
        // Example: daysInMonth(2000, 2) sets March 0, which the lenient calendar rolls back to
        // February 29, so it returns 29.
        val calendar = Calendar.getInstance()
        calendar.set(year, month, 0)
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        context?.let { context ->
            dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.en))
        }
        val dialogFragmentView = layoutInflater.inflate(R.layout.o3, container, false)
        val months = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
        // The year list runs from 1900 to currentYear - minAge, so a year's wheel position is year
        // - 1900. updateSlots and the year arrows rely on this.
        val options = listOf(
            WheelOption(months, 3, 16, 0, false, R.color.f4, R.color.ff, false, DimensionUtils.dpToPx(20).toInt(), Color.parseColor("#ff5e00")),
            WheelOption(TimeUtils.numberStrings(1, 31), 3, 16, 0, false, R.color.f4, R.color.ff, false, DimensionUtils.dpToPx(20).toInt(), Color.parseColor("#ff5e00")),
            WheelOption((1900..(currentYear - minAge)).map { it.toString() }, 3, 16, 0, false, R.color.f4, R.color.ff, false, DimensionUtils.dpToPx(20).toInt(), Color.parseColor("#ff5e00"))
        )
        dialogFragmentView.findViewById<BirthdaySlotsView>(R.id.time_select_wheel_vg).apply {
            setOptions(options)
            setOnLoopViewSelectListener(this@BirthdayChooseDialogFragment)
        }.also {
            slots = it
        }
        dialogFragmentView.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            pickCallback?.onCancel()
            dismiss()
        }
        dialogFragmentView.findViewById<View>(R.id.btn_set).setOnClickListener {
            // Without a ViewModel, which needs a host activity, Set does nothing and the dialog
            // stays open.
            viewModel?.let {
                slots.confirmSelection()
                // Month and day are padded to two digits, e.g. month 3 becomes "03".
                val mString: StringBuilder = StringBuilder("${selectedMonth}")
                if (mString.length < 2) mString.insert(0, "0")
                val dString = StringBuilder("${selectedDay}")
                if (dString.length < 2) dString.insert(0, "0")

                val date = "$selectedYear-$mString-$dString"
                // A date later than initialDate is not reported, and the dialog stays open.
                if (!parseDate(date).after(parseDate(initialDate))) {
                    pickCallback?.onDatePicked(date)
                    dismiss()
                }
            }
        }
        return dialogFragmentView
    }

    private fun syncDaySlot() {
        daysInMonth(selectedYear, selectedMonth).let { days ->
            if (days != -1) slots.setDayCount(days)
        }
    }

    /**
     * In the newest allowed year, only months up to currentMonth are offered. In that year's
     * current month, only days up to currentDay are offered. Otherwise the wheel gets the real
     * length of the month.
     */
    private fun updateSlots() {
        slots.apply {
            if (selectedYear == (currentYear - minAge)) {
                setMonths(currentMonth, monthNumbers.keys.toList())
            } else {
                setMonths(12, monthNumbers.keys.toList())
            }
            if (selectedYear == (currentYear - minAge) && selectedMonth == currentMonth) {
                setDayCount(currentDay)
            } else {
                syncDaySlot()
            }
            // Converts the year to its wheel position, e.g. 2005 becomes 105.
            selectYear(selectedYear - 1900)
        }
    }

    /**
     * Each arrow moves one wheel by one step from the selected fields. Both constructor arguments
     * receive the default debounce interval.
     */
    private fun bindArrowClicks() {
        val duration = DebouncedClickListener.DEFAULT_INTERVAL
        requireView().findViewById<SSImageView>(R.id.iv_month_up).setOnClickListener(MonthUpClickListener(duration, duration, this))
        requireView().findViewById<SSImageView>(R.id.iv_month_down).setOnClickListener(MonthDownClickListener(duration, duration, this))
        requireView().findViewById<SSImageView>(R.id.iv_day_up).setOnClickListener(DayUpClickListener(duration, duration, this))
        requireView().findViewById<SSImageView>(R.id.iv_day_down).setOnClickListener(DayDownClickListener(duration, duration, this))
        requireView().findViewById<SSImageView>(R.id.iv_year_up).setOnClickListener(YearUpClickListener(duration, duration, this))
        requireView().findViewById<SSImageView>(R.id.iv_year_down).setOnClickListener(YearDownClickListener(duration, duration, this))
    }

    /**
     * The arrows need the inflated view. restoreSlots runs last, so the input date sets the final
     * wheel positions.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindArrowClicks()
        observeViewModel()
        restoreSlots()
    }

    private fun observeViewModel() {
        activity?.let {
            // Scoping the ViewModel to the activity lets the host supply minAge, inputDate and the
            // callback, and lets wheel changes flow back through the same LiveData.
            viewModel = ViewModelProviders.of(it).get(BirthdayViewModel::class.java).apply {
                // A year change only resizes the month wheel; the day wheel is resized by the
                // month observer.
                yearData()?.observe(it, Observer { year ->
                    selectedYear = year
                    if (year == (currentYear - minAge)) {
                        slots.setMonths(currentMonth, monthNumbers.keys.toList())
                    } else {
                        slots.setMonths(12, monthNumbers.keys.toList())
                    }
                })
                // The day wheel shrinks to currentDay only when both the newest allowed year and
                // the current month are selected.
                monthData()?.observe(it, Observer { month ->
                    selectedMonth = month
                    if (selectedYear == (currentYear - minAge) && month == currentMonth) {
                        slots.setDayCount(currentDay)
                    } else {
                        syncDaySlot()
                    }
                })
                dayData()?.observe(it, Observer { day ->
                    selectedDay = day
                })
                minAgeData()?.observe(it, Observer { age ->
                    minAge = age
                })
                inputDateData()?.observe(it, Observer { date ->
                    inputDate = date
                })
                callbackData()?.observe(it, Observer { callback ->
                    pickCallback = callback
                })
            }

            // Applies the year and month limits for the selected fields once all observers are
            // registered.
            updateSlots()
        }
    }

    /**
     * Slot index 0 is the day, 1 the month and 2 the year. Values go through the LiveData, so the
     * observers update the fields and limits instead of this method.
     */
    override fun onSlotSelected(index: Int, value: String) {
        when (index) {
            0 -> {
                viewModel?.dayData()?.setValue(value.toInt())
            }

            1 -> {
                if (TextUtils.isDigitsOnly(value)) {
                    viewModel?.monthData()?.setValue(value.toInt())
                } else {
                    // A non-numeric month value is looked up by its three-letter label in
                    // monthNumbers.
                    viewModel?.monthData()?.setValue(monthNumbers[value])
                }
            }

            2 -> {
                viewModel?.yearData()?.setValue(value.toInt())
            }
        }
    }

    /**
     * The start date comes from inputDate, or from the "input" argument when inputDate is empty,
     * and is clamped to initialDate.
     */
    private fun restoreSlots() {
        var date: String? = null
        if (TextUtils.isEmpty(inputDate)) {
            arguments?.let {
                date = it.getString("input")
            }
        } else {
            date = inputDate
        }
        if (!date.isNullOrEmpty()) {
            date?.let {inputDate ->
                val inputDate = if (parseDate(inputDate).after(parseDate(initialDate))) initialDate else inputDate
                inputDate.split("-").let {
                    slots.setDate(it)
                    selectedYear = it[0].toInt()
                    selectedMonth = it[1].toInt()
                    selectedDay = it[2].toInt()
                }
            }
        } else {
            // The selected fields already equal initialDate from onCreate, so only the wheels need
            // setting.
            slots.setDate(initialDate.split("-"))
        }
        if (selectedYear == (currentYear - minAge)) {
            // In the newest allowed year, currentMonth is passed as the month limit and currentDay
            // as the day limit when that month is selected. Positions are zero-based.
            slots.setSlot(1, currentMonth, selectedMonth - 1)
            if (selectedMonth == currentMonth) {
                slots.setSlot(0, currentDay, selectedDay - 1)
            } else {
                slots.setSlot(0, daysInMonth(selectedYear, selectedMonth), selectedDay - 1)
            }
        } else {
            slots.setSlot(0, daysInMonth(selectedYear, selectedMonth), selectedDay - 1)
        }
        // Reapplies the month labels for the year limit after the slots are positioned.
        if (selectedYear == (currentYear - minAge)) {
            slots.setMonths(currentMonth, monthNumbers.keys.toList())
        } else {
            slots.setMonths(12, monthNumbers.keys.toList())
        }
    }

    /**
     * The date string must have three digit-only parts. A part with a value under 10 gets a
     * leading zero, e.g. "2010-3-7" parses as "2010-03-07". Any other input yields the current
     * time.
     */
    private fun parseDate(date: String): Date {
        val splime = date.split("-")
        if (splime.size == 3 && splime.count { s->TextUtils.isDigitsOnly(s) } == 3) {
            return DateTimeFormat.instance.yearMonthDayDateFormat.parse("${splime[0]}-${if (splime[1].toInt() < 10) "0${splime[1]}" else splime[1]}-${if (splime[2].toInt() < 10) "0${splime[2]}" else splime[2]}")
        }
        return Date()
    }

    private class MonthUpClickListener(interval: Long, debounceInterval: Long, private val fragment: BirthdayChooseDialogFragment) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(view: View?) {
            if (view == null) return
            // selectedMonth is 1-based, so position selectedMonth - 2 is the previous month; month
            // 5 moves to position 3, which is April.
            fragment.slots.selectMonth(fragment.selectedMonth - 2)
        }
    }

    private class MonthDownClickListener(interval: Long, debounceInterval: Long, private val fragment: BirthdayChooseDialogFragment) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(view: View?) {
            if (view == null) return
            // Position selectedMonth is the month after the selected one.
            fragment.slots.selectMonth(fragment.selectedMonth)
        }
    }

    private class DayUpClickListener(interval: Long, debounceInterval: Long, private val fragment: BirthdayChooseDialogFragment) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(view: View?) {
            if (view == null) return
            // Same arithmetic as the month arrows: day 10 moves to position 8, which is day 9.
            fragment.slots.selectDay(fragment.selectedDay - 2)
        }
    }

    private class DayDownClickListener(interval: Long, debounceInterval: Long, private val fragment: BirthdayChooseDialogFragment) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(view: View?) {
            if (view == null) return
            fragment.slots.selectDay(fragment.selectedDay)
        }
    }

    private class YearUpClickListener(interval: Long, debounceInterval: Long, private val fragment: BirthdayChooseDialogFragment) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(view: View?) {
            if (view == null) return
            // Moves one year back; 2005 is position 105, so this selects position 104, which is
            // 2004.
            fragment.slots.selectYear(fragment.selectedYear - 1900 - 1)
        }
    }

    private class YearDownClickListener(interval: Long, debounceInterval: Long, private val fragment: BirthdayChooseDialogFragment) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(view: View?) {
            if (view == null) return
            // Moves one year forward, to position selectedYear - 1899.
            fragment.slots.selectYear(fragment.selectedYear - 1900 + 1)
        }
    }
}
