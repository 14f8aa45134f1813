/*
 * Colors a span with a two-color linear gradient by setting a LinearGradient shader on the
 * TextPaint each time the draw state updates; direction picks the axis and which end startColor
 * sits at.
 */
package com.bytedance.i18n.lynx.impl.view.gradienttext

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class GradientSpan(
        private val startColor: Int,
        private val endColor: Int,
        private val direction: String
        ): CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        // The gradient runs over one line height, along the axis chosen by the direction
        val textLength = tp.descent() - tp.ascent()
        when(direction) {
            "left" -> {
                // Horizontal, with startColor at x 0; with ascent -20 and descent 6 the ramp spans
                // 26 px, and CLAMP keeps endColor for any text past it.
                tp.shader = LinearGradient(0f, 0f, textLength, 0f, startColor, endColor, Shader.TileMode.CLAMP)
            }
            "upLeft" -> {
                // Vertical, with startColor at y textLength rising to endColor at y 0.
                tp.shader = LinearGradient(0f, textLength, 0f, 0f, startColor, endColor, Shader.TileMode.CLAMP)
            }
            "right" -> {
                tp.shader = LinearGradient(textLength, 0f, 0f, 0f, startColor, endColor, Shader.TileMode.CLAMP)
            }
            else ->  {
                tp.shader = LinearGradient(0f, 0f, 0f, textLength, startColor, endColor, Shader.TileMode.CLAMP)
            }
        }
    }

    companion object
}
