/*
 * Renders a follow button as a FrameLayout whose inflated children are a text label, a followed
 * icon and a circular loading spinner. Styled attributes are read at construction and again on
 * each bind that passes a style resource. They pick a numeric style that drives the background,
 * the text color or gradient, the icon tint and the spinner color. bindModel applies the style and
 * text, then resolves a FollowState from the model and passes it to setFollowState. That method
 * updates clickability, selection, the view's own visibility and which child is shown, then hands
 * the state to the animation helper. Clicks go through ThrottledClickListener to cozyPresenter,
 * which is reset to a default presenter when the view is recycled.
 */
package com.ss.android.follow.view.cozy

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.follow.view.base.DeepFollowConfigImpl
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.base.FollowState
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.helotextview.FontType
import com.ss.android.uilib.helotextview.HeloTextView

import world.social.group.video.share.R

/**
 * Implements HeloPreloadAndGlobalReusableView, so besides normal binding it is registered for
 * reuse at construction and returned to a hidden default look by resetToDefault and onRecycled.
 */
class FollowCozyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), HeloPreloadAndGlobalReusableView {

    private var defaultText: String? = null
    private var followingText: String? = null
    /**
     * Text size in pixels; readAttributes replaces it with the attribute value or 13f.dp(), and
     * bindText applies it with COMPLEX_UNIT_PX.
     */
    private var textSize: Float = 13f
    private var followedText: String? = null
    /**
     * When true, label text and text color follow the follow state and the followed icon is never
     * shown; when false, colors come from the style table and followed states show the icon
     * instead of the text.
     */
    private var useVariableTextColor: Boolean = false
    /**
     * Gate for toolbarCollapsed: while false, writes to toolbarCollapsed are ignored.
     */
    private var collapsible: Boolean = false

    companion object {
        /**
         * Both branches end in the framework's onAttachedToWindow; FeedPreloadHelper.preload runs
         * before that call only when the launch setting is off.
         */
        @JvmStatic
        fun onAttached(view: FollowCozyView) {
            if (TempSettings.getInstance().isLaunchOptEnabled()) {
                view.attachedToWindowSuper()
            } else {
                //直接preload
                FeedPreloadHelper.preload(view)
                view.attachedToWindowSuper()
            }
        }
    }

    /**
     * Last state passed to setFollowState; UNKNOWN until the first bind, and UNKNOWN maps to GONE
     * in setVisibilityByFollowState.
     */
    private var followState: FollowState = FollowState.UNKNOWN
    private var followedIcon: Drawable? = null
    private var friendIcon: Drawable? = null
    /**
     * When true, FRIEND and FOLLOWED_BY_ME make the whole view GONE.
     */
    private var hideWhenFollowed: Boolean = false
    /**
     * Style index set by readAttributes or setStyle; drawableForStyle, the text color tables and
     * both loading-color tables branch on it.
     */
    private var style: Int = 0
    var toolbarCollapsed = false
        set(value) {
            if (!collapsible) return
            field = value
        }
    /**
     * Must stay declared above the init block: property initializers and init blocks run in
     * declaration order, and init calls readAttributes, which uses animHelper.
     */
    private var animHelper: FollowCozyViewAnimHelper = FollowCozyViewAnimHelper(this)

    private var model: FollowModel? = null

    /**
     * Receives follow clicks from ThrottledClickListener; onRecycled replaces it with a fresh
     * default so a reused view does not forward clicks to a previous owner's presenter.
     */
    var cozyPresenter: FollowContract.Presenter = FollowContract.Presenter.Default()

    /**
     * When true and the state is FOLLOWING_ME, updateState in variable-color mode shows
     * followingText if it is non-empty.
     */
    var enableFollowBack = false

    init {
        // Children are inflated before readAttributes and the findViewById calls below, which
        // depend on them.
        inflate(context, R.layout.common_followcozy_follow_view_layout_cozy, this)

        // Each attribute's position in this array is the index readAttributes reads it by;
        // setViewStyle builds the same array, so both must change together.
        val typedArray = context.obtainStyledAttributes(
            attrs, intArrayOf(
                R.attr.bi,
                R.attr.p3,
                R.attr.p4,
                R.attr.p5,
                R.attr.p6,
                R.attr.p7,
                R.attr.p8,
                R.attr.p9,
                R.attr.pn,
                R.attr.te,
                R.attr.a37,
            )
        )
        readAttributes(typedArray)
        val typeFace = if (ClassRegistry.get(TempSettingFlag::class.java, 141, 2).isEnabled()) {
            FontType.MEDIUM
        } else {
            FontType.SANS_SERIF_MIDIUM_NORMAL
        }
        findViewById<HeloTextView>(R.id.followable_btn).setFontType(typeFace)
        // Stays GONE until a bind sets a visible state; edit-mode previews skip this so the button
        // shows in the layout editor.
        if (!isInEditMode) visibility = View.GONE
        ViewReuseHelper.register(this, context)
    }

