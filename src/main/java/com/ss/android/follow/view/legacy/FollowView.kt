/*
 * A follow button widget that inflates one layout holding a text label, an icon image and a
 * progress spinner, and switches among them by an integer status. Callers set viewStyle, then call
 * bind with a model; bind maps the model's state to a status through LegacyFollowText and calls
 * updateState, and installs a click listener that offers each click to interceptors before the
 * presenter. updateState sets text size, child visibility, icon, text color and background per
 * style, and for style 15 also resizes width and right margin, either at once or animated. The
 * view is registered for reuse: onReuse restores child visibility and onRecycled resets the
 * presenter.
 */
package com.ss.android.follow.view.legacy

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.follow.FollowInterceptor
import com.ss.android.uilib.helotextview.FontType
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils

import world.social.group.video.share.R

class FollowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), HeloPreloadAndGlobalReusableView {
  companion object {
    var sGlobalFlag: Boolean = false

    @JvmStatic
    fun setGlobalFlag(flag: Boolean) {
      sGlobalFlag = flag
    }
  }
  /**
   * The setter only refreshes the label text and padding through updateButtonText; colors,
   * background and icon keep their old values until the next updateState or bind.
   */
  var viewStyle = 2
    set(value) {
      field = value
      updateButtonText()
    }

  /**
   * The last status passed to updateState: 3 shows the spinner, 4 and 6 show the icon, 5 shows the
   * label; any other value only updates text size and layout.
   */
  var followStatus = 5
  /**
   * String currently on the label; getRecommendCurrentFollowBtnWidth measures this same resource,
   * so the computed width follows the text.
   */
  private var buttonTextRes = R.string.bdv

  /**
   * Read when a click fires, not when the listener is installed, so toggling it takes effect
   * without rebinding.
   */
  private var canClick = true
  /**
   * Receives clicks that no interceptor consumed; onRecycled resets it so a reused view does not
   * call a previous owner's presenter.
   */
  var presenter: FollowContract.Presenter = FollowContract.Presenter.DefaultPresenter()
  /**
   * Used only to measure label width; its text size is set to 14dp before every measurement.
   */
  private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  /**
   * Set in init and overwritten by resolveTextColor according to the style.
   */
  private var backgroundRes: Int
  private var secondaryBackgroundRes: Int
  /**
   * Floor for the measured width, so a short label still gives at least 68dp.
   */
  private val minWidth = ViewUtils.dpToPxDefault(68).toInt()
  /**
   * Width added in statuses 4 and 6 for style 15. Since 44dp minus 28dp equals 16dp, widening by
   * extraWidth while the margin drops from normalMargin to compactMargin keeps the left edge in
   * place for an end-aligned view.
   */
  private val extraWidth = ViewUtils.dpToPxDefault(28).toInt()
  private val normalMargin = ViewUtils.dpToPxDefault(44).toInt()
  private val compactMargin = ViewUtils.dpToPxDefault(16).toInt()

  init {
    // Attaches the children to this FrameLayout; every later findViewById depends on the ids
    // follow_btn, following_btn and follow_loading_view from this layout.
    inflate(context, R.layout.common_followcozy_follow_view_layout, this)
    // The font is chosen once, at construction, from a setting flag; it is not looked up again on
    // reuse.
    val type =
      if (ClassRegistry.getService(TempSettingFlag::class.java, 141, 2).isEnabled()) FontType.REGULAR
      else FontType.SANS_SERIF_MIDIUM_NORMAL
    (findViewById<HeloTextView>(R.id.follow_btn)).setFontType(type)
    backgroundRes = R.drawable.abj
    secondaryBackgroundRes = R.drawable.abg
    // Registers the view for pooling; onReuse and onRecycled below are the matching hooks.
    ViewReuseHelper.register(this, context)
  }

  override fun getView(): View {
    return super<HeloPreloadAndGlobalReusableView>.getView()
  }

  override fun onRecycled() {
    super<HeloPreloadAndGlobalReusableView>.onRecycled()
    // A fresh default presenter drops the reference to whatever the previous binding supplied.
    presenter = FollowContract.Presenter.DefaultPresenter()
  }

  /**
   * Setting viewStyle here also runs updateButtonText. bind and updateState call this for style
   * 20, so the background is re-applied after updateBackground has run.
   */
  fun applyDefaultStyle() {
    viewStyle = 20

    setBackgroundResource(R.drawable.a2j)
  }

