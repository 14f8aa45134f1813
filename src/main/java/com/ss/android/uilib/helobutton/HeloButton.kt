/*
 * Builds a button from the inflated layout's inner layout, icon, spacer, text and progress views,
 * and drives it from XML attributes or from direct calls. On construction the layout is inflated
 * into this FrameLayout, and initAttrs reads the attributes and applies them in a fixed order:
 * size, style, text, icon, font config, text color, then text style. Each later step can override
 * what an earlier step set on the same view. setText, setIcon and setBtnState share one piece of
 * state, the visibility of the icon, text and spacer views, and each call looks those views up by
 * id. setStyle and setSize map integer codes to background, color and dimension presets. They
 * touch only the views each code names, so a value set by one code stays until another code
 * overwrites it.
 */
package com.ss.android.uilib.helobutton

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.helotextview.FontType
import com.ss.android.uilib.helotextview.HeloTextConfig
import com.ss.android.uilib.helotextview.HeloTextConfigs
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

/**
 * defStyle goes only to FrameLayout. initAttrs reads the button's own attributes with default
 * style attribute 0 and default style resource 0, so a style passed here does not supply them.
 */
class HeloButton @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    init {
        // Inflation must come before initAttrs, because every setter it calls finds child views by
        // id and would fail on a view that is not there yet.
        FrameLayout.inflate(context, R.layout.common_helobutton_common_helo_btn,this)
        initAttrs(context, attrs)
    }

    /**
     * Marks that no text color was given, and initAttrs compares the read color against it. It is
     * declared after the init block, so its initializer runs only after initAttrs; construction
     * sees 0 only because an unset Int field already holds 0, and a nonzero initializer here would
     * not be seen then. A color attribute that resolves to 0 cannot be told apart from no
     * attribute.
     */
    private var noColor = 0

    /**
     * Resolves a color resource through ContextCompat with this view's context, so theme-dependent
     * colors follow the context the view was created with.
     */
    private fun getColor(colorKey: Int): Int {
        return ContextCompat.getColor(context, colorKey)
    }

    /**
     * Only initAttrs calls this, and it does so after setStyle, so an explicit helo_text_color
     * replaces the text color the style code picked.
     */
    private fun setTextColor(textColor: Int) {
        findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(textColor)
    }

    /**
     * Applies a whole text config to the label. initAttrs calls it after setSize, so it replaces
     * the preset that size codes 8 to 13 apply.
     */
    fun setFontSize(helotextConfig: HeloTextConfig) {
        findViewById<HeloTextView>(R.id.helo_btn_txt).applyConfig(helotextConfig)
    }

    /**
     * Puts the drawable on the icon view's background, not its image source, which is why style
     * codes tint the icon through backgroundTintList. A null icon hides both the icon and the
     * spacer. A non-null icon shows the spacer only when the text is visible; for example,
     * setIcon(d) while the text is GONE shows the icon and leaves the spacer as it was.
     */
    fun setIcon(icon: Drawable?) {
        if (icon == null) {
            findViewById<AppCompatImageView>(R.id.helo_btn_icon).visibility = View.GONE
            findViewById<View>(R.id.space).visibility = View.GONE
        } else {
            findViewById<AppCompatImageView>(R.id.helo_btn_icon).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.helo_btn_icon).background = icon
            if (findViewById<HeloTextView>(R.id.helo_btn_txt).visibility == View.VISIBLE) {
                findViewById<View>(R.id.space).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Always makes the text visible, even for null or empty text, then shows the spacer if the
     * icon is visible. Together with setIcon, this means the spacer appears whichever of the two
     * is set second. Calling it during a loading state brings the text back while the progress
     * view stays shown.
     */
    fun setText(text: String?) {
        findViewById<HeloTextView>(R.id.helo_btn_txt).visibility = View.VISIBLE
        findViewById<HeloTextView>(R.id.helo_btn_txt).text = text
        if (findViewById<AppCompatImageView>(R.id.helo_btn_icon).visibility == VISIBLE) {
            findViewById<View>(R.id.space).visibility = View.VISIBLE
        }
    }

    /**
     * Codes 0, 1 and 2 apply NORMAL, BOLD and ITALIC on top of the current typeface; any other
     * code, including -1, changes nothing. With NORMAL the platform call clears fake bold and skew
     * but keeps the typeface as is, so a label whose typeface is itself bold stays bold after code
     * 0.
     */
    fun setTextStyle(textStyle: Int) {
        when (textStyle) {
            0 -> {
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTypeface(findViewById<HeloTextView>(R.id.helo_btn_txt).typeface, Typeface.NORMAL)
            }
            1 -> {
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTypeface(findViewById<HeloTextView>(R.id.helo_btn_txt).typeface, Typeface.BOLD)
            }
            2 -> {
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTypeface(findViewById<HeloTextView>(R.id.helo_btn_txt).typeface, Typeface.ITALIC)
            }
        }
    }

    /**
     * States consumed by setBtnState, where CLICK_BEFORE and CLICK_AFTER produce identical views.
     */
    enum class HeloButtonState {
        CLICK_BEFORE,
        LOADING,
        REBRANDING_LOADING_WITH_TEXT,
        REBRANDING_LOADING,
        CLICK_AFTER
    }

    /**
     * Changes only visibility, never the text or icon content, and each state leaves the views it
     * does not name as they were. LOADING keeps the icon and spacer, and
     * REBRANDING_LOADING_WITH_TEXT leaves the text's visibility alone. The CLICK states restore
     * neither the icon nor the spacer hidden by the rebranding states, so after REBRANDING_LOADING
     * a later CLICK_BEFORE shows the text without the icon until setIcon is called again.
     */
    fun setBtnState(btnState: HeloButtonState) {
        when(btnState) {
            HeloButtonState.LOADING -> {
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).visibility = View.VISIBLE
                findViewById<HeloTextView>(R.id.helo_btn_txt).visibility = View.GONE
            }
            HeloButtonState.REBRANDING_LOADING -> {
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.helo_btn_icon).visibility = View.GONE
                findViewById<HeloTextView>(R.id.helo_btn_txt).visibility = View.GONE
            }
            HeloButtonState.REBRANDING_LOADING_WITH_TEXT -> {
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.helo_btn_icon).visibility = View.GONE
                // Unlike setText and setIcon, this shows the spacer without checking the other
                // views' visibility.
                findViewById<View>(R.id.space).visibility = VISIBLE
            }
            // Both CLICK states hide the progress view and show the text; they differ only in
            // name.
            HeloButtonState.CLICK_BEFORE -> {
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).visibility = View.GONE
                findViewById<HeloTextView>(R.id.helo_btn_txt).visibility = VISIBLE
            }
            HeloButtonState.CLICK_AFTER -> {
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).visibility = View.GONE
                findViewById<HeloTextView>(R.id.helo_btn_txt).visibility = VISIBLE
            }
        }
    }

    /**
     * Codes 0 to 21 pick the inner layout's background drawable, the text color and, for some
     * codes, the icon tint and the progress view's look; any other code does nothing. Each code
     * sets only some of these, so the rest keep their earlier values: code 5 and codes 15 to 17
     * leave the background, and code 17 changes only the progress view. For example, setStyle(0)
     * then setStyle(1) gives code 1's background and text color with code 0's progress thickness
     * and color.
     */
    fun setStyle(btnStyle: Int) {
        when (btnStyle) {
            0 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pe)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.qy))
                // Thickness 5 is passed as is to CircularProgressView. Codes 0, 11, 14, 17 and 20
                // set this same value, and no other code sets a thickness.
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).setThickness(5)
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).setColor(ContextCompat.getColor(context, R.color.qy))
            }
            1 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pb)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.q))
            }
            2 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pc)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.gq))
            }
            3 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pf)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.at))
            }
            4 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pg)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.q))
            }
            5 -> {
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.q))
            }
            6 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pa)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.qy))
            }
            7 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pc)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.at))
            }
            8 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pd)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.q))
            }
            9 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.ph)
                // A color state list, unlike a single color, lets the text and the icon's
                // background tint change with view state, such as pressed or disabled, as the
                // resource defines. Codes 9, 12, 18 and 21 give the same list to the text and the
                // icon, so both change together.
                val dynamicColorStateList = ContextCompat.getColorStateList(context, R.color.h1)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(dynamicColorStateList)
                findViewById<AppCompatImageView>(R.id.helo_btn_icon).backgroundTintList = dynamicColorStateList
            }
            10 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pi)
                // The icon gets the state list, while the text gets getColor of the same resource,
                // which yields only its default color. So in codes 10, 13 and 19 the text color
                // stays fixed across states while the icon tint can still change.
                val stableColorStateList = ContextCompat.getColorStateList(context, R.color.gs)
                findViewById<AppCompatImageView>(R.id.helo_btn_icon).backgroundTintList = stableColorStateList
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.gs))
            }
            11 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pk)
                // One resolved color serves both the text and the progress view, so in codes 11,
                // 14 and 20 the spinner matches the label.
                val textBtnColor = getColor(R.color.gt)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(textBtnColor)
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).setThickness(5)
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).setColor(textBtnColor)
            }
            12 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pm)
                val dynamicColorStateList = ContextCompat.getColorStateList(context, R.color.h3)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(dynamicColorStateList)
                findViewById<AppCompatImageView>(R.id.helo_btn_icon).backgroundTintList = dynamicColorStateList
            }
            13 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.ps)
                val stableColorStateList = ContextCompat.getColorStateList(context, R.color.ar)
                findViewById<AppCompatImageView>(R.id.helo_btn_icon).backgroundTintList = stableColorStateList
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.ar))
            }
            14 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pt)
                val textBtnColor = getColor(R.color.gy)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(textBtnColor)
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).setThickness(5)
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).setColor(textBtnColor)
            }
            15 -> {
                //链接按钮
                val dynamicColorStateList = ContextCompat.getColorStateList(context, R.color.h5)
                // Only the text color changes here; the background, icon tint and progress view
                // keep whatever an earlier code set.
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(dynamicColorStateList)
            }
            16 -> {
                //文本按钮
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.ar))
            }
            // Code 17 restyles only the progress view; the text and background are untouched.
            17 -> {
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).setThickness(5)
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).setColor(ContextCompat.getColor(context, R.color.ar))
            }
            18 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pn)
                val dynamicColorStateList = ContextCompat.getColorStateList(context, R.color.h2)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(dynamicColorStateList)
                findViewById<AppCompatImageView>(R.id.helo_btn_icon).backgroundTintList = dynamicColorStateList
            }
            19 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.po)
                val stableColorStateList = ContextCompat.getColorStateList(context, R.color.ay)
                findViewById<AppCompatImageView>(R.id.helo_btn_icon).backgroundTintList = stableColorStateList
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(getColor(R.color.ay))
            }
            20 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pp)
                val textBtnColor = getColor(R.color.aw)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(textBtnColor)
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).setThickness(5)
                findViewById<CircularProgressView>(R.id.helo_btn_loading_view).setColor(textBtnColor)
            }
            21 -> {
                findViewById<LinearLayout>(R.id.innerLayout).setBackgroundResource(R.drawable.pu)
                val dynamicColorStateList = ContextCompat.getColorStateList(context, R.color.h4)
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextColor(dynamicColorStateList)
                findViewById<AppCompatImageView>(R.id.helo_btn_icon).backgroundTintList = dynamicColorStateList
            }
        }
    }

    /**
     * Codes 0 to 13 replace the inner layout's layout params with new FrameLayout params, which
     * drops any margins or gravity the inflated layout gave it, and then center its content; other
     * codes do nothing. Codes 0 to 7 set a text size in sp, while codes 8 to 13 apply a
     * HeloTextConfig preset instead. Every code except 3 and 8 to 13 also sets a minimum width,
     * and minimumWidth is never cleared afterwards.
     */
    private fun setSize(btnSize: Int) {
        when (btnSize) {
            0 -> {
                // Heights are dp values converted through ViewUtils and truncated with toInt, so a
                // pixel result such as 52.5 becomes 52. The same truncation applies to each
                // padding and minimum width below.
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPxValue(context, 26f).toInt()
                )
                findViewById<LinearLayout>(R.id.innerLayout).minimumWidth = ViewUtils.dpToPxValue(context, 60f).toInt()
                findViewById<LinearLayout>(R.id.innerLayout).setPadding(ViewUtils.dpToPxValue(context, 8f).toInt(), 0, ViewUtils.dpToPxValue(context, 8f).toInt(), 0)
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }

            1 -> {
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPxValue(context, 32f).toInt()
                )
                findViewById<LinearLayout>(R.id.innerLayout).minimumWidth = ViewUtils.dpToPxValue(context, 68f).toInt()
                findViewById<LinearLayout>(R.id.innerLayout).setPadding(ViewUtils.dpToPxValue(context, 16f).toInt(), 0, ViewUtils.dpToPxValue(context, 16f).toInt(), 0)
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            2 -> {
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPxValue(context, 32f).toInt()
                )
                findViewById<LinearLayout>(R.id.innerLayout).minimumWidth = ViewUtils.dpToPxValue(context, 112f).toInt()
                findViewById<LinearLayout>(R.id.innerLayout).setPadding(ViewUtils.dpToPxValue(context, 16f).toInt(), 0, ViewUtils.dpToPxValue(context, 16f).toInt(), 0)
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            3 -> {
                // Fills the button in both directions and sets no minimum width, so the size comes
                // entirely from the HeloButton's own layout params.
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                findViewById<LinearLayout>(R.id.innerLayout).setPadding(ViewUtils.dpToPxValue(context, 16f).toInt(), 0, ViewUtils.dpToPxValue(context, 16f).toInt(), 0)
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            4 -> {
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPxValue(context, 40f).toInt()
                )
                findViewById<LinearLayout>(R.id.innerLayout).minimumWidth = ViewUtils.dpToPxValue(context, 248f).toInt()
                findViewById<LinearLayout>(R.id.innerLayout).setPadding(ViewUtils.dpToPxValue(context, 16f).toInt(), 0, ViewUtils.dpToPxValue(context, 16f).toInt(), 0)
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            5 -> {
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPxValue(context, 48f).toInt()
                )
                findViewById<LinearLayout>(R.id.innerLayout).minimumWidth = ViewUtils.dpToPxValue(context, 296f).toInt()
                findViewById<LinearLayout>(R.id.innerLayout).setPadding(ViewUtils.dpToPxValue(context, 16f).toInt(), 0, ViewUtils.dpToPxValue(context, 16f).toInt(), 0)
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            6 -> {
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPxValue(context, 24f).toInt()
                )
                findViewById<LinearLayout>(R.id.innerLayout).minimumWidth = ViewUtils.dpToPxValue(context, 50f).toInt()
                findViewById<LinearLayout>(R.id.innerLayout).setPadding(ViewUtils.dpToPxValue(context, 8f).toInt(), 0, ViewUtils.dpToPxValue(context, 8f).toInt(), 0)
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                // Only code 6 also centers the text inside its own view.
                findViewById<HeloTextView>(R.id.helo_btn_txt).gravity = Gravity.CENTER
            }
            7 -> {
                // Codes 7 and 8 convert the height with ViewUtils.dpToPx taking an Int instead of
                // dpToPxValue, while their padding still uses dpToPxValue.
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPx(context, 20).toInt()
                )
                findViewById<LinearLayout>(R.id.innerLayout).minimumWidth = ViewUtils.dpToPxValue(context, 60f).toInt()
                findViewById<LinearLayout>(R.id.innerLayout).setPadding(ViewUtils.dpToPxValue(context, 8f).toInt(), 0, ViewUtils.dpToPxValue(context, 8f).toInt(), 0)
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            }
            8 -> {
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPx(context, 28).toInt()
                )
                findViewById<LinearLayout>(R.id.innerLayout).setPadding(ViewUtils.dpToPxValue(context, 12f).toInt(), 0, ViewUtils.dpToPxValue(context, 12f).toInt(), 0)
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                // From code 8 on, a HeloTextConfig preset replaces the fixed sp size, and
                // initAttrs may replace it again when helo_text_font_size is given.
                findViewById<HeloTextView>(R.id.helo_btn_txt).applyConfig(
                    HeloTextConfigs.defaultConfig()
                )
            }
            9 -> {
                // The wrap-content codes 9, 11 and 13 set no padding or minimum width, so the
                // inflated layout's values remain.
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).applyConfig(
                    HeloTextConfigs.defaultConfig()
                )
            }
            10 -> {
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPxValue(context, 32f).toInt()
                )
                findViewById<LinearLayout>(R.id.innerLayout).setPadding(ViewUtils.dpToPxValue(context, 12f).toInt(), 0, ViewUtils.dpToPxValue(context, 12f).toInt(), 0)
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).applyConfig(
                    HeloTextConfigs.title13()
                )
            }
            11 -> {
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).applyConfig(
                    HeloTextConfigs.title13()
                )
            }
            12 -> {
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPxValue(context, 44f).toInt()
                )
                findViewById<LinearLayout>(R.id.innerLayout).setPadding(ViewUtils.dpToPxValue(context, 16f).toInt(), 0, ViewUtils.dpToPxValue(context, 16f).toInt(), 0)
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).applyConfig(
                    HeloTextConfigs.title15()
                )
            }
            13 -> {
                findViewById<LinearLayout>(R.id.innerLayout).layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                findViewById<LinearLayout>(R.id.innerLayout).gravity = Gravity.CENTER
                findViewById<HeloTextView>(R.id.helo_btn_txt).applyConfig(
                    HeloTextConfigs.title15()
                )
            }
        }
    }

    /**
     * Builds a typeface from a family name and the raw style code, then replaces the label's
     * typeface, discarding whatever setTextStyle just applied. The code goes straight to
     * Typeface.create, so it is read as Typeface's NORMAL, BOLD, ITALIC or BOLD_ITALIC constants.
     */
    private fun applyTypeface(fontFamily: String, textStyle: Int) {
        findViewById<HeloTextView>(R.id.helo_btn_txt).apply {
            setTypeface(Typeface.create(fontFamily, textStyle))
        }
    }

    /**
     * Reads the attributes once, applies them in a fixed order, then recycles the typed array. The
     * size attribute is required; every other attribute has a default or is skipped when absent.
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // The typed array is read with the R.styleable.HeloButton_* indices, so the attributes in
        // this array must sit in the order those indices expect.
        val styleableIntArray = intArrayOf(R.attr.ee, R.attr.ef, R.attr.eg, R.attr.eh, R.attr.ei, R.attr.ej, R.attr.ek, R.attr.el)
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, styleableIntArray, 0,0)
        val btnText = typedArray.getString(R.styleable.HeloButton_helo_btn_text)
        // -1 marks a missing size. When no size resolves, for example when the view is built from
        // code with null attrs and the theme gives no value, construction throws before any other
        // attribute is applied.
        val btnSize = typedArray.getInt(R.styleable.HeloButton_helo_btn_size, -1)
        if(btnSize == -1) {
            throw Exception("you must init heloButton btn_size")
        }
        // Style defaults to 0, so a button with no style attribute gets code 0's preset.
        val btnStyle = typedArray.getInt(R.styleable.HeloButton_helo_btn_style, 0)
        val icon = typedArray.getDrawable(R.styleable.HeloButton_helo_btn_icon)
        val textColor = typedArray.getColor(R.styleable.HeloButton_helo_text_color, noColor)
        // The default depends on the setting flag. It is -1 when the flag is on, which matches
        // neither font type case below, so the font is left alone; it is 0 otherwise, which
        // setTextStyle maps to NORMAL. The flag is read again below, and both reads must agree for
        // this default to pair with the branch that is taken.
        val textStyle = typedArray.getInt(R.styleable.HeloButton_helo_text_style, if(ClassRegistry.require(TempSettingFlag::class.java, 141, 2).isEnabled()) -1 else 0)
        val fontFace = typedArray.getString(R.styleable.HeloButton_helo_text_font_family)
        val fontSize = typedArray.getString(R.styleable.HeloButton_helo_text_font_size)

        // Size goes first so that a later helo_text_font_size config replaces its text settings,
        // and style goes before the explicit text color so that the color wins.
        setSize(btnSize)

        setStyle(btnStyle)

        // Text is set before the icon so that setIcon finds the text visible and shows the spacer
        // when both are given.
        btnText?.let {
            setText(it)
        }
        icon?.let {
            setIcon(it)
        }
        fontSize?.let {
            // Only the exact strings "13_title" and "15_title" select those presets. Any other
            // value, such as "14", still applies defaultConfig rather than being ignored.
            val heloTextConfig: HeloTextConfig = when(it) {
                "13_title" -> {
                    HeloTextConfigs.title13()
                }
                "15_title" -> {
                    HeloTextConfigs.title15()
                }
                else -> {
                    HeloTextConfigs.defaultConfig()
                }
            }
            setFontSize(heloTextConfig)
        }
        if (textColor != noColor) {
            setTextColor(textColor)
        }

        // With the setting on, the text style selects a font type instead of a typeface style
        if (ClassRegistry.require(TempSettingFlag::class.java, 141, 2).isEnabled()) {
            // Only codes 0 and 1 pick a font type; other codes, including the -1 default, leave it
            // unchanged. The font family attribute is not used in this branch.
            when (textStyle) {
                0 -> {
                    findViewById<HeloTextView>(R.id.helo_btn_txt).setFontType(FontType.REGULAR)
                }
                1 -> {
                    findViewById<HeloTextView>(R.id.helo_btn_txt).setFontType(FontType.MEDIUM)
                }
            }
        } else {
            // The typeface style is applied before the family so that applyTypeface builds the
            // final typeface from the same code. Without a family, the style stays on the current
            // typeface.
            setTextStyle(textStyle)

            fontFace?.let {
                applyTypeface(it, textStyle)
            }
        }
        // Recycled only after every attribute has been read, since a recycled typed array must not
        // be read again.
        typedArray.recycle()
    }
}
