/*
 * Shows a dialog with three wheels and reports the chosen date and time to the parent fragment.
 * The first wheel lists day-and-month entries covering 120 days from when the fragment object was
 * constructed, and the other two list hours 0–23 and minutes 0–59. newInstance stores an optional
 * TimeBean under "time", and onCreate copies it into the selected fields. onCreateView uses those
 * fields, or the construction-time current fields when they are null, to set each wheel's starting
 * position. The confirm listener reads the three selections back from slots, rebuilds a TimeBean
 * and shows a toast if it is earlier than now, and otherwise reports it to the parent and
 * dismisses.
 */
package com.bytedance.i18n.ugc.postedit.postedit.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.framework.AppInit
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.dialog.BaseDialogFragment
import com.ss.android.uilib.toast.Toaster
import com.ss.android.uilib.widge.wheel.Slots
import com.ss.android.uilib.widge.wheel.WheelOption
import com.ss.android.utils.DimensUtils
import com.ss.android.utils.TimeBean
import com.ss.android.utils.TimeUtils
import world.social.group.video.share.R
import kotlin.math.roundToInt

class PollTimeChooseDialogFragment : BaseDialogFragment(true, true) {

    /**
     * The confirm listener looks for this on the parent fragment only; if the parent does not
     * implement it, confirming just dismisses the dialog.
     */
    interface OnTimeChosenListener {
        fun onTimeChosen(bean: TimeBean)
    }

    companion object {

        /**
         * Months are 1-based against this list: month 1 reads "Jan" through monthNames[month - 1],
         * and a parsed name maps back through indexOf(name) + 1.
         */
        val monthNames = listOf(
            "Jan",
            "Feb",
            "Mar",
            "Apr",
            "May",
            "Jun",
            "Jul",
            "Aug",
            "Sep",
            "Oct",
            "Nov",
            "Dec"
        )

        /**
         * A null bean leaves the bundle empty, so every wheel opens at the current date and time.
         */
        fun newInstance(bean: TimeBean?): PollTimeChooseDialogFragment {
            return PollTimeChooseDialogFragment().apply {
                val b = Bundle()
                bean?.apply {
                    b.putParcelable("time", this)
                }
                setArguments(b)
            }
        }
    }

    /**
     * Filled once in init from TimeBean.now(), so they reflect when the fragment object was
     * created, not when it is shown; they anchor the date list and the year worked out on confirm.
     */
    private val currentDay: Int
    private val currentMonth: Int
    private val currentYear: Int
    private val currentHour: Int
    private val currentMinute: Int

    /**
     * These stay null unless a "time" argument was supplied; onCreateView substitutes the matching
     * current value for each null.
     */
    private var selectedYear: Int? = null
    private var selectedDay: Int? = null
    private var selectedMonth: Int? = null
    private var selectedHour: Int? = null
    private var selectedMinute: Int? = null

    private lateinit var slots: Slots

    override fun getBackgroundColorRes(): Int {
        return R.color.vb
    }

    override fun getDialogHeight(): Int {
        return DimensUtils.dpToPx(296, AppInit.sApplication).roundToInt()
    }