  /**
   * Over 100ms the animated value goes from 0 to extraWidth; each frame sets width to initialWidth
   * plus the value and the right margin to normalMargin minus it, ending at measured width plus
   * 28dp with a 16dp margin. Returns at once when the view has no layout params yet.
   */
  private fun animateWidthIncrease() {
    val params = layoutParams ?: return
    // Measured once before the animation, so every frame adds to the same base width.
    val initialWidth = getRecommendCurrentFollowBtnWidth()
    val margin = normalMargin

    val animator = ValueAnimator.ofInt(0, extraWidth)
    animator.addUpdateListener { valueAnimator ->

      val value = valueAnimator.animatedValue
      if (value is Int) {
        params.width = initialWidth + value
        ((params as? ViewGroup.MarginLayoutParams)
          ?.setMargins(
            0, 0, margin - (value as Number).toInt(), 0
          ))
        // Reassigning the params each frame is what makes the parent lay the view out again.
        layoutParams = params
      }
    }
    animator.duration = 100
    animator.interpolator = AccelerateInterpolator()
    animator.start()
  }

  /**
   * The reverse of animateWidthIncrease: width goes from measured plus extraWidth down to
   * measured, and the right margin goes from compactMargin up to compactMargin plus extraWidth.
   * Margins change only when the params are ConstraintLayout.LayoutParams.
   */
  private fun animateWidthDecrease() {
    val params = layoutParams ?: return
    val initialWidth = getRecommendCurrentFollowBtnWidth() + extraWidth
    val margin = compactMargin

    val animator = ValueAnimator.ofInt(0, extraWidth)
    animator.addUpdateListener { valueAnimator ->
      val value = valueAnimator.animatedValue
      if (value is Int) {
        params.width = initialWidth - value
        ((params as? ConstraintLayout.LayoutParams)
          ?.setMargins(
            0, 0, margin + (value as Number).toInt(), 0
          ))
        setLayoutParams(params)
      }
    }
    animator.duration = 100
    animator.interpolator = AccelerateInterpolator()
    animator.start()
  }

  /**
   * Label width at 14dp text size, plus 15dp padding on each side, plus 0.5 so that toInt rounds.
   * Example at density 2: text 100px plus 60px plus 0.5 gives 160, which is above minWidth 136, so
   * 160 is returned.
   */
  private fun getRecommendCurrentFollowBtnWidth(): Int {
    textPaint.textSize = ViewUtils.dpToPx(context, 14).toFloat()
    val result = (textPaint.measureText(context.getString(buttonTextRes)) + ViewUtils.dpToPx(
      context,
      15 * 2
    ) + 0.5F).toInt()
    return if (result < minWidth) minWidth else result
  }

  /**
   * Undoes what an earlier updateState may have left hidden: the label and icon become visible and
   * the spinner is removed, before the next bind.
   */
  override fun onReuse() {
    super<HeloPreloadAndGlobalReusableView>.onReuse()
    findViewById<HeloTextView>(R.id.follow_btn).visibility = View.VISIBLE
    findViewById<AppCompatImageView>(R.id.following_btn).visibility = View.VISIBLE
    findViewById<CircularProgressView>(R.id.follow_loading_view).visibility = View.GONE
  }

  /**
   * Starts from the default string each time, so a style change away from 3, 10 or 13 restores it;
   * those three styles get the other string and 6dp horizontal padding.
   */
  private fun updateButtonText() {
    buttonTextRes = R.string.bdv
    if (viewStyle in listOf(3, 10, 13)) {
      buttonTextRes = R.string.aa7
      findViewById<HeloTextView>(R.id.follow_btn).setPadding(
        ViewUtils.dpToPx(
          context,
          6
        ).toInt(), 0, ViewUtils.dpToPx(
          context,
          6
        ).toInt(), 0
      )
    }
    findViewById<HeloTextView>(R.id.follow_btn).setText(buttonTextRes)
  }

  fun setCanClick(canClick: Boolean) {
    this.canClick = canClick
  }

  fun setEnable(enable: Boolean) {
    isEnabled = enable
  }

  /**
   * The argument is a View visibility constant applied to this whole view.
   */
  fun setVisiable(visiabe: Int) {
    visibility = visiabe

  }

