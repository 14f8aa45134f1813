/*
 * Collapsible newbie-guide panel with a title, a horizontal task list, a progress count and a
 * "done" layout. bind wires the title to toggle() and the done button to a callback. It also
 * applies a collapsed start state and creates the list's adapter if it has none. Toggling animates
 * the list height between 0 and listHeight together with a 0°/180° rotation of the indicator.
 * setTasks sorts tasks with unfinished first, updates the progress views and passes the list to
 * the adapter. showDone and restoreList swap between the list and the done layout.
 */
package com.ss.android.buzz.card.newbieguide.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.card.newbieguide.NewbieGuideAdapter
import com.ss.android.buzz.profile.ProfileRouter
import com.ss.android.buzz.profile.data.NewbieGuideTask
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.utils.DimensionUtils
import kotlinx.android.synthetic.main.s6.view.*
import world.social.group.video.share.R

class NewbieGuideViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Current state; toggle() reads it to pick collapse or expand, and each of those flips it
     * before animating.
     */
    var expanded = true
    /**
     * Full list height in pixels; expand animates up to it and collapse down from it.
     */
    var listHeight = DimensionUtils.dpToPx(225).toInt()
    var expandAnimator: ValueAnimator? = null
    var indicatorAnimator: ObjectAnimator? = null
    /**
     * Replaced on each toggle; the previous set is cancelled first so two height animations never
     * run at once.
     */
    var animatorSet = AnimatorSet()

    init {
        // Initial expanded state comes from the layout attribute
        context.obtainStyledAttributes(attrs, intArrayOf(R.attr.rq)).apply {
            expanded = getBoolean(0, true)
            recycle()
        }
    }

    private fun toggle() {
        if (expanded) {
            collapse()
        } else {
            expand()
        }
    }

    private fun startAnimation() {
        expandAnimator?.duration = 300
        // Each frame writes the animated Int into the list's layout height, driving the expand or
        // collapse.
        expandAnimator?.addUpdateListener { animator ->
            setViewHeight(recycler_view, animator.animatedValue as Int)
        }

        indicatorAnimator?.duration = 300
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        animatorSet.playTogether(expandAnimator, indicatorAnimator)
        animatorSet.start()
    }

    private fun expand() {
        ProfileRouter.onNewbieGuideToggled(context, "down")
        expanded = true

        // Expansion always starts from height 0, whatever height a cancelled collapse had reached.
        expandAnimator = ValueAnimator.ofInt(0, listHeight)
        indicatorAnimator = ObjectAnimator.ofFloat(ic_expand_indicator, "rotation", 180f, 0f)
        startAnimation()
    }

    private fun collapse() {
        ProfileRouter.onNewbieGuideToggled(context, "up")
        expanded = false
        expandAnimator = ValueAnimator.ofInt(listHeight, 0)
        indicatorAnimator = ObjectAnimator.ofFloat(ic_expand_indicator, "rotation", 0f, 180f)
        startAnimation()
    }

    fun showDone() {
        ic_expand_indicator.visibility = View.GONE
        recycler_view.visibility = View.GONE
        layout_done.visibility = View.VISIBLE
    }

    /**
     * Acts only when the list is GONE, which here happens only after showDone, so a visible list
     * is left unchanged.
     */
    fun restoreList() {
        if (recycler_view.visibility == View.GONE) {
            ic_expand_indicator.visibility = View.VISIBLE
            recycler_view.visibility = View.VISIBLE
            layout_done.visibility = View.GONE
        }
    }

    private fun updateAdapter(list: List<NewbieGuideTask>) {
        // Tasks are dropped if the adapter is missing or of another type.
        recycler_view.adapter.let {
            if (it is NewbieGuideAdapter) {
                it.updateTasks(list)
            }
        }
    }

    private fun setRecView(eventParamHelper: EventParamHelper) {
        val recycler = recycler_view
        if (recycler != null) {
            recycler.isNestedScrollingEnabled = false
            recycler.addItemDecoration(SpacingItemDecoration())
            // An adapter is created only when none exists, so rebinding keeps the current task
            // list.
            if (com.ss.android.utils.ext.ObjectExt.isNull(recycler.adapter)) {
                recycler.adapter = NewbieGuideAdapter(recycler.context, listOf(), eventParamHelper)
            }
        }
    }


    /**
     * Example: [done, open, done] sorts to [open, done, done], and the progress bar and count both
     * show 2. The sort is stable, so order within each group is kept.
     */
    fun setTasks(guidanceList: List<NewbieGuideTask>) {
        val list = guidanceList
            .sortedWith(TaskComparator())

        val finishedCount = list.filter {
            it.isFinished()
        }.size

        progress_bar.progress = finishedCount
        tv_finished_count.text = finishedCount.toString()
        updateAdapter(list)
    }

    private fun setViewHeight(view: View?, h: Int) {
        view?.layoutParams?.height = h
        view?.requestLayout()
    }

    fun bind(doneClick: () -> Unit, eventParamHelper: EventParamHelper) {
        // Text shown after the finished count.
        this.tv_finished_count_post.text = "/5"
        this.title.setOnClickListener {
            toggle()
        }
        this.btn_done.setOnClickListener(DoneClickListener(doneClick))
        // For a layout that starts collapsed, the list is set to height 0 and the indicator is
        // turned to 180° in 10 ms, matching what collapse() leaves.
        if (!expanded) {
            setViewHeight(recycler_view, 0)
            ObjectAnimator.ofFloat(ic_expand_indicator, "rotation", 0f, 180f).apply {
                duration = 10
                start()
            }
        }

        setRecView(eventParamHelper)
    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Example with 3 items: position 0 gets left 16dp and right 8dp, position 1 gets right
            // 8dp, and position 2 gets right 16dp. Every item gets 16dp at the bottom.
            val pos = parent.getChildAdapterPosition(view)
            if (pos == 0) {
                outRect.left = DimensionUtils.dpToPx(16).toInt()
            }

            if ((parent.adapter?.itemCount ?: 0) - 1 == pos) {
                outRect.right = DimensionUtils.dpToPx(16).toInt()
            } else {
                outRect.right = DimensionUtils.dpToPx(8).toInt()
            }

            outRect.bottom = DimensionUtils.dpToPx(16).toInt()
        }
    }

    class DoneClickListener(private val doneClick: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            doneClick.invoke()
        }
    }

    class TaskComparator : java.util.Comparator<NewbieGuideTask> {
        /**
         * Boolean comparison puts false before true, so unfinished tasks come first.
         */
        override fun compare(first: NewbieGuideTask, second: NewbieGuideTask): Int =
            compareValues(first.isFinished(), second.isFinished())
    }

    companion object
}
