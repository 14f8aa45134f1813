/*
 * A follow button that switches among loading, followed and idle looks, with a style code
 * (mViewStyle) choosing the label, colors, backgrounds and icons. Callers set mViewStyle first.
 * bindModel then maps a FollowModel to a state code through FollowStateMapper and hands it to
 * updateState, which for codes 3 to 6 shows one of the text label, the progress spinner or the
 * image and refreshes the background and colors. resolveTextColor returns a color and also stores
 * the left and secondary icon drawables, so updateLeftIcon shows whatever the last color lookup
 * chose. Style 15 also resizes the view and its right margin, either at once or with a short
 * animation, and clicks go to the presenter and an optional listener.
 */
package com.ss.android.buzz.feed.component.follow

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.utils.DimensionUtils
import world.social.group.video.share.R

class FollowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), FollowContract.FollowContractView {

    /**
     * Must be assigned before the first click, because the click handler calls it and reading an
     * unset lateinit property throws.
     */
    override lateinit var presenter: FollowContract.FollowContractPresenter

    /**
     * Mirrors the framework visibility, so the contract can read and set it without depending on
     * View.
     */
    override var fvVisibility: Int
        get() {return visibility}
        set(value) {setVisibility(value)}

    var followClickListener: FollowClickListener? = null
    /**
     * State code stored by updateState; it starts at 5, the code updateState treats as idle.
     */
    override var followStatus = 5
    /**
     * Left-icon code that bindModel passes to updateLeftIcon: 0 and 1 hide the icon, and 2 shows
     * leftIconDrawable.
     */
    override var leftIconStyleCode = 0
    /**
     * Overwritten by resolveTextColor for most styles; this is the image updateLeftIcon uses for
     * code 2.
     */
    private var leftIconDrawable = R.drawable.a3q
    private var secondaryIconDrawable = R.drawable.a3n
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    override val ctx: Context
        get() = context

    override fun setFVEnabled(isEnable: Boolean) {
        setEnabled(isEnable)
    }

    fun isViewEnabled(): Boolean {

        return isEnabled
    }

    /**
     * Styles 3, 10 and 13 switch to the alternate label with 6 dp padding on each side, and every
     * other style restores the default label. The initial 2 goes straight to the backing field, so
     * the setter and its findViewById calls run only on later assignments, after init has inflated
     * the layout.
     */
    override var mViewStyle: Int = 2
        set(value) {
            field = value
            if (3 == value || 10 == value || 13 == value) {
                findViewById<TextView>(R.id.follow_btn).setText(R.string.a3k)
                findViewById<TextView>(R.id.follow_btn).setPadding(
                    DimensionUtils.toPixels(context!!, 6).toInt(), 0,
                    DimensionUtils.toPixels(context!!, 6).toInt(), 0
                )
            } else {
                setDefaultButtonText()
            }
        }
    /**
     * Sizes for the style 15 layouts: 68 dp wide with a 44 dp right margin when idle, and 68 + 28
     * = 96 dp wide with a 16 dp right margin when followed, so width plus margin stays 112 dp in
     * both.
     */
    private val expandedWidth = DimensionUtils.dpToPx(68).toInt()
    private val iconWidth = DimensionUtils.dpToPx(28).toInt()
    private val collapsedMargin = DimensionUtils.dpToPx(44).toInt()
    private val iconMargin = DimensionUtils.dpToPx(16).toInt()

    /**
     * Inflates the button layout into this frame; every findViewById lookup depends on it. The
     * dimension fields declared above are already set when it runs.
     */
    init {
        inflate(context, R.layout.ez, this)
    }

    /**
     * Acts only on a visible view. Assigning 20 also runs the mViewStyle setter, which restores
     * the default label.
     */
    fun applyVisibleStyle() {
        if (this.visibility == View.VISIBLE) {
            this.mViewStyle = 20
            setBackgroundResource(R.drawable.wl)
        }
    }

