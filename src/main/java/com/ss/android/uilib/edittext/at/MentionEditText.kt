package com.ss.android.uilib.edittext.at

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Patterns
import com.ss.android.uilib.edittext.EditTextWithMaxLines
import com.ss.android.uilib.edittext.at.listener.EditTextKeyInputListener
import com.ss.android.uilib.edittext.at.listener.TextChangeListener
import java.util.regex.Pattern

/**
 * The text box in which comments and messages are written: it inserts mentions and topics after
 * their trigger character, finds and highlights links, and hands out every span with its place.
 */
open class MentionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.editTextStyle
) : EditTextWithMaxLines(context, attrs, defStyle) {

    interface OnPasteListener {
        /** True when the paste was handled, so the default paste does not run as well. */
        fun onPaste(): Boolean
    }

    interface LinkFindListener {
        fun onLinkFound(list: List<String>)
    }

    /** Marks a mention, topic or link in the text, so that it moves with the text around it. */
    private class RangeSpan(val id: Long, val name: String, val type: String) :
        ForegroundColorSpan(Color.parseColor("#1E88E5"))

    private val triggerChars = mutableSetOf('@')
    private var linkPattern: Pattern = Patterns.WEB_URL
    private var keyInputListener: EditTextKeyInputListener? = null
    private var pasteListener: OnPasteListener? = null
    private var textChangeListener: TextChangeListener? = null
    private var linkFindListener: LinkFindListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textChangeListener?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textChangeListener?.onTextChanged(s, start, before, count)
                // A single typed trigger character is reported, not one that comes in a paste.
                if (count == 1 && s != null && start < s.length && s[start] in triggerChars) {
                    keyInputListener?.onKeyInput(s[start])
                }
            }

            override fun afterTextChanged(s: Editable) {
                dropBrokenSpans(s)
                textChangeListener?.afterTextChanged(this@MentionEditText, s, allSpanRange)
                linkFindListener?.let { listener ->
                    val links = findLinks(s.toString())
                    if (links.isNotEmpty()) listener.onLinkFound(links)
                }
            }
        })
    }

    fun addTriggerChar(c: Char) {
        triggerChars.add(c)
    }

    /** Sets the pattern that finds links; null or blank keeps the default web address one. */
    fun setLinkRule(rule: String?) {
        linkPattern = if (rule.isNullOrBlank()) Patterns.WEB_URL else Pattern.compile(rule)
    }

    fun setEditTextKeyInputListener(listener: EditTextKeyInputListener?) {
        keyInputListener = listener
    }

    fun setOnPasteListener(listener: OnPasteListener?) {
        pasteListener = listener
    }

    fun setTextChangeListener(listener: TextChangeListener?) {
        textChangeListener = listener
    }

    fun setLinkFindListener(listener: LinkFindListener?) {
        linkFindListener = listener
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste && pasteListener?.onPaste() == true) {
            return true
        }
        return super.onTextContextMenuItem(id)
    }

    /**
     * Inserts trigger + text and a space at the cursor, as a span with the id. With replaceTrigger,
     * a trigger just before the cursor (the one the user typed) is replaced instead of doubled.
     */
    fun insertMention(id: Long, text: String, trigger: Char?, replaceTrigger: Boolean) {
        val editable = getText() ?: return
        var start = selectionStart.coerceAtLeast(0)
        if (replaceTrigger && trigger != null && start > 0 && editable[start - 1] == trigger) {
            start--
            editable.delete(start, start + 1)
        }
        val name = (trigger?.toString() ?: "") + text
        editable.insert(start, "$name ")
        editable.setSpan(RangeSpan(id, name, trigger?.toString() ?: ""), start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSelection((start + name.length + 1).coerceAtMost(editable.length))
    }

    /** Every mention, topic and link span, in text order, with its place as the text stands. */
    val allSpanRange: ArrayList<SpanRange>
        @JvmName("allSpanRanges")
        get() = getAllSpanRange()

    fun getAllSpanRange(): ArrayList<SpanRange> {
        val editable = getText() ?: return arrayListOf()
        return editable.getSpans(0, editable.length, RangeSpan::class.java)
            .map { SpanRange(editable.getSpanStart(it), editable.getSpanEnd(it), it.id, it.name, it.type) }
            .sortedBy { it.start }
            .toCollection(ArrayList())
    }

    /** The highlighted links. */
    val linkSpan: List<SpanRange>
        get() = allSpanRange.filter { it.type == LINK }

    /** Marks each place where url stands in the text as a span of the given type. */
    fun highlightSpan(url: String, type: String) {
        val editable = getText() ?: return
        var index = editable.indexOf(url)
        while (index >= 0) {
            val end = index + url.length
            if (editable.getSpans(index, end, RangeSpan::class.java).none { editable.getSpanStart(it) == index }) {
                editable.setSpan(RangeSpan(0, url, type), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            index = editable.indexOf(url, end)
        }
    }

    /** Sets text and marks the given spans on it; a link span gets linkType. */
    fun setTextWithSpans(text: CharSequence, ranges: List<SpanRange>, linkType: String) {
        setText(text)
        val editable = getText() ?: return
        ranges.filter { it.start >= 0 && it.end <= editable.length && it.start < it.end }.forEach {
            val type = if (it.type == LINK) linkType else it.type
            editable.setSpan(RangeSpan(it.id, it.name, type), it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun findLinks(text: String): List<String> {
        val matcher = linkPattern.matcher(text)
        val links = mutableListOf<String>()
        while (matcher.find()) {
            links.add(matcher.group())
        }
        return links
    }

    /** A span whose text was edited no longer stands for its mention or link, so it goes. */
    private fun dropBrokenSpans(editable: Editable) {
        editable.getSpans(0, editable.length, RangeSpan::class.java).forEach {
            val start = editable.getSpanStart(it)
            val end = editable.getSpanEnd(it)
            if (start < 0 || end > editable.length || editable.substring(start, end) != it.name) {
                editable.removeSpan(it)
            }
        }
    }

    companion object {
        const val LINK = "Link"
    }
}
