/*
 * Hides an option row's description child when its bounds overlap the title child's, once the row
 * has been laid out. Construction either runs that check at once or defers it to the first layout
 * change. Separately, a one-shot pre-draw task turns off clipping from this group up through its
 * ancestors, stopping at a ScrollView. The job field ties coroutine work to the view's attachment
 * and is cancelled on detach.
 */
package com.bytedance.i18n.ugc.postedit.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

import world.social.group.video.share.R

class UgcEditOptionItemViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by ClipParentsTask so the ancestor walk runs at most once for each instance.
     */
    private var clipApplied = false

    val job: CompletableJob = Job()

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A cancelled Job cannot be restarted, so after one detach any child started later under
        // this job is cancelled at once.
        job.cancel()
    }

    init {
        // Child bounds mean nothing before layout, so a freshly constructed view normally takes
        // the listener branch.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            checkOverlay()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself first means the check runs only on the first layout. Later
                    // resizes never hide or re-show the description.
                    v.removeOnLayoutChangeListener(this)
                    checkOverlay()
                }
            })
        }
        OneShotPreDrawListener.add(this, ClipParentsTask(this, this))
    }

    // Hides the description when it overlaps the title.
    private fun checkOverlay() {
        val childCount = childCount

        var titleView: View? = null
        var descView: View? = null

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.id == R.id.option_title) {
                titleView = child
            } else if (child.id == R.id.option_desc) {
                descView = child
            }
        }

        if (titleView != null && descView != null) {
            val rect1 = Rect(
                titleView.left,
                titleView.top,
                titleView.right,
                titleView.bottom
            )
            val rect2 = Rect(
                descView.left,
                descView.top,
                descView.right,
                descView.bottom
            )

            // intersect needs a non-empty overlap: a title bottom of 40 and a description top of
            // 40 touch but do not intersect, so the description stays visible. The call overwrites
            // rect1, which is not read afterwards.
            if (rect1.intersect(rect2)) {
                descView.visibility = View.GONE
            }
        }
    }

    // Turns off child and padding clipping on the group and its parents up to the nearest ScrollView, once.
    class ClipParentsTask(val view: View, val group: UgcEditOptionItemViewGroup) : Runnable {

        override fun run() {
            val scrollTarget = view
            if (!group.clipApplied) {
                group.clipApplied = true
                var target: ViewGroup? = group
                // The ScrollView keeps its own clipping. If no ScrollView is found, the walk stops
                // once a parent is no longer a ViewGroup.
                while (target != null && target !is ScrollView) {
                    target.clipChildren = false
                    target.clipToPadding = false
                    target = target.parent as? ViewGroup
                }
            }
        }
    }
}