    /**
     * Animates a value from 0 to 28 dp over 100 ms, adding it to the width and subtracting it from
     * the right margin. At a value of 10 dp the view is 78 dp wide with a 34 dp margin, and it
     * ends at the followed layout of 96 dp and 16 dp. Returns at once if the view has no layout
     * params yet.
     */
    private fun animateExpand() {
        val params = layoutParams ?: return
        val expanded = expandedWidth
        val margin = collapsedMargin


        ValueAnimator.ofInt(0, iconWidth).apply {
            addUpdateListener {
                val animatedValue = it.animatedValue
                if (animatedValue is Int) {
                    params.width = expanded + animatedValue
                    val marginValue = margin - animatedValue
                    (params as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, marginValue, 0)
                    this@FollowView.layoutParams = params
                }
            }
            duration = 100
            interpolator = AccelerateInterpolator()
            start()
        }
    }

    /**
     * Reverse of animateExpand: the width falls from 96 dp to 68 dp while the margin grows from 16
     * dp to 44 dp. The margin changes only when the params are ConstraintLayout.LayoutParams; the
     * width changes for any params.
     */
    private fun animateCollapse() {

        val params = layoutParams ?: return
        val total = expandedWidth + iconWidth
        val margin = iconMargin

        ValueAnimator.ofInt(0, iconWidth).apply {
            addUpdateListener {
                val animatedValue = it.animatedValue
                if (animatedValue is Int) {
                    params.width = total - animatedValue
                    val marginValue = margin + animatedValue
                    (params as? ConstraintLayout.LayoutParams)?.setMargins(0, 0, marginValue, 0)
                    this@FollowView.layoutParams = params
                }
            }
            duration = 100
            interpolator = AccelerateInterpolator()
            start()
        }
    }

    fun setFollowViewClickListener(listener: FollowClickListener) {
        followClickListener = listener
    }