    override fun bindActivity(activity: Activity) {
        super.bindActivity(activity)
    }

    /**
     * Applies the optional style resource first, so the background, text and colors use its
     * values. A hidden or disabled model only hides the view and returns before text, state or
     * click listener are rebound. The shown state comes from DeepFollowConfigImpl.resolveState and
     * is set without animation.
     */
    fun bindModel(model: FollowModel, attr: Int?) {
        setViewStyle(attr)
        this.model = model
        if (model.isHidden() || model.isDisabled()) {
            visibility = GONE
            return
        }
        setBackgroundResource(drawableForStyle(style))
        bindText(model, style)
        findViewById<CircularProgressView>(R.id.follow_loading_view).setThickness(5)
        this.setFollowState(DeepFollowConfigImpl.resolveState(model))
        // A new listener is created per bind around this model, so clicks act on the model last
        // bound; 500 is passed both as first and as the debounce interval.
        setOnClickListener(ThrottledClickListener(500, 500, this, model))
    }


    //获取FollowView最终的View
    override fun getView(): View {
        return super.getView()
    }

    override fun onRecycled() {
        super.onRecycled()
        cozyPresenter = FollowContract.Presenter.Default()
    }

    /**
     * The old state is kept because updateState needs it to color the spinner when entering
     * LOADING. Example: FOLLOWABLE to LOADING makes the view unclickable, keeps selected false,
     * keeps its visibility, and shows only the spinner, colored by applyDefaultLoadingColor. A
     * layout pass follows because the text or child visibility may change the size.
     */
    fun setFollowState(followStatus: FollowState, withAnim: Boolean = false) {
        val originState = this.followState
        this.followState = followStatus

        updateClickable(followStatus)
        updateSelected(followStatus)
        setVisibilityByFollowState(followStatus)
        updateState(originState, followStatus)

        animHelper.animateTo(followStatus, withAnim)

        requestLayout()
    }

    /**
     * Exposes the framework's onAttachedToWindow so the companion onAttached can run it after the
     * optional preload.
     */
    fun attachedToWindowSuper() = super.onAttachedToWindow()

    /**
     * Attaching goes through the companion instead of calling super directly.
     */
    override fun onAttachedToWindow() {
        onAttached(this)
    }

    fun isFollowable(): Boolean {
        return followState == FollowState.FOLLOWABLE
    }

    private fun updateClickable(followStatus: FollowState) {
        // Clicks are blocked only while the state is LOADING.
        isClickable = followStatus != FollowState.LOADING
    }

