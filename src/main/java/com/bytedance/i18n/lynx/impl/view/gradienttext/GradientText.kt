/*
 * Renders text in an SSTextView filled with a gradient. The text, colors and from-direction
 * setters only store fields, and onPropsUpdated then wraps the whole text in a new GradientSpan
 * and sets it, so those values show only after the next props update. Align, font-size and
 * font-name act on the view at once. Every cast of mView to SSTextView relies on createView
 * returning the view built by createSSTextView.
 */
package com.bytedance.i18n.lynx.impl.view.gradienttext

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.View
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.m
import com.lynx.tasm.behavior.ui.LynxUI
import com.ss.android.uilib.base.SSTextView

class GradientText(private val context: j): LynxUI<View>(context) {
    /**
     * Both stay 0, a fully transparent ARGB value, until colors is set.
     */
    private var startColor = 0
    private var endColor = 0
    private var text = ""
    private var direction = "left"

    override fun createView(context: Context?): View {
        return createSSTextView(context)
    }

    override fun onPropsUpdated() {
        super.onPropsUpdated()
        val spanText = SpannableStringBuilder(text)
        // The span covers indices 0 to text.length, so empty text gets a zero-length span.
        spanText.setSpan(GradientSpan(startColor, endColor, direction), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        (mView as SSTextView).setText(spanText)
    }

    fun createSSTextView(context: Context?): SSTextView {
        return SSTextView(context)
    }

    @m(a = "align")
    fun setAlign(align: String?) {
        val alignText = align ?: "left"
        // Null or any unlisted value falls back to Gravity.LEFT.
        val alignGravity = when (alignText) {
            "center" -> Gravity.CENTER
            "right" -> Gravity.RIGHT
            else -> Gravity.LEFT
        }
        (mView as SSTextView).gravity = alignGravity
    }

    @m(a = "font-size")
    fun setFontSize(size: String?) {
        (mView as SSTextView).setTextSize(size?.toFloatOrNull() ?: 10f)
    }

    @m(a = "font-name")
    fun setFontName(fontSize: String?) {
        val fontNameText = fontSize ?: "normal"
        when(fontNameText) {
            "italic" -> {
                (mView as SSTextView).typeface = Typeface.defaultFromStyle(Typeface.ITALIC)
            }
            "normal" -> {
                (mView as SSTextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            "bold" -> {
                (mView as SSTextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            "bold|italic" -> {
                (mView as SSTextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)
            }
            else -> {
                // Any other name is treated as a font file in the assets
                try {
                    // A name holding ".ttf" is used as the asset path as is, otherwise ".ttf" is
                    // appended, e.g. "Lato" loads "Lato.ttf"; a missing asset throws and the
                    // normal typeface is used.
                    if (fontSize?.contains(".ttf") == true) {
                        (mView as SSTextView).typeface = Typeface.createFromAsset(context.assets, fontSize)
                    } else {
                        (mView as SSTextView).typeface = Typeface.createFromAsset(context.assets, "${fontSize}.ttf")
                    }
                } catch (error: Exception) {
                    (mView as SSTextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        }
    }

    @m(a = "colors")
    fun setColors(colors: String?) {
        colors?.let {
            // Entries are split on commas and trimmed, e.g. "#FF0000, #00FF00" gives red start and
            // green end; an entry Color.parseColor cannot read makes it throw.
            val colorsArr = it.split(',').map { entry -> entry.trim() }
            startColor = Color.parseColor(CollectionUtils.getOrNull(colorsArr, 0))
            // With one entry the end color repeats it, giving a flat single color.
            endColor = Color.parseColor(CollectionUtils.getOrNull(colorsArr, 1) ?: colorsArr[0])
        }
    }

    @m(a = "text")
    fun setText(text: String?) {
        this.text = text ?: ""
    }

    @m(a = "from-direction")
    fun setDirection(direction: String?) {
        this.direction = direction ?: "left"
    }

    companion object
}
