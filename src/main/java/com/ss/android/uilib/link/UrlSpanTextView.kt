package com.ss.android.uilib.link

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import com.ss.android.uilib.base.SSTextView

/**
 * A text view whose links (the URL spans of its text, such as an HTML <a href="privacy_policy">)
 * are handed to its OnUrlClickListener with their url, instead of being opened.
 */
class UrlSpanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : SSTextView(context, attrs, defStyleAttr) {

    interface OnUrlClickListener {
        fun onUrlClick(url: String)
    }

    private var urlClickListener: OnUrlClickListener? = null

    fun setOnClickListener(listener: OnUrlClickListener?) {
        urlClickListener = listener
        movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(toUrlClicks(text), type)
    }

    private fun toUrlClicks(text: CharSequence?): CharSequence? {
        if (text !is Spanned) return text
        val urls = text.getSpans(0, text.length, URLSpan::class.java)
        if (urls.isEmpty()) return text
        val result = SpannableStringBuilder(text)
        urls.forEach { span ->
            val start = result.getSpanStart(span)
            val end = result.getSpanEnd(span)
            val flags = result.getSpanFlags(span)
            result.removeSpan(span)
            result.setSpan(UrlClick(span.url), start, end, flags)
        }
        return result
    }

    /** Read the listener at click time, so a listener set after the text still gets the click. */
    private inner class UrlClick(private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            urlClickListener?.onUrlClick(url)
        }
    }
}