    /**
     * Dims only the background, to alpha 102 when disabled (255 * 0.4), and leaves the label and
     * icon as they are; a background must already be set, as bindModel and setStyle do.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val alpha = if (enabled) 1f else 0.4f
        background.setAlpha((255 * alpha).toInt())
    }

    private fun updateSelected(followStatus: FollowState) {
        isSelected = when (followStatus) {
            FollowState.FOLLOWABLE, FollowState.FOLLOWING_ME, FollowState.UNKNOWN -> false
            FollowState.FRIEND,
            FollowState.FOLLOWED_BY_ME,
            -> true
            // LOADING keeps the previous value, so the selected look of the state being left stays
            // during the request.
            FollowState.LOADING -> isSelected
        }
    }

    /**
     * A null attr keeps the values read from XML or from the previous bind. Otherwise the style
     * resource overwrites every attribute value, and attributes it lacks fall back to
     * readAttributes' defaults.
     */
    private fun setViewStyle(attr: Int?) {
        if (attr == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(
            attr,
            intArrayOf(
                R.attr.bi,
                R.attr.p3,
                R.attr.p4,
                R.attr.p5,
                R.attr.p6,
                R.attr.p7,
                R.attr.p8,
                R.attr.p9,
                R.attr.pn,
                R.attr.te,
                R.attr.a37,
            )
        )
        readAttributes(typedArray)
    }

    private fun setVisibilityByFollowState(followStatus: FollowState) {
        //不应该改变可见性
        if (toolbarCollapsed) {
            return
        }
        // FRIEND and FOLLOWED_BY_ME depend on hideWhenFollowed; LOADING keeps the current
        // visibility so a hidden view does not appear during a request; UNKNOWN hides the view.
        visibility = when (followStatus) {
            FollowState.FRIEND,
            FollowState.FOLLOWED_BY_ME,
            -> {
                if (hideWhenFollowed) View.GONE
                else View.VISIBLE
            }
            FollowState.FOLLOWABLE, FollowState.FOLLOWING_ME -> {
                View.VISIBLE
            }
            FollowState.LOADING -> this.visibility
            FollowState.UNKNOWN -> View.GONE
        }
    }

    /**
     * Indexes: 0 anim type, 1 style, 2 default text, 3 text size, 4 hide when followed, 5 followed
     * icon, 6 followed text, 7 following text, 8 friend icon, 9 collapsible, 10 variable text
     * color. The array is recycled at the end, so callers must not touch it afterwards.
     */
    private fun readAttributes(typedArray: TypedArray) {
        style = typedArray.getInt(1, 0)
        defaultText = typedArray.getString(2)
        textSize =
            typedArray.getDimension(3, 13f.dp())

        followingText = typedArray.getString(7)
        hideWhenFollowed = typedArray.getBoolean(4, false)
        followedIcon = typedArray.getDrawable(5)
        friendIcon = typedArray.getDrawable(8)
        followedText = typedArray.getString(6)
        useVariableTextColor = typedArray.getBoolean(10, false)
        collapsible = typedArray.getBoolean(9, false)
        // Passes the raw int; without the attribute it is the ordinal of AnimType.NONE.
        animHelper.setAnimType(
            typedArray.getInt(
                0, FollowCozyViewAnimHelper.AnimType.NONE.ordinal
            )
        )
        typedArray.recycle()
    }

    /**
     * Only styles 0, 7, 8 and 12 produce a color; any other style yields null and keeps the
     * current text color. Only style 7 sets the paint shader here and no branch clears one, so an
     * earlier shader stays for the other styles.
     */
    private fun setVariableFollowTextColor(followStatus: FollowState) {
        val color = when (style) {
            0 -> when (followStatus) {
                FollowState.FOLLOWABLE -> ContextCompat.getColor(context, R.color.qy)
                FollowState.FOLLOWED_BY_ME -> ContextCompat.getColor(context, R.color.ar)
                FollowState.FRIEND -> ContextCompat.getColor(context, R.color.ar)
                else -> ContextCompat.getColor(context, R.color.qy)
            }
            7 -> {
                // gradient color
                val startColor = ContextCompat.getColor(context, R.color.aj)
                val endColor = ContextCompat.getColor(context, R.color.al)
                // The gradient runs horizontally from x=0 to x=text size in pixels, and CLAMP
                // repeats the end color beyond it. For a 39px text size, everything past 39px is
                // the end color. While a shader is set, the paint draws the gradient instead of
                // the plain color returned below.
                val gradient = LinearGradient(
                    0f, 0f, findViewById<HeloTextView>(R.id.followable_btn).paint.textSize, 0f,
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP
                )
                findViewById<HeloTextView>(R.id.followable_btn).paint.shader = gradient
                ContextCompat.getColor(context, R.color.qy)
            }
            // Every state gives the same color for style 8.
            8 -> when (followStatus) {
                FollowState.FOLLOWABLE -> ContextCompat.getColor(context, R.color.qy)
                FollowState.FOLLOWED_BY_ME, FollowState.FRIEND -> {
                    ContextCompat.getColor(context, R.color.qy)
                }
                else -> ContextCompat.getColor(context, R.color.qy)
            }
            12 -> when (followStatus) {
                FollowState.FOLLOWABLE -> ContextCompat.getColor(context, R.color.aw)
                FollowState.FOLLOWED_BY_ME, FollowState.FRIEND -> ContextCompat.getColor(
                    context,
                    R.color.at
                )
                else -> ContextCompat.getColor(context, R.color.qy)
            }
            else -> null
        }
        color?.let { findViewById<HeloTextView>(R.id.followable_btn).setTextColor(it) }
    }

    /**
     * Ignores a repeat of the current style. Styles missing from the when (5, 7, 8, 12 and unknown
     * values) change only the background and keep the current text color and shader. This path
     * does not check useVariableTextColor.
     */
    fun setStyle(style: Int) {
        if (style == this.style) {
            return
        }
        this.style = style
        setBackgroundResource(drawableForStyle(style))
        when (style) {
            0, 6, 10, 13 -> {
                findViewById<HeloTextView>(R.id.followable_btn).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.qy
                    )
                )
                // Clears any gradient left by an earlier style; otherwise the shader would still
                // decide the painted text color.
                findViewById<HeloTextView>(R.id.followable_btn).paint.shader = null
            }
            // Styles 1, 2 and 4 set both a plain color and a gradient shader, and the shader
            // governs what is drawn.
            1, 2, 4 -> {
                findViewById<HeloTextView>(R.id.followable_btn).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.cv
                    )
                )
                val startColor = ContextCompat.getColor(context, R.color.aj)
                val endColor = ContextCompat.getColor(context, R.color.al)
                val gradient = LinearGradient(
                    0f, 0f, findViewById<HeloTextView>(R.id.followable_btn).paint.textSize, 0f,
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP
                )
                findViewById<HeloTextView>(R.id.followable_btn).paint.shader = gradient

            }
            3 -> {
                findViewById<HeloTextView>(R.id.followable_btn).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.`as`
                    )
                )
                findViewById<HeloTextView>(R.id.followable_btn).paint.shader = null
            }
            9, 11 -> {
                findViewById<HeloTextView>(R.id.followable_btn).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.q
                    )
                )
                findViewById<HeloTextView>(R.id.followable_btn).paint.shader = null
            }
        }

    }

    /**
     * Same recoloring as setStyle, plus a fade of the whole view from alpha 0.2 to 1 over 400 ms;
     * the fade always starts at 0.2, whatever the current alpha.
     */
    fun setStyleAnimated(style: Int) {
        if (style == this.style) {
            return
        }
        this.style = style
        setBackgroundResource(drawableForStyle(style))
        val animSet = AnimatorSet()
        animSet.play(ObjectAnimator.ofFloat(this, View.ALPHA, 0.2f, 1f))
        animSet.duration = 400
        animSet.start()
        when (style) {
            0, 6, 10, 13 -> {
                findViewById<HeloTextView>(R.id.followable_btn).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.qy
                    )
                )
                findViewById<HeloTextView>(R.id.followable_btn).paint.shader = null
            }
            1, 2, 4 -> {
                findViewById<HeloTextView>(R.id.followable_btn).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.cv
                    )
                )
                val startColor = ContextCompat.getColor(context, R.color.aj)
                val endColor = ContextCompat.getColor(context, R.color.al)
                val gradient = LinearGradient(
                    0f, 0f, findViewById<HeloTextView>(R.id.followable_btn).paint.textSize, 0f,
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP
                )
                findViewById<HeloTextView>(R.id.followable_btn).paint.shader = gradient

            }
            3 -> {
                findViewById<HeloTextView>(R.id.followable_btn).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.`as`
                    )
                )
                findViewById<HeloTextView>(R.id.followable_btn).paint.shader = null
            }
            9, 11 -> {
                findViewById<HeloTextView>(R.id.followable_btn).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.q
                    )
                )
                findViewById<HeloTextView>(R.id.followable_btn).paint.shader = null
            }
        }

    }


    /**
     * A missing default text is filled from R.string.bdv and kept in defaultText until
     * readAttributes next overwrites it.
     */
    private fun bindText(model: FollowModel, style: Int) {
        if (defaultText.isNullOrEmpty()) {
            defaultText = context.getString(R.string.bdv)
        }
        // followingText is used only when the model reports following and the text is non-empty;
        // in variable-color mode, updateState may replace this label right after.
        findViewById<HeloTextView>(R.id.followable_btn).text =
            if (model.isFollowing() && !followingText.isNullOrEmpty()) followingText else defaultText
        // textSize is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second
        // time.
        findViewById<HeloTextView>(R.id.followable_btn).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textSize
        )
        applyTextColor(model, style)
        // Repeats the font choice from init, so each bind picks up the flag's current value.
        val typeFace = if (ClassRegistry.get(TempSettingFlag::class.java, 141, 2).isEnabled()) {
            FontType.MEDIUM
        } else {
            FontType.SANS_SERIF_MIDIUM_NORMAL
        }
        findViewById<HeloTextView>(R.id.followable_btn).setFontType(typeFace)
    }

    /**
     * In variable mode the color follows the resolved follow state; otherwise the same style table
     * as setStyle applies, and styles outside it keep the current color.
     */
    private fun applyTextColor(model: FollowModel, style: Int) {
        if (useVariableTextColor) {
            setVariableFollowTextColor(DeepFollowConfigImpl.resolveState(model))
        } else {
            when (style) {
                0, 6, 10, 13 -> {
                    findViewById<HeloTextView>(R.id.followable_btn).setTextColor(
                        ContextCompat.getColor(
                            context, R.color.qy
                        )
                    )
                    findViewById<HeloTextView>(R.id.followable_btn).paint.shader = null
                }
                1, 2, 4 -> {
                    findViewById<HeloTextView>(R.id.followable_btn).setTextColor(
                        ContextCompat.getColor(
                            context, R.color.cv
                        )
                    )
                    val startColor = ContextCompat.getColor(context, R.color.aj)
                    val endColor = ContextCompat.getColor(context, R.color.al)
                    val gradient = LinearGradient(
                        0f, 0f, findViewById<HeloTextView>(R.id.followable_btn).paint.textSize, 0f,
                        startColor,
                        endColor,
                        Shader.TileMode.CLAMP
                    )
                    findViewById<HeloTextView>(R.id.followable_btn).paint.shader = gradient

                }
                3 -> {
                    findViewById<HeloTextView>(R.id.followable_btn).setTextColor(
                        ContextCompat.getColor(
                            context, R.color.`as`
                        )
                    )
                    findViewById<HeloTextView>(R.id.followable_btn).paint.shader = null
                }
                9, 11 -> {
                    findViewById<HeloTextView>(R.id.followable_btn).setTextColor(
                        ContextCompat.getColor(
                            context, R.color.q
                        )
                    )
                    findViewById<HeloTextView>(R.id.followable_btn).paint.shader = null
                }
            }
        }
    }

    /**
     * useVariableTextColor picks the mode. Variable mode swaps label text and color by state and
     * never shows the icon. Icon mode keeps the label text and shows the icon for FRIEND and
     * FOLLOWED_BY_ME. In both modes, LOADING shows only the spinner and UNKNOWN hides all three
     * children.
     */
    private fun updateState(
        originStatus: FollowState,
        followStatus: FollowState
    ) {

        if (useVariableTextColor) {
            // A null result keeps the current label. Example: FOLLOWABLE shows followingText under
            // style 8 and R.string.bdv otherwise; FRIEND shows followedText.
            val followedText = when (followStatus) {
                FollowState.FOLLOWABLE, FollowState.FOLLOWING_ME -> {
                    if (style == 8) {
                        this.followingText
                    } else {
                        this.context.getString(R.string.bdv)
                    }
                }
                FollowState.FRIEND, FollowState.FOLLOWED_BY_ME -> this.followedText
                else -> null
            }
            if (followedText != null) {
                findViewById<HeloTextView>(R.id.followable_btn).text = followedText
            }
            // Follow-back overrides, for FOLLOWING_ME, the label chosen above.
            if (enableFollowBack && followStatus == FollowState.FOLLOWING_ME) {
                if (!followingText.isNullOrEmpty() && enableFollowBack) {
                    findViewById<HeloTextView>(R.id.followable_btn).text = followingText
                }
            }
            setVariableFollowTextColor(followStatus)
            // The spinner color comes from the state being left; for example, FRIEND to LOADING
            // uses the followed colors.
            if (followStatus == FollowState.LOADING) {
                setLoadingColor(originStatus)
            }
            when (followStatus) {
                FollowState.FOLLOWABLE -> updateVisibility(false, true, false)
                FollowState.FOLLOWED_BY_ME -> updateVisibility(false, true, false)
                FollowState.FRIEND -> updateVisibility(false, true, false)
                FollowState.FOLLOWING_ME -> updateVisibility(false, true, false)
                FollowState.LOADING -> updateVisibility(false, false, true)
                FollowState.UNKNOWN -> updateVisibility(false, false, false)
            }
        } else {
            val followedIcon = when (followStatus) {
                FollowState.FRIEND -> this.friendIcon
                FollowState.FOLLOWED_BY_ME -> this.followedIcon
                else -> null
            }
            followedIcon?.let {
                // Styles 10 and 11 tint the icon; the tint is applied to the drawable object held
                // in friendIcon or followedIcon.
                if (this.style == 10 || this.style == 11) {
                    it.setTint(ContextCompat.getColor(context, R.color.aq))
                }
                findViewById<AppCompatImageView>(R.id.followed_icon_view).setImageDrawable(it)
            }
            if (followStatus == FollowState.LOADING) {
                setLoadingColor(originStatus)
            }
            when (followStatus) {
                FollowState.FOLLOWABLE -> updateVisibility(false, true, false)
                FollowState.FOLLOWED_BY_ME -> updateVisibility(true, false, false)
                FollowState.FRIEND -> updateVisibility(true, false, false)
                FollowState.FOLLOWING_ME -> updateVisibility(false, true, false)
                FollowState.LOADING -> updateVisibility(false, false, true)
                FollowState.UNKNOWN -> updateVisibility(false, false, false)
            }
        }

    }

    /**
     * A LOADING, UNKNOWN or null origin leaves the spinner color unchanged.
     */
    private fun setLoadingColor(originStatus: FollowState?) {
        when (originStatus) {
            FollowState.FOLLOWABLE -> applyDefaultLoadingColor()
            FollowState.FOLLOWED_BY_ME -> applyFollowedLoadingColor()
            FollowState.FRIEND -> applyFollowedLoadingColor()
            FollowState.FOLLOWING_ME -> applyDefaultLoadingColor()
            else -> Unit
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden children still take up space and the button keeps
     * its size across states.
     */
    private fun updateVisibility(followedIcon: Boolean, text: Boolean, loading: Boolean) {
        findViewById<CircularProgressView>(R.id.follow_loading_view).visibility =
            if (loading) View.VISIBLE else View.INVISIBLE
        findViewById<HeloTextView>(R.id.followable_btn).visibility =
            if (text) View.VISIBLE else View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.followed_icon_view).visibility =
            if (followedIcon) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Spinner color when leaving a not-followed state. Example: style 3 gives ar, style 9 gives q,
     * and styles 0, 6, 10, 13 and any unlisted style give qy.
     */
    private fun applyDefaultLoadingColor() {
        val color: Int = when (style) {
            0 -> ContextCompat.getColor(context, R.color.qy)
            1,
            2,
            4,
            7,
            9,
            11 -> ContextCompat.getColor(context, R.color.q)
            3 -> ContextCompat.getColor(context, R.color.ar)
            6,
            10,
            13 -> ContextCompat.getColor(context, R.color.qy)
            else -> ContextCompat.getColor(context, R.color.qy)
        }
        findViewById<CircularProgressView>(R.id.follow_loading_view).setColor(color)
    }

    /**
     * Spinner color when leaving a followed state: style 8 gives qy, and every other style gives
     * ar.
     */
    private fun applyFollowedLoadingColor() {
        val color: Int = when (style) {
            0 -> ContextCompat.getColor(context, R.color.ar)
            7 -> ContextCompat.getColor(context, R.color.ar)
            8 -> ContextCompat.getColor(context, R.color.qy)
            12 -> ContextCompat.getColor(context, R.color.ar)
            else -> ContextCompat.getColor(context, R.color.ar)
        }
        findViewById<CircularProgressView>(R.id.follow_loading_view).setColor(color)
    }

    /**
     * Returns the view to a reusable look: the view itself GONE, label and icon visible, spinner
     * GONE. A running animation is cancelled only while the state is FOLLOWED_BY_ME or FRIEND, and
     * followState itself is not reset here.
     */
    override fun resetToDefault() {
        super.resetToDefault()
        if (animHelper.isAnimating()) {
            //如果animation正在播放，回到default状态的退出view方式是直接cancel.
            if (followState == FollowState.FOLLOWED_BY_ME || followState == FollowState.FRIEND) {
                animHelper.cancelAnimation()
            }
        }
        visibility = GONE
        findViewById<HeloTextView>(R.id.followable_btn).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.followed_icon_view).visibility = View.VISIBLE
        // GONE here differs from the INVISIBLE used by updateVisibility; the next setFollowState
        // call sets the spinner back to INVISIBLE or VISIBLE.
        findViewById<CircularProgressView>(R.id.follow_loading_view).visibility = View.GONE
    }


    @DrawableRes
    private fun drawableForStyle(style: Int): Int = when (style) {
        0 -> R.drawable.oc
        1 -> R.drawable.o9
        2 -> R.drawable.o_
        3 -> R.drawable.oh
        4 -> R.drawable.oi
        5 -> R.drawable.oj
        6 -> R.drawable.oe
        7 -> R.drawable.ob
        8 -> R.drawable.of
        9 -> R.drawable.o_
        10 -> R.drawable.od
        11 -> R.drawable.oa
        12 -> R.drawable.og
        13 -> R.drawable.od
        else -> R.drawable.oc
    }

}