    /**
     * State codes: 3 shows the spinner, 4 and 6 show the image with the view selected, and 5 shows
     * the label unselected. Any other code changes only the text size and runs the style 20 and
     * style 15 steps at the end. Text is 14 dp for styles 1, 3, 9, 10, 11, 13 and 15 and 12 dp
     * otherwise, converted to pixels and applied in px units.
     */
    override fun updateState(state: Int, animate: Boolean) {
        followStatus = state
        // update text size
        val followTextSizeInDp = if (mViewStyle == 1 ||
            mViewStyle == 3 ||
            mViewStyle == 13 ||
            mViewStyle == 15
            || mViewStyle == 9
            || mViewStyle == 10
            || mViewStyle == 11
        ) {
            context?.let {
                DimensionUtils.toPixels(it, 14)
            } ?: 0f
        } else {
            DimensionUtils.toPixels(context!!, 12)
        }
        findViewById<TextView>(R.id.follow_btn).setTextSize(TypedValue.COMPLEX_UNIT_PX, followTextSizeInDp.toFloat())
        // The spinner color is fixed for styles 2, 12, 14 and 6. Otherwise it is the style's text
        // color for the current selection, and that lookup also refreshes the stored icon
        // drawables.
        if (3 == state) { //loading
            val color = if (mViewStyle == 2 || mViewStyle == 12 || mViewStyle == 14) {
                context.resources.getColor(R.color.fe)
            } else (if (mViewStyle == 6) {
                context.resources.getColor(R.color.ev)
            }else{
                resolveTextColor(isSelected,mViewStyle)
            })
            findViewById<CircularProgressView>(R.id.follow_loading_view).run {
                setColor(color)
                setThickness(5)
                visibility = View.VISIBLE

            }
            findViewById<TextView>(R.id.follow_btn).visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.following_btn).visibility = View.INVISIBLE
            // Style 20 hides the whole view while loading, so the applyVisibleStyle call below
            // does nothing for this state.
            if (20 == mViewStyle) {
                visibility = View.INVISIBLE
            }
        } else if (4 == state) { // followed
            // Selection is set before updateBackground, so selection-aware styles such as 3, 6,
            // 12, 13 and 15 get their selected background. The image comes from a per-style table,
            // with ak3 for any style not listed.
            isSelected = true
            updateBackground(isSelected, mViewStyle)
            val drawableId = when (mViewStyle) {
                1 -> R.drawable.ak4
                2 -> R.drawable.a09
                3 -> R.drawable.an9
                6 -> R.drawable.ak2
                8 -> R.drawable.ak4
                9, 14 -> R.drawable.ak5
                10, 13 -> R.drawable.ak6
                11 -> R.drawable.a09
                12 -> R.drawable.ak2
                else -> R.drawable.ak3
            }
            findViewById<AppCompatImageView>(R.id.following_btn).setImageDrawable(VectorDrawableCompat.create(resources, drawableId, null))
            findViewById<CircularProgressView>(R.id.follow_loading_view).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.follow_btn).visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.following_btn).run {
                visibility = View.VISIBLE
            }
            if (20 == mViewStyle) {
                visibility = View.INVISIBLE
            }
        } else if (5 == state) { //idle
            isSelected = false

            updateTextColor(this.isSelected, mViewStyle)
            updateBackground(this.isSelected, mViewStyle)
            findViewById<CircularProgressView>(R.id.follow_loading_view).visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.following_btn).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.follow_btn).run {
                visibility = View.VISIBLE
            }
            // Only style 9 sets a normal typeface on the label, and only in this idle branch.
            if (9 == mViewStyle) {
                findViewById<TextView>(R.id.follow_btn).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
            // Style 20 paints the label with a horizontal gradient between two fixed colors that
            // spans one text-size width from the left edge and clamps beyond it. It then makes the
            // view visible again after loading or followed may have hidden it.
            if (20 == mViewStyle) {
                findViewById<TextView>(R.id.follow_btn).setTextColor(resolveTextColor(this.isSelected, mViewStyle))
                val view = findViewById<TextView>(R.id.follow_btn)
                val shader = LinearGradient(
                    0f, 0f, view.paint.textSize, 0f,
                    Color.parseColor("#FF7E33"), Color.parseColor("#F63155"), Shader.TileMode.CLAMP
                )
                findViewById<TextView>(R.id.follow_btn).paint.setShader(shader)
                visibility = View.VISIBLE
            }
        } else if (6 == state) {
            isSelected = true
            val drawableId = when (mViewStyle) {
                1, 2,
                6 -> R.drawable.ang
                3 -> R.drawable.an9
                10, 13 -> R.drawable.ak6
                else -> R.drawable.ang
            }
           findViewById<AppCompatImageView>(R.id.following_btn).setImageDrawable(VectorDrawableCompat.create(resources, drawableId, null))

            updateBackground(this.isSelected, mViewStyle)
            findViewById<CircularProgressView>(R.id.follow_loading_view).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.follow_btn).visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.following_btn).visibility = View.VISIBLE
        }
        // Runs for every state, but applyVisibleStyle needs a visible view, so nothing happens
        // after states 3 and 4 hide a style 20 view.
        if (20 == mViewStyle) {
            applyVisibleStyle()
        }
        requestLayout()
        // The size steps below apply only to style 15. Without animation the final size is set at
        // once. With animation only states 4 and 5 animate, and states 3 and 6 leave the size as
        // it was.
        if (mViewStyle != 15) {
            return
        }
        if (!animate) {
            updateLayoutForStyle(state)
            return
        }
        if (state == 4) {
            animateExpand()
            return
        }
        if (state == 5) {
            animateCollapse()
        }
    }

    private fun setDefaultButtonText() {
        findViewById<TextView>(R.id.follow_btn).setText(R.string.axy)
    }

    /**
     * Applies the color from resolveTextColor to the label; that call also updates the stored icon
     * drawables.
     */
    private fun updateTextColor(isSelected: Boolean, style: Int) {
        val finalTextColor = resolveTextColor(isSelected, style)
        findViewById<TextView>(R.id.follow_btn).setTextColor(finalTextColor)
    }

    /**
     * Checks run in order, so style 20 matches first. Style 20 and any style with no branch, such
     * as 13 or 14, keep the icon drawables already stored, and unmatched styles get fj. On API 23
     * and above the theme-aware getColor overload is used, otherwise the older one. Style 7
     * returns du whether selected or not, and styles 8, 10, 3 and 15 ignore selection.
     */
    private fun resolveTextColor(isSelected: Boolean, style: Int): Int {
        return when {
            20 == style -> Color.parseColor("#FF5E00")
            2 == style -> {
                (if (isSelected) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.resources.getColor(R.color.fe, context.theme)
                    } else {
                        context.resources.getColor(R.color.fe)
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.resources.getColor(R.color.fj, context.theme)
                    } else {
                        context.resources.getColor(R.color.fj)
                    }
                }).apply {
                    leftIconDrawable = R.drawable.a3q
                    secondaryIconDrawable = R.drawable.a3n
                }
            }
            (1 == style ||
                9 == style ||
                11 == style)-> {
                (if (isSelected) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.resources.getColor(R.color.fe, context.theme)
                    } else {
                        context.resources.getColor(R.color.fe)
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.resources.getColor(R.color.wl, context.theme)
                    } else {
                        context.resources.getColor(R.color.wl)
                    }
                }).apply {
                    leftIconDrawable = R.drawable.a3r
                    secondaryIconDrawable = R.drawable.a3o
                }
            }
            (6 == style ||
                12 == mViewStyle )-> {
                (if (isSelected) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.resources.getColor(R.color.ev, context.theme)
                    } else {
                        context.resources.getColor(R.color.ev)
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.resources.getColor(R.color.fj, context.theme)
                    } else {
                        context.resources.getColor(R.color.fj)
                    }
                }).apply {
                    leftIconDrawable = R.drawable.a3q
                    secondaryIconDrawable = R.drawable.a3n
                }
            }
            7 == style -> {
                (if (isSelected) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.resources.getColor(R.color.du, context.theme)
                    } else {
                        context.resources.getColor(R.color.du)
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.resources.getColor(R.color.du, context.theme)
                    } else {
                        context.resources.getColor(R.color.du)
                    }
                }).apply {
                    leftIconDrawable = R.drawable.a3p
                    secondaryIconDrawable = R.drawable.a3m
                }
            }
            8 == style || 10 == style || 3 == style || 15 == style -> {
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context.resources.getColor(R.color.lb, context.theme)
                } else {
                    context.resources.getColor(R.color.lb)
                }).apply {
                    leftIconDrawable = R.drawable.a3q
                    secondaryIconDrawable = R.drawable.a3n
                }
            }
            else -> {
                context.resources.getColor(R.color.fj)
            }
        }
    }

    /**
     * Only styles 3, 6, 7, 10, 12, 13, 15 and 20 set a background; any other style keeps its
     * current background. Styles 7, 10 and 20 use a single drawable regardless of selection.
     */
    private fun updateBackground(isSelected: Boolean, style: Int) {
        if (6 == style) {
            if (!isSelected) {
                setBackgroundResource(R.drawable.n4)
            } else {
                setBackgroundResource(R.drawable.n3)
            }
        } else if (7 == style) {
            setBackgroundResource(R.drawable.n5)
        } else if (3 == style) {
            if (isSelected) {
                setBackgroundResource(R.drawable.n9)
            } else {
                setBackgroundResource(R.drawable.n7)
            }
        } else if (10 == style) {
            setBackgroundResource(R.drawable.n7)
        } else if (12 == style) {
            if (isSelected) {
                setBackgroundResource(R.drawable.n9)
            } else {
                setBackgroundResource(R.drawable.n_)
            }
        } else if (13 == style) {
            if (isSelected) {
                setBackgroundResource(R.drawable.n8)
            } else {
                setBackgroundResource(R.drawable.n7)
            }
        } else if (15 == style) {
            if (isSelected) {
                setBackgroundResource(R.drawable.wm)
            } else {
                setBackgroundResource(R.drawable.wl)
            }
        } else if (20 == style) {
            setBackgroundResource(R.drawable.wl)
        }
    }

    /**
     * Receives whether a click asks to follow, computed as the opposite of the model's following
     * flag at bind time.
     */
    interface FollowClickListener {
        fun onFollowClick(isFollow: Boolean)
    }

    /**
     * Codes 0 and 1 both hide the icon. Code 2 sets the image but leaves its visibility unchanged,
     * and any other code changes nothing.
     */
    private fun updateLeftIcon(leftIconType: Int) {
        when (leftIconType) {
            0 -> {
                findViewById<AppCompatImageView>(R.id.follow_left_icon).visibility = View.GONE
            }
            1 -> {
                findViewById<AppCompatImageView>(R.id.follow_left_icon).visibility = View.GONE
            }
            2 -> {
                findViewById<AppCompatImageView>(R.id.follow_left_icon).setImageResource(leftIconDrawable)
            }
        }
    }

    /**
     * Jumps straight to the end sizes of the style 15 animations: 96 dp with a 16 dp margin for
     * states 4 and 6, and 68 dp with a 44 dp margin for state 5. Params that are not margin params
     * are left as they are. The state 5 branch edits the params object without reassigning it, so
     * the change is read by the next layout pass, such as the one updateState has already
     * requested.
     */
    private fun updateLayoutForStyle(state: Int) {
        if (mViewStyle != 15) {
            return
        }
        if (state == 4 || state == 6) {
            val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
            params.width = expandedWidth + iconWidth
            params.setMargins(0, 0, iconMargin, 0)
            layoutParams = params
            return
        }
        if (state == 5) {
            val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
            params.width = expandedWidth
            params.setMargins(0, 0, collapsedMargin, 0)
        }
    }

    /**
     * For style 15 a model that should hide makes the view GONE and returns before the state, icon
     * and click listener are set, so any earlier click listener stays attached.
     */
    override fun bindModel(model: FollowModel) {
        if (mViewStyle == 15) {
            visibility = if (model.shouldHide()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (model.shouldHide()) {
                return
            }
        }
        if (mViewStyle == 20) {
            applyVisibleStyle()
        }

        // Applied without animation so that a rebind snaps to the final size. When updateState has
        // looked up a text color, updateLeftIcon then shows the drawable that lookup stored.
        val targetState = FollowStateMapper.fromDomain(model.isFollowing(), model.isLoading())
        updateState(targetState, animate = false)
        updateLeftIcon(leftIconStyleCode)

        // Clicks go through DebouncedClickListener with a 500 ms interval. The presenter is called
        // first, then the listener with the inverse of the following flag of the model captured
        // when bindModel ran.
        setOnClickListener(object : DebouncedClickListener(500L) {
            override fun onDebouncedClick(view: View) {
                presenter.handleFollowClick()
                followClickListener?.onFollowClick(!model.isFollowing())
            }
        })
    }

    /**
     * Public entry point that forwards all arguments to startWidthAnimation.
     */
    fun animateToWidth(width: Int, listener: Animator.AnimatorListener?, duration: Long, delay: Long) {


        this.startWidthAnimation(width, listener, duration, delay)
    }

    /**
     * Animates from the current measured width to the target, writing layoutParams.width on each
     * frame; duration and start delay are in milliseconds. The optional listener is attached
     * before start, so it receives the start and end events. If the view has not been measured
     * yet, the measured width is 0 and the animation starts from zero width.
     */
    private fun startWidthAnimation(width: Int, listener: Animator.AnimatorListener?, duration: Long, delay: Long) {
        ValueAnimator.ofInt(this.measuredWidth, width).apply {
            addUpdateListener {
                val animatedValue = it.animatedValue
                (animatedValue as? Int)?.let {
                    val params = layoutParams?.apply { this.width = it }
                    layoutParams = params
                }
            }
            startDelay = delay
            this.duration = duration
            listener?.let { addListener(it) }
            start()
        }
    }
}
