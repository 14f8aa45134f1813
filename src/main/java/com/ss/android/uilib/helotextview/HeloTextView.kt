/*
 * A text view that applies a size, font and line-spacing configuration and passes text changes,
 * touches and clicks to named plugins. When enhance_enable is set, construction builds a
 * HeloTextConfig from XML and calls applyConfig. applyConfig first sets the text size, which
 * through the setTextSize override stores the size in the config and applies line spacing, and
 * then loads the typeface. The translation plugin is added at construction when attrs are present
 * and i18n is enabled, and getTranslatable looks it up for ContentTextView.
 */
package com.ss.android.uilib.helotextview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.translation.TranslationPlugin
import com.ss.android.uilib.utils.DensityUtils
import com.ss.android.widget.translation.ContentTextView
import com.ss.android.widget.translation.Translatable
import world.social.group.video.share.R

/**
 * 对 SSTextView 的进一步增强：字体替换、行间距的统一写法，以及插件支持。
 * */
open class HeloTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SSTextView(context, attrs, defStyleAttr), ContentTextView {
    /**
     * Keyed by getPluginName(), so a plugin added under an existing name replaces the old one.
     */
    val pluginMap = HashMap<String, HeloTextPlugin>()
    /**
     * Null until applyConfig runs. setTextSize and setFontType record values in it only when it is
     * non-null.
     */
    internal var config: HeloTextConfig? = null
    /**
     * Lets the first setTextSize after a config is set apply spacing even when the size did not
     * change.
     */
    private var hasAppliedConfig = false

    override fun getContentText(): CharSequence? {
        return text
    }

    override fun setContentText(text: CharSequence?) {
        setText(text)
    }

    /**
     * Returns null when no translation plugin was added.
     */
    override fun getTranslatable() = pluginMap[TranslationPlugin.pluginName] as? Translatable

    init {
        if (attrs != null) {
            if (AppContextHolder.get().isI18nEnabled) {
                val translationPlugin = TranslationPlugin(this, attrs)
                addPlugin(translationPlugin)
            }

            val typedArray = context.obtainStyledAttributes(
                attrs,
                intArrayOf(R.attr.line_space, R.attr.font_type, R.attr.text_size, R.attr.enhance_enable)
            )
            // Indices follow the order of the array above: 3 is enhance_enable, 2 is text_size and
            // 1 is font_type. line_space at index 0 is not read here.
            if (typedArray.getBoolean(3, false)) {
                val textSize = typedArray.getInt(2, DEFAULT_TEXT_SIZE)
                val fontType = fromValue(typedArray.getInt(1, 0))
                applyConfig(HeloTextConfig(textSize, fontType))
                if (!TempSettings.textViewLineHeightOptLazy) {
                    gravity = gravity or Gravity.CENTER_VERTICAL
                }
            }
            typedArray.recycle()

        }
    }

    /**
     * 设置行间距。
     * 开启行高优化时，用上下 padding 补齐行间距与字体高度的差值；否则设置最小高度与垂直 padding。
     * */
    private fun applyLineSpacing() {
        // Set before the config check, so setTextSize no longer forces a reapply for an unchanged
        // size after this runs once.
        hasAppliedConfig = true
        config?.let {
            val lineSpacing = it.lineSpacing
            if (lineSpacing <= 0) {
                // Multiplier 1.0 with no extra space restores the default line height.
                setLineSpacing(0f, 1.0f)
            } else {
                // Multiplier 0 makes every line exactly lineSpacing pixels high.
                setLineSpacing(lineSpacing, 0f)
                if (TempSettings.textViewLineHeightOptLazy) {
                    // Example: lineSpacing 20 with ascent -14 and descent 4 gives a glyph height
                    // of 18, a difference of 2 and padding of 1 top and bottom. A font taller than
                    // the spacing gives no positive padding, and nothing changes.
                    val heightDiff = lineSpacing - (paint.fontMetricsInt.descent - paint.fontMetricsInt.ascent)
                    val padding = (heightDiff / 2).toInt()
                    if (padding > 0) {
                        setIncludeFontPadding(false)
                        setPadding(paddingLeft, padding, paddingRight, padding)
                    }
                } else {
                    minHeight = lineSpacing.toInt()
                    val paddingVertical = it.paddingVertical
                    if (paddingVertical > 0) {
                        setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical)
                    }
                }
            }
        }
    }

    override fun performClick(): Boolean {
        // Every plugin's consumesClick is called, and the click is swallowed if any of them
        // returns true. The isNotEmpty check is needed because reduce throws on an empty
        // collection.
        return if (pluginMap.isNotEmpty() && pluginMap.values.map { it.consumesClick()}.reduce { acc, b -> acc || b }) {
            true
        } else super.performClick()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
    }

    fun addPlugin(plugin: HeloTextPlugin) {
        pluginMap[plugin.getPluginName()] = plugin
    }

    fun <Plugin : HeloTextPlugin> getPlugin(pluginName: String) = pluginMap[pluginName] as? Plugin

    fun applyConfig(config: HeloTextConfig) {
        this.config = config
        // Goes through the overridden setTextSize, which stores the size in this config and
        // applies line spacing before the typeface is set.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.textSize.toFloat())
        setFontType(config.fontType)
    }

    fun setFontType(fontType: FontType) {
        // Without a config the typeface is still applied but not remembered.
        config?.fontType = fontType
        val newTypeface = TypefaceLoader.load(context, fontType)
        // Skips the setter when the loader returns the same typeface.
        if (typeface != newTypeface) {
            typeface = newTypeface
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // As with clicks, every plugin sees the event, and if any consumes it, TextView's own
        // handling is skipped. Exceptions from super.onTouchEvent are logged, and the event is
        // reported as not handled.
        return if (pluginMap.isNotEmpty() && pluginMap.values.map { it.handleTouch(event) }.reduce { acc, b -> acc || b }) {
            true
        } else try {
            super.onTouchEvent(event)
        } catch (e: Exception) {
            LogUtils.logException(CoreUtils.getApp(), e)
            false
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        config?.let {
            val previousSize = it.textSize
            when (unit) {
                // dip and sp sizes are stored truncated. px sizes are converted through
                // DensityUtils.pxToDp. Any other unit leaves the stored size as it was.
                TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP -> it.textSize = size.toInt()
                TypedValue.COMPLEX_UNIT_PX -> it.textSize = DensityUtils.pxToDp(size).toInt()
            }
            // 防止把行间距调整2次出问题
            if (previousSize != it.textSize || !hasAppliedConfig) {
                // Runs when the stored size changed, or when spacing was never applied, so the
                // first applyConfig always gets spacing.
                applyLineSpacing()
            }
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // TextView 的构造过程中就可能回调到这里，此时 pluginMap 尚未初始化
        pluginMap?.values?.forEach { it.onTextChanged(text, start, lengthBefore, lengthAfter) }
        // Plugins are notified before TextView's own handling.
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    companion object {
        // 未设置字体大小时的默认值
        private const val DEFAULT_TEXT_SIZE = -1
    }
}