    init {
        TimeBean.now().also {
            currentDay = it.day
            currentMonth = it.month
            currentYear = it.year
            currentHour = it.hour
            currentMinute = it.minute
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Only the key written by newInstance is read; missing arguments or a missing key
            // leave every selected field null.
            val time = getParcelable<TimeBean>("time")
            time?.also {
                selectedDay = it.day
                selectedMonth = it.month
                selectedYear = it.year
                selectedHour = it.hour
                selectedMinute = it.minute
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.o2, container, false).apply {
            val options = arrayOfNulls<WheelOption>(3)

            // run holds the same list the month wheel receives and is used only to find the start
            // index; indexOf yields -1 when the selected date is not among the 120 entries.
            val run = buildDateOptions(
                currentYear,
                currentMonth,
                currentDay
            )

            val monthOption =
                WheelOption(
                    buildDateOptions(currentYear, currentMonth, currentDay),
                    3,
                    16,
                    run.indexOf(formatDateOption(selectedMonth ?: currentMonth, selectedDay ?: currentDay)),
                    false,
                    R.color.fj,
                    R.color.fe
                )
            options[0] = monthOption

            // The hour list starts at 0, so an hour value is also its position in the list; the
            // minute wheel works the same way.
            options[1] = WheelOption(
                TimeUtils.formatRange(0, 23),
                3,
                16,
                selectedHour ?: currentHour,
                true,
                R.color.fj,
                R.color.fe
            )

            options[2] = WheelOption(
                TimeUtils.formatRange(0, 59),
                3,
                16,
                selectedMinute ?: currentMinute,
                true,
                R.color.fj,
                R.color.fe
            )

            // slots is lateinit and assigned only here, so the confirm listener can read it only
            // once the view has been created.
            slots = this.findViewById<Slots>(R.id.time_select_wheel_vg).apply {
                setOptions(options.filterNotNull())
            }

            this.findViewById<View>(R.id.time_select_cancel_tv).setOnClickListener(
                CancelClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL,
                    this@PollTimeChooseDialogFragment
                )
            )

            this.findViewById<View>(R.id.time_select_confirm_tv).setOnClickListener(
                ConfirmClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this@PollTimeChooseDialogFragment)
            )
        }
    }

    // Builds "dd,Mon" entries for the next 120 days, starting at the given date.
    private fun buildDateOptions(
        currentYear: Int,
        currentMonth: Int,
        currentDay: Int
    ): List<String> {
        val pairList = mutableListOf<String>()
        var daysLeft = 120
        var month = currentMonth
        var year = currentYear
        var day = currentDay
        while (daysLeft > 0) {
            val lastDayOfMonth = TimeUtils.daysInMonth(month, year)
            val daysToLastDayOfMonth = lastDayOfMonth - day + 1
            // Each pass uses up the rest of the current month, and an overshoot leaves a negative
            // daysLeft that trims the last range. Example: with 10 days left on entering a 31-day
            // month at day 1, daysLeft becomes -21 and the range is 1..10, so exactly 120 entries
            // are built in total.
            daysLeft -= daysToLastDayOfMonth
            if (daysLeft < 0) {
                pairList.addAll(TimeUtils.formatRange(day, lastDayOfMonth + daysLeft).map { "$it,${monthNames[month - 1]}" })
                break
            }
            pairList.addAll(TimeUtils.formatRange(day, lastDayOfMonth).map { "$it,${monthNames[month - 1]}" })
            // Rolling past December wraps to January of the next year, and every month after the
            // first starts at day 1.
            month++
            if (month >= 13) {
                month -= 12
                year++
            }
            day = 1
        }
        return pairList
    }

    private fun formatDateOption(month: Int, day: Int): String {
        // Pads the day to two digits before the comma; the lookup in onCreateView succeeds only if
        // the list entries are written the same way.
        return "${String.format("%02d", day)},${monthNames[month - 1]}"
    }

    class CancelClickListener(val interval: Long, val dialog: PollTimeChooseDialogFragment) :
        DebouncedClickListener(interval) {

        override fun onDebouncedClick(v: View?) {
            v?.apply {
                dialog.dismiss()
            }
        }
    }

    class ConfirmClickListener(val interval: Long, val dialog: PollTimeChooseDialogFragment) :
        DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.run inner@ {
                // Without a parent implementing OnTimeChosenListener the choice has nowhere to go,
                // so the dialog closes without reporting it.
                val listener = dialog.getParentFragment() as? OnTimeChosenListener
                if (listener == null) {
                    dialog.dismiss()
                    return@inner
                }
                val currentSelections = dialog.slots.currentSelections
                currentSelections.run {
                    // A missing wheel value makes the click return without any effect, and the
                    // dialog stays open.
                    if (size != 3) {
                        return@inner
                    }
                    if (count { it != null } != 3) {
                        return@inner
                    }
                }
                val monthDaySelectedStr = currentSelections[0]
                val monthDaySelected =
                    monthDaySelectedStr?.split(',')?.run { Pair(get(0).toInt(), get(1)) }
                val monthSelected =
                    if (monthDaySelected == null) 1 else monthNames.indexOf(monthDaySelected.second) + 1
                val daySelected = monthDaySelected?.first ?: 1
                // A month before the current one belongs to the next year.
                val yearSelected =
                    if (monthSelected < dialog.currentMonth) dialog.currentYear + 1 else dialog.currentYear
                // These !! cannot fail, because all three selections were checked to be non-null
                // above.
                val hourSelected = currentSelections[1]!!.toInt()
                val minuteSelected = currentSelections[2]!!.toInt()
                val now = TimeBean.now()
                val selected = TimeBean(
                    yearSelected,
                    monthSelected,
                    daySelected,
                    hourSelected,
                    minuteSelected
                )
                // The check uses a fresh now rather than the construction-time fields, so a time
                // that passed while the dialog was open is rejected with a toast and the dialog
                // stays open.
                if (selected.isBefore(now)) {
                    Toaster.show(R.string.n4, 0)
                } else {
                    listener.onTimeChosen(selected)
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * A lazily created map from id to view, emptied in onDestroyView so that views from a
     * destroyed hierarchy are not returned after the view is recreated.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        val viewCache = this.viewCache!!
        var cachedView = viewCache[viewId]
        // A stored null counts as a miss, so an id that was not found is searched for again on the
        // next call; with no fragment view the method returns null and caches nothing.
        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById(viewId)
            viewCache[viewId] = cachedView
        }
        return cachedView
    }
}
