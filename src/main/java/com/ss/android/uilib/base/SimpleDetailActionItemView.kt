/*
 * Builds an action item that lays out an icon and an optional single-line label in a LinearLayout,
 * configured from styled attributes. The constructor reads the attributes into private fields,
 * then setupViews adds the icon, plain or animated, followed by the label. setText stores the text
 * and, once the label exists, shows the text, shows a zero placeholder or hides the label.
 * setSelected swaps the plain icon's image and leaves the animated icon to handle selection
 * itself.
 */
package com.ss.android.uilib.base

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import world.social.group.video.share.R

class SimpleDetailActionItemView : LinearLayout {
    var icon: AppCompatImageView? = null
    var textView: AppCompatTextView? = null
    private var iconRes = 0
    private var selectedIconRes = 0
    private var iconSize = ViewGroup.LayoutParams.WRAP_CONTENT
    private var iconPadding = 0
    private var iconBackgroundRes = 0
    private var textSize = 12
    private var textMargin = 0
    private var textColor = android.R.color.black
    private var showZero = true
    private var text: CharSequence? = null
    private var animatedIcon = false
    private var hideText = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Without attrs every field keeps its default: no icon, wrap-content size, 12 px text and
        // black colour.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                intArrayOf(
                    R.attr.jc,
                    R.attr.jd,
                    R.attr.je,
                    R.attr.jf,
                    R.attr.ny,
                    R.attr.qq,
                    R.attr.qr,
                    R.attr.qv,
                    R.attr.qw,
                    R.attr.qx,
                    R.attr.a2u,
                    R.attr.a2v,
                    R.attr.a_l
                ),
                defStyleAttr, 0
            )

            // Indexes are positions in the array passed above. The selected icon defaults to the
            // normal icon when that attribute is absent.
            iconRes = typedArray.getResourceId(6, 0)
            selectedIconRes = typedArray.getResourceId(8, iconRes)
            iconSize = typedArray.getDimensionPixelSize(9, ViewGroup.LayoutParams.WRAP_CONTENT)
            iconPadding = typedArray.getDimensionPixelSize(7, 0)

            iconBackgroundRes = typedArray.getResourceId(5, 0)

            // getDimensionPixelSize returns pixels and setTextSize later uses COMPLEX_UNIT_PX, so
            // the fallback 12 means 12 px, not 12 sp.
            textSize = typedArray.getDimensionPixelSize(3, 12)
            textMargin = typedArray.getDimensionPixelSize(2, dpToPx(context, 0))
            textColor = typedArray.getResourceId(1, android.R.color.black) // default 0xFF000000
            showZero = typedArray.getBoolean(11, true)
            animatedIcon = typedArray.getBoolean(10, false)

            // textView does not exist yet, so this only stores the text. addTextView applies it
            // again after zeroPlaceholder below has been read.
            if (typedArray.hasValue(0)) {
                setText(typedArray.getString(0))
            }

            hideText = typedArray.getBoolean(4, false)

            if (typedArray.hasValue(12)) {
                zeroPlaceholder = typedArray.getString(12)
            }

            typedArray.recycle()
        }

        setupViews()
    }

    /**
     * Property initializers run before the secondary constructor body, so this null does not
     * overwrite the value read from the attributes.
     */
    var zeroPlaceholder: String? = null

    private fun setupViews() {
        gravity = Gravity.CENTER
        addIconView()
        addTextView()
    }

    private fun addIconView() {
        if (animatedIcon) {
            val animatedIcon = SimpleAnimationImageView(context)
            animatedIcon.scaleType = ImageView.ScaleType.CENTER
            animatedIcon.setResources(iconRes, selectedIconRes)
            icon = animatedIcon
        } else {
            icon = AppCompatImageView(context)
            icon!!.setImageResource(iconRes)
            icon!!.scaleType = ImageView.ScaleType.CENTER
        }

        if (iconBackgroundRes > 0) {
            icon!!.setBackgroundResource(iconBackgroundRes)
        }
        // The icon gets the same size for width and height, with equal padding on all four sides.
        icon!!.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        addView(icon, iconSize, iconSize)
    }

    private fun addTextView() {
        // With hideText the label is never created, so setText only records the text.
        if (hideText) {
            return
        }
        textView = AppCompatTextView(context)
        textView?.run {
            maxLines = 1
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL), Typeface.NORMAL)
                } else {
                    setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                }
            } catch (ignore: Exception) {
                // ignored
            }
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@SimpleDetailActionItemView.textSize.toFloat())
            try {
                // textColor holds a resource id and is resolved as a colour state list, so view
                // states such as selected can change the colour. A failed lookup keeps the default
                // colour.
                setTextColor(resources.getColorStateList(textColor))
            } catch (ignore: Exception) {
                // ignored
            }
            // Applies any text set earlier, such as the text read from the attributes.
            this@SimpleDetailActionItemView.setText(this@SimpleDetailActionItemView.text)
        }

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Orientation is read once here, putting the gap above the label in a vertical item and to
        // its left otherwise. Changing the orientation later does not move the gap.
        if (orientation == VERTICAL) {
            params.topMargin = textMargin
        } else {
            params.leftMargin = textMargin
        }

        addView(textView, params)
    }

    override fun setSelected(selected: Boolean) {
        if (isSelected == selected) {
            return
        }

        super.setSelected(selected)

        // super.setSelected also passes the state to child views, so an animated icon runs its own
        // transition and is skipped here.
        icon?.let {
            if (it is SimpleAnimationImageView) return@let

            if (selected && selectedIconRes != iconRes) {
                it.setImageResource(selectedIconRes)
            } else {
                it.setImageResource(iconRes)
            }
        }
    }

    fun setText(text: CharSequence?) {
        this.text = text
        if (textView != null) {
            // Non-empty text is shown, except "0" when showZero is false, which hides the label.
            // With showZero true and a placeholder, "0" displays the placeholder, while "12"
            // always shows as is.
            if (!TextUtils.isEmpty(text) && (showZero || "0" != text)) {
                if ("0" == text && zeroPlaceholder != null) {
                    textView!!.text = zeroPlaceholder
                } else {
                    textView!!.text = text
                }
                textView!!.visibility = View.VISIBLE
            } else {
                textView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the stored text, not the placeholder that may be on screen.
     */
    fun getText(): CharSequence? {
        return text
    }

    private fun dpToPx(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 4 dp at density 2.75 gives 11.5, which truncates
        // to 11.
        return (dp * scale + 0.5f).toInt()
    }
}
