/*
 * Title bar for a topic page that holds a search input view, a back button, a share button and a
 * topic name. Callers hand in plain lambdas, which are wrapped in debounced click listeners. The
 * topic name fades in as the page scrolls, through updateTitleAlpha. makeTransitionBundle tags the
 * input view's parts for a shared-element transition to another screen.
 */
package com.ss.android.buzz.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import com.bytedance.i18n.business.topic.uicommon.view.titlebar.TitleBarBase
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

class BuzzSearchTrendView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TitleBarBase {

    init {
        View.inflate(context, R.layout.jv, this)
    }

    /**
     * Looked up by id on every access, not cached.
     */
    val inputView: BuzzSearchTrendInputView
        get() = findViewById(R.id.search_input_view)

    fun setInputViewVisible(isVisible: Boolean) {
        inputView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTopicName(topicName: String) {
        findViewById<SSTextView>(R.id.toolbar_topicName).text = topicName
    }

    fun setBackClickListener(action: () -> (Unit)) {
        findViewById<AppCompatImageView>(R.id.search_back).run {
            // Repeated taps within the debounce interval are dropped, and the action runs only for
            // a non-null clicked view.
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    if (v != null) {
                        action()
                    }
                }
            })
        }
    }

    fun setClearClickListener(action: () -> (Unit)) {
        inputView.clear.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                if (v != null) {
                    action()
                }
            }
        })
    }

    /**
     * Not an override of View.setOnClickListener. It binds the lambda to the search background,
     * and clicks are ignored while the input view is hidden with setInputViewVisible.
     */
    fun setOnClickListener(action: () -> (Unit)) {
        inputView.searchBackground.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                if (v != null) {
                    if (inputView.visibility == View.VISIBLE) {
                        action()
                    }
                }
            }
        })
    }

    fun setSearchShare(action: () -> (Unit)) {
        findViewById<SSImageView>(R.id.search_share).run {
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    if (v != null) {
                        action()
                    }
                }
            })
        }
    }

    override fun getEnableAlphaByScroll() = false

    override fun getTitleBar(): View? = this

    /**
     * Alpha is the absolute scroll offset divided by the 55 dp end value. At a density of 2, start
     * is 50 px and end is 110 px. An offset of -40 gives 0, -80 gives 80/110 ≈ 0.73 and -110 gives
     * 1. The end <= 0 check keeps the division from running with a zero divisor.
     */
    fun updateTitleAlpha(verticalOffset: Int) {
        findViewById<SSTextView>(R.id.toolbar_topicName).setVisibility(View.VISIBLE)
        var offsetAbs = Math.abs(verticalOffset)
        var start = DimensUtils.dpToPx(25, context)
        var end = DimensUtils.dpToPx(55, context)
        // The topic name stays transparent until the offset passes 25dp
        var alpha = if (offsetAbs <= start || end <= 0) 0f
        else (offsetAbs).toFloat() / end
        findViewById<SSTextView>(R.id.toolbar_topicName).setAlpha(alpha)
    }

    fun makeTransitionBundle(activity: Activity): Bundle? {
        // Below API 22 no bundle is built and null is returned, so callers need a plain start
        // path. The transition names must match those set on the target screen's views for the
        // pairs to animate.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val searchIconIv = inputView.findViewById<View>(R.id.search_icon)
            val searchEditTextTv = inputView.findViewById<View>(R.id.search_edit_text)
            val searchRlBg = inputView.findViewById<View>(R.id.search_bg)

            ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                androidx.core.util.Pair.create(
                    searchIconIv,
                    "buzz_search_input_view_icon"
                ),
                androidx.core.util.Pair.create(
                    searchEditTextTv,
                    "buzz_search_input_view_text"
                ),
                androidx.core.util.Pair.create(searchRlBg, "buzz_search_input_view_bg")
            ).toBundle()
        } else null
    }
}
