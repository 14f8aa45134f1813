package com.ss.android.uilib.helotextview

import android.content.Context
import android.util.AttributeSet
import world.social.group.video.share.R

/**
 * Builds the text configs that views take from their layout attributes.
 */
object HeloTextConfigProvider {
    /**
     * The config that the line_space, font_type and text_size attributes give, as HeloTextView
     * reads them; null when enhance_enable is not set.
     */
    fun fromAttributes(context: Context, attrs: AttributeSet?): HeloTextConfig? {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            intArrayOf(R.attr.line_space, R.attr.font_type, R.attr.text_size, R.attr.enhance_enable)
        )
        try {
            if (!typedArray.getBoolean(3, false)) {
                return null
            }
            return HeloTextConfig(typedArray.getInt(2, 14), fromValue(typedArray.getInt(1, 0)), typedArray.getDimension(0, 0f))
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The medium-weight sizes that a count may take, largest first: a count takes the first that
     * fits its space.
     */
    fun option1(): HeloTextConfig = HeloTextConfig(20, FontType.MEDIUM)
    fun option2(): HeloTextConfig = HeloTextConfig(19, FontType.MEDIUM)
    fun option3(): HeloTextConfig = HeloTextConfig(18, FontType.MEDIUM)
    fun option4(): HeloTextConfig = HeloTextConfig(17, FontType.MEDIUM)
    fun option5(): HeloTextConfig = HeloTextConfig(16, FontType.MEDIUM)
    fun option6(): HeloTextConfig = HeloTextConfig(15, FontType.MEDIUM)
    fun option7(): HeloTextConfig = HeloTextConfig(14, FontType.MEDIUM)
}
