/*
 * A bordered EditText for decorated text that keeps its content centered. While it is empty it
 * shows a hint, and the hint's measured width sets the layout width so the hint stays centered;
 * once text exists the width goes back to WRAP_CONTENT with a 100 dp minimum. bindBean copies a
 * TextEditModel onto the view: text, size, line limit, color, background, border, alpha, typeface,
 * gravity and max width. The background setters pass the model padding on to setBackgroundPadding,
 * so the parent's minimum padding for borders still applies.
 */
package com.bytedance.i18n.ugc.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.NinePatchDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.ugc.common_model.text.BackgroundPadding
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.common_model.text.getTypeface
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.withContext
import world.social.group.video.share.R
import kotlin.math.roundToInt

class DecoEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BorderEditText(context, attrs, defStyleAttr) {
    companion object {
        val DEFAULT_PADDING_H = 20.dpToPx().roundToInt()
        val DEFAULT_PADDING_V = 20.dpToPx().roundToInt()
    }

    init {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // 文本存在时， 将LayoutParams的宽度切换为WRAP_CONTENT， 以匹配maxWidth。
                // 文本不存在时，按hint的宽度设置LayoutParams的宽度， 用于hint的水平居中。
                s ?: return
                if (s.toString().isNotEmpty()) {
                    // Clearing the hint keeps its width out of the WRAP_CONTENT measurement.
                    hint = ""
                    layoutParams?.run {
                        width = WRAP_CONTENT
                        // Reassigning layoutParams makes the view request a new layout with the
                        // changed width.
                        layoutParams = this
                    }
                    minWidth = 100.dpToPx().roundToInt()
                } else {
                    refreshHintWidth()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Starts with the default family in bold; applyTypeface also copies the typeface to the
        // border paint.
        applyTypeface(null, Typeface.BOLD)
        // Caps the width at the screen width minus 32 dp.
        maxWidth = (ViewUtils.getScreenWidth(context) - 32.dpToPx()).roundToInt()
    }

    /**
     * 刷新hint的宽度，以用于设置正确的水平居中
     */
    private fun refreshHintWidth() {
        val hintString = context.getString(R.string.bx7)
        hint = hintString
        // A throwaway Paint with the view's current text size and typeface measures the hint. The
        // width becomes that value plus 50 dp; e.g. a 200 px hint at density 2 gives 300 px.
        Paint().apply {
            this.textSize = this@DecoEditText.textSize
            typeface = this@DecoEditText.typeface
        }.measureText(hintString).let { textWidth ->
            layoutParams?.run {
                width = textWidth.toInt() + 50.dpToPx().roundToInt()
                layoutParams = this
            }
        }
    }

    fun setBackgroundResourceWithPadding(@DrawableRes resId: Int, backgroundPadding: BackgroundPadding?) {
        // The background is set first because a drawable with its own padding can replace the view
        // padding; setBackgroundPadding then sets the final values.
        setBackgroundResource(resId)
        setBackgroundPadding(backgroundPadding)
    }

    fun setBackgroundColorWithPadding(@ColorInt color: Int, backgroundPadding: BackgroundPadding? = null) {
        setBackgroundColor(color)
        setBackgroundPadding(backgroundPadding)
    }

    fun setBackgroundBitmap(bgResBitmap: Bitmap, backgroundPadding: BackgroundPadding?) {
        val chunk = bgResBitmap.ninePatchChunk
        // A bitmap that carries nine-patch chunk data stretches as a nine-patch, with an empty
        // padding Rect; any other bitmap becomes a plain BitmapDrawable.
        val newBackground = if (NinePatch.isNinePatchChunk(chunk)) {
            NinePatchDrawable(resources, bgResBitmap, chunk, Rect(), null)
        } else {
            BitmapDrawable(resources, bgResBitmap)
        }
        background = newBackground
        setBackgroundPadding(backgroundPadding)
    }

    /**
     * Suspends only when a file path is given without a preloaded bitmap; the file is then decoded
     * on the background dispatcher and applied after resuming. Later steps override earlier ones,
     * so a valid bgColorString replaces a resource or bitmap background.
     */
    suspend fun bindBean(bean: TextEditModel) {
        text = Editable.Factory.getInstance().newEditable(bean.contentText)
        // The model size is in px; it is converted to dp and set as dip, so the final px size
        // matches up to rounding.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.pxToDp(context, bean.textSizeInPx.toFloat()).toFloat())
        maxLines = bean.maxLines
        setTextColor(Color.parseColor(bean.colorString))
        bean.bgResId?.run {
            setBackgroundResourceWithPadding(this, bean.bgPadding)
        }
        // If the file cannot be decoded and no bitmap is given, the background is left as it was.
        bean.bgResPath?.run {
            (bean.bgResBitmap ?: withContext(ThreadPools.backgroundDispatcher()) {
                BitmapFactory.decodeFile(this@run)
            })?.let {
                setBackgroundBitmap(it, bean.bgPadding)
            }
        }
        bean.bgColorString?.run {
            // An unparsable color string is ignored; this path sets the color without touching the
            // padding.
            runCatching {
                Color.parseColor(this)
            }.getOrNull()?.let {
                setBackgroundColor(it)
            }
        }
        val borderColor = bean.borderColorString
        val borderSize = bean.borderSize
        // The border is applied only when it has both a color and a positive size; otherwise any
        // earlier border settings stay in place.
        if (borderColor.isNotEmpty() && borderSize > 0) {
            setBorderColor(Color.parseColor(borderColor))
            setBorderSize(borderSize)
        }
        alpha = bean.alpha
        // The pair from getTypeface() supplies the typeface and its style.
        bean.typeface?.run {
            this.getTypeface()?.let {
                applyTypeface(it.first, it.second)
            }
        }
        gravity = bean.gravity
        bean.maxWidth?.run {
            this@DecoEditText.maxWidth = this
        }
    }
}
