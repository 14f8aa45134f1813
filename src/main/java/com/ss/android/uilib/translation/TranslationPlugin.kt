/*
 * Wraps a Translatable obtained from ClassRegistry so a HeloTextView can carry translation
 * behaviour as a plugin. The wrapped instance is created only outside edit mode and with i18n
 * enabled. Otherwise it stays null, and every Translatable method returns false or does nothing.
 * Text changes that HeloTextView passes on reach the wrapped instance through onTextChanged.
 */
package com.ss.android.uilib.translation

import android.util.AttributeSet
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.uilib.helotextview.HeloTextPlugin
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.widget.translation.Translatable
import com.ss.android.widget.translation.TranslatableFactory

class TranslationPlugin(textView: HeloTextView, attrs: AttributeSet?) : HeloTextPlugin(textView), Translatable {
    companion object {
        const val pluginName = "TranslationPlugin"
    }

    /**
     * Every override below goes through this and uses a null-safe call, so a null value never
     * throws.
     */
    private var translationPlugin: Translatable?

    init {
        if (!textView.isInEditMode && AppContextHolder.get().isI18nEnabled) { // 只有开启多语版本支持，才启动该plugin
            // The factory comes from ClassRegistry.require, and create receives the view together
            // with its XML attributes.
            translationPlugin = ClassRegistry.require(TranslatableFactory::class.java, 770, 1).create(textView, attrs)
        } else {
            translationPlugin = null
        }
    }

    override fun getPluginName(): String {
        // Must match the companion pluginName, which HeloTextView.getTranslatable uses as the map
        // key.
        return "TranslationPlugin"
    }

    /**
     * Returns false when no wrapped instance exists.
     */
    override fun isTranslationEnabled(): Boolean {
        return translationPlugin?.isTranslationEnabled() ?: false
    }

    override fun isTranslationVisible(): Boolean {
        return translationPlugin?.isTranslationVisible() ?: false
    }

    override fun setTranslationEnabled(enabled: Boolean) {
        translationPlugin?.setTranslationEnabled(enabled)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        translationPlugin?.onTextChanged(text, start, lengthBefore, lengthAfter)
    }
}
