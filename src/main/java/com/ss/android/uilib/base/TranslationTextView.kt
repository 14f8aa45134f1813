/*
 * Text view that hands its translation behaviour to a delegate obtained from TranslationService.
 * Translation toggles and text changes are forwarded to that delegate, while contentText reads and
 * writes the displayed text directly through the superclass.
 */
package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.translation.core.TranslationDelegate
import com.ss.android.translation.core.TranslationService
import com.ss.android.translation.core.TranslationTarget

open class TranslationTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
): AppCompatTextView(context, attrs, defStyleAttr), TranslationDelegate, TranslationTarget{

    var translator: TranslationDelegate? = null

    /**
     * translator is still null while the superclass constructor runs, so calls forwarded during
     * construction are dropped by the safe calls.
     */
    init {
        val factory = ServiceLocator.getService(TranslationService::class.java)
        translator = factory.createDelegate(this, attrs)
    }

    var contentText: CharSequence?
        set(value) {
            super.setText(value)
        }
        get() {
            return super.getText()
        }

    override fun setTranslated(translated: Boolean) {
        translator?.setTranslated(translated)
    }

    override fun setTranslationEnable(enable: Boolean) {
        translator?.setTranslationEnable(enable)
    }

    fun setClickListener(l: (View) -> Unit) {
        setOnClickListener(ClickListenerAdapter(l))
    }

    /**
     * Does not call super, so text-change handling is left entirely to translator.
     */
    public override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        translator?.onTextChanged(text, start, lengthBefore, lengthAfter)
    }
}