  /**
   * Non-animated sizing, used only for style 15 with margin params: statuses 4 and 6 get the wide
   * width with compactMargin, status 5 gets the measured width with normalMargin, and other
   * statuses change nothing.
   */
  private fun updateLayoutForWidth(status: Int) {
    if (viewStyle != 15) return

    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    when (status) {
      4, 6 -> {
        params.width = getRecommendCurrentFollowBtnWidth() + extraWidth
        params.setMargins(0, 0, compactMargin, 0)
        layoutParams = params
      }
      5 -> {
        params.width = getRecommendCurrentFollowBtnWidth()
        params.setMargins(0, 0, normalMargin, 0)
      }
    }
  }

  override fun bindActivity(activity: Activity) {
    super<HeloPreloadAndGlobalReusableView>.bindActivity(activity)
  }

  fun bind(model: FollowModel) {
    // For style 15 a hidden model returns before the state is updated or a listener is installed.
    if (viewStyle == 15) {
      visibility = if (model.shouldHide()) View.GONE else View.VISIBLE
      if (model.shouldHide()) {
        return
      }
    }

    if (viewStyle == 20) applyDefaultStyle()

    val status = model.followState()
    val isReward = model.requestState()
    // The model's follow state and request state are turned into one status; bind never animates.
    updateState(LegacyFollowText.toFollowStatus(status, isReward), false)

    // Each bind replaces the previous listener; clicks closer together than 500ms are dropped, and
    // the listener holds on to this model.
    setOnClickListener(object : DebouncedClickListener(500L) {
      override fun onDebouncedClick(v: View) {
        if (!canClick) return
        // Any registered interceptor may consume the click before the presenter sees it
        val iterator = ClassRegistry.getServices(FollowInterceptor::class.java, 171, 2)
        // Stops at the first interceptor that returns true, so later interceptors are not asked.
        while (iterator.hasNext()) {
          if (iterator.next().intercept(model)) {
            return
          }
        }
        presenter.onFollowClick()
      }
    })
    setEnable(true)

  }

  private fun updateTextColor(isSelected: Boolean, style: Int) {

    val color = resolveTextColor(isSelected, style)
    findViewById<HeloTextView>(R.id.follow_btn).setTextColor(color)

  }

  /**
   * Picks a background by style and selection. Styles 7, 10 and 20 ignore selection, and styles
   * not listed here keep their current background.
   */
  private fun updateBackground(isSelected: Boolean, style: Int) {
    when (style) {
      6, 21 ->
        if (!isSelected) {
          setBackgroundResource(R.drawable.jc)
        } else {
          setBackgroundResource(R.drawable.jb)
        }
      7 ->
        setBackgroundResource(R.drawable.jd)
      3 -> if (isSelected) {
        setBackgroundResource(R.drawable.jh)
      } else {
        setBackgroundResource(R.drawable.jf)
      }
      10 -> setBackgroundResource(R.drawable.jf)
      12 -> if (isSelected) {
        setBackgroundResource(R.drawable.jh)
      } else {
        setBackgroundResource(R.drawable.ji)
      }
      13 -> if (isSelected) {
        setBackgroundResource(R.drawable.jg)
      } else {
        setBackgroundResource(R.drawable.jf)
      }
      15 -> if (isSelected) {
        setBackgroundResource(R.drawable.a2k)
      } else {
        setBackgroundResource(R.drawable.a2j)
      }
      20 -> setBackgroundResource(R.drawable.a2j)
      22 -> if (isSelected) {
        setBackgroundResource(R.drawable.je)
      } else {
        setBackgroundResource(R.drawable.a2j)
      }
    }
  }

  /**
   * Returns the label color for a style and selection and, as a side effect, sets the
   * backgroundRes pair for most styles. Unlisted styles and style 20 get color q. Example: style 8
   * selected gives ar, unselected gives q.
   */
  private fun resolveTextColor(isSelected: Boolean, style: Int): Int {

    var colorRes = R.color.q
    var textColor = context.resources.getColor(R.color.q)
    if (style == 20) {
      textColor = ContextCompat.getColor(context, R.color.q)
    } else if (style == 2 || style == 21) {
      textColor =
        if (isSelected) {

          // The getColor overload taking a Theme exists only from API 23; older devices use the
          // overload without a theme.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.resources.getColor(R.color.ar, context.theme)
          } else {
            context.resources.getColor(R.color.ar)
          }
        } else {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.resources.getColor(R.color.q, context.theme)
          } else {
            context.resources.getColor(R.color.q)
          }
        }
      backgroundRes = R.drawable.abj
      secondaryBackgroundRes = R.drawable.abg
    } else if (style == 1 ||
      style == 9
      || style == 11
      || style == 23
    ) {
      textColor =
        if (isSelected) {

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.resources.getColor(R.color.ar, context.theme)
          } else {
            context.resources.getColor(R.color.ar)
          }
        } else {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.resources.getColor(R.color.qy, context.theme)
          } else {
            context.resources.getColor(R.color.qy)
          }
        }
      backgroundRes = R.drawable.abk
      secondaryBackgroundRes = R.drawable.abh

    } else if (style == 6 || viewStyle == 12) {
      textColor =
        if (isSelected) {

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.resources.getColor(R.color.f9, context.theme)
          } else {
            context.resources.getColor(R.color.f9)
          }
        } else {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.resources.getColor(R.color.q, context.theme)
          } else {
            context.resources.getColor(R.color.q)
          }
        }
      backgroundRes = R.drawable.abj
      secondaryBackgroundRes = R.drawable.abg
    } else if (style == 7) {
      textColor =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          context.resources.getColor(R.color.ar, context.theme)
        } else {
          context.resources.getColor(R.color.ar)
        }
      backgroundRes = R.drawable.abi
      secondaryBackgroundRes = R.drawable.abf
    } else if (style == 8 || style == 10 || style == 3 || style == 15 || style == 22) {
      // colorRes stays q unless selected, so one lookup serves both states.
      if (isSelected) {
        colorRes = R.color.ar
      }
      textColor =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          context.resources.getColor(colorRes, context.theme)
        } else {
          context.resources.getColor(colorRes)
        }
      backgroundRes = R.drawable.abj
      secondaryBackgroundRes = R.drawable.abg
    }

    return textColor
  }

  /**
   * Sets text size first, then the children for the status, then re-applies style 20, and only for
   * style 15 adjusts width. isAnimated matters only for style 15 with status 4 or 5.
   */
  fun updateState(status: Int, isAnimated: Boolean = false) {
    followStatus = status

    val textSize: Float = when (viewStyle) {
      // These styles get 14dp text and all others 12dp.
      1, 3, 13, 15, 23, 9, 10, 11 ->
        context?.let { ViewUtils.dpToPx(it, 14) } ?: 0f
      else -> ViewUtils.dpToPx(context, 12)
    }

    findViewById<HeloTextView>(R.id.follow_btn).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

    when (status) {
      // Loading: only the progress indicator is shown
      3 -> {
        // Styles 2, 21, 12 and 14 use color ar and style 6 uses f9; any other style takes
        // resolveTextColor with the selection left by the previous status, which also resets the
        // backgroundRes pair.
        val color =
          if (viewStyle in listOf(2, 21, 12, 14)) context.resources.getColor(R.color.ar)
          else if (viewStyle == 6) context.resources.getColor(R.color.f9)
          else resolveTextColor(isSelected, viewStyle)
        findViewById<CircularProgressView>(R.id.follow_loading_view).setColor(color)
        findViewById<CircularProgressView>(R.id.follow_loading_view).setThickness(5)
        findViewById<CircularProgressView>(R.id.follow_loading_view).visibility = View.VISIBLE
        findViewById<HeloTextView>(R.id.follow_btn).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.following_btn).visibility = View.INVISIBLE

      }
      4 -> {
        // isSelected is the View's own selected state; statuses 4 and 6 set it and status 5 clears
        // it, which changes the drawable state of selector backgrounds.
        isSelected = true
        updateBackground(isSelected, viewStyle)

        // Icon per style; styles not listed, such as 15, 20 and 23, use bai.
        val iconRes = when (viewStyle) {
          1 -> R.drawable.baj
          2 -> R.drawable.aaa
          3 -> R.drawable.bbp
          6 -> R.drawable.bah
          21 -> R.drawable.aaa
          22 -> R.drawable.baj
          8 -> R.drawable.baj
          9 -> R.drawable.bam
          10, 13 -> R.drawable.bal
          11 -> R.drawable.aaa
          12 -> R.drawable.bah
          14 -> R.drawable.bak
          else -> R.drawable.bai
        }
        val drawable: Drawable? = VectorDrawableCompat.create(resources, iconRes, null)
        // Only style 15 tints the icon, using color ar.
        if (15 == viewStyle) {
          drawable?.apply {
            setTint(ContextCompat.getColor(context, R.color.ar))
          }
        }
        findViewById<AppCompatImageView>(R.id.following_btn).setImageDrawable(drawable)
        findViewById<CircularProgressView>(R.id.follow_loading_view).visibility = View.GONE
        findViewById<HeloTextView>(R.id.follow_btn).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.following_btn).visibility = View.VISIBLE

        // For these styles, status 4 hides the whole button; status 5 shows it again for all of
        // them except 23.
        if (20 == viewStyle || viewStyle == 21 || viewStyle == 6 || viewStyle == 12 || viewStyle == 23) {
          visibility = View.GONE
        }
      }
      // Unlike status 4, the spinner and label become INVISIBLE rather than GONE, so they keep
      // their layout space, and the text color is not changed.
      6 -> {
        isSelected = true
        val iconRes = when (viewStyle) {
          1, 2 -> R.drawable.bbu
          3 -> R.drawable.bbp
          6, 21, 23 -> R.drawable.bbu
          10, 13 -> R.drawable.bal

          else -> R.drawable.bbu
        }
        val drawable: Drawable? = VectorDrawableCompat.create(resources, iconRes, null)

        findViewById<AppCompatImageView>(R.id.following_btn).setImageDrawable(drawable)
        updateBackground(isSelected = isSelected, style = viewStyle)

        findViewById<CircularProgressView>(R.id.follow_loading_view).setVisibility(View.INVISIBLE)
        findViewById<HeloTextView>(R.id.follow_btn).setVisibility(View.INVISIBLE)
        findViewById<AppCompatImageView>(R.id.following_btn).setVisibility(View.VISIBLE)
      }
      5 -> {

        isSelected = false
        updateTextColor(isSelected, viewStyle)

        updateBackground(isSelected, viewStyle)

        findViewById<CircularProgressView>(R.id.follow_loading_view).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.following_btn).visibility = View.INVISIBLE
        findViewById<HeloTextView>(R.id.follow_btn).visibility = View.VISIBLE
        // Style 23 keeps whatever visibility it had, so a button hidden by status 4 stays hidden.
        if (viewStyle != 23) {
          visibility = View.VISIBLE
        }
        if (viewStyle == 20 || viewStyle == 22) {
          findViewById<HeloTextView>(R.id.follow_btn).setTextColor(resolveTextColor(isSelected, viewStyle))
          // The gradient runs horizontally from x 0 to one text-size width in pixels between two
          // fixed colors; CLAMP holds the end color for the rest of the label.
          findViewById<HeloTextView>(R.id.follow_btn).paint.setShader(
              LinearGradient(
                  0f,
                  0f,
                  findViewById<HeloTextView>(R.id.follow_btn).paint.textSize,
                  0f,
                  Color.parseColor("#FF7E33"),
                  Color.parseColor("#F63155"),
                  Shader.TileMode.CLAMP
              )
          )
        }
      }
    }
    // Runs after the status branch so that style 20 ends with the background set here.
    if (viewStyle == 20) applyDefaultStyle()

    // Text size and child visibility have changed, so the view is measured again.
    requestLayout()
    if (viewStyle != 15) return

    // Without animation the layout jumps to its final size; with animation only statuses 4 and 5
    // animate, and status 6 leaves the size unchanged.
    if (!isAnimated) {
      updateLayoutForWidth(followStatus)
    } else {
      when (followStatus) {
        4 -> animateWidthIncrease()
        5 -> animateWidthDecrease()
      }
    }
  }

  /**
   * Runs the base onAttachedToWindow directly, skipping the preload step of the override below.
   */
  fun callSuperOnAttached() {
    super.onAttachedToWindow()
  }

  override fun onAttachedToWindow() {
    // When the setting flag is off, the preload helper is told about the attach before the base
    // attach logic runs.
    if (!TempSettingFlag.getInstance().isEnabled()) {
      FeedPreloadHelper.onViewAttached(this)
    }
    callSuperOnAttached()
  }
}
