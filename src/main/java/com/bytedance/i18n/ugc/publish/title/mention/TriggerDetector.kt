package com.bytedance.i18n.ugc.publish.title.mention

import android.text.Editable
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.EditText
import kotlin.properties.Delegates

/**
 * Remembers the last trigger character before the cursor and reports it, plus the text typed after
 * it, through triggerCallBack.
 */
class TriggerDetector constructor(
    private val triggerCharSet: Set<Char>,
    private val triggerCallBack: TriggerCallback,
    private val terminalChars: Set<Char> = setOf('\n')
) {
    interface TriggerCallback {
        fun onTrigger(character: Char?, text: String?)
    }

    // the position of current trigger character (if not null)
    private var currentTriggerAnchor: Pair<Char, Int>? by Delegates.observable(null) { _, old, new ->
        if (old != null && new == null) {
            // trigger lost
            triggerCallBack.onTrigger(null, null)
        }

        // Fires on every non-null assignment, even one equal to the old anchor, so typing a
        // trigger character reports it again with null text. Going from null to null reports
        // nothing.
        if (new != null) {
            // trigger found
            triggerCallBack.onTrigger(new.first, null)
        }
    }


    fun reset() {
        currentTriggerAnchor = null
    }

    // finds a trigger (at | topic)
    // when a trigger is found, its <char, offset> is saved in currentTriggerAnchor
    fun onEditableChanged(editText: EditText, editable: Editable?) {
        val previousAnchorOffset = currentTriggerAnchor?.second ?: 0
        val selectionStart = editText.selectionStart
        val selectionEnd = editText.selectionEnd
        // && binds tighter than ||. The anchor is dropped when a range selection starts before it,
        // or when the cursor sits at offset 0 (or below).
        if (selectionStart != selectionEnd && previousAnchorOffset > selectionStart || selectionEnd <= 0) {
            currentTriggerAnchor = null
            return
        }


        editable?.let { title ->
            val text = title.toString()
            // Only the character just before the cursor is examined. In "hi #ab" with the cursor
            // at 6, that is 'b'.
            val charIndex = selectionEnd - 1

            if (charIndex < 0 || charIndex >= text.length) {
                // invalid state
                return
            }
            val c = text[charIndex]

            if (terminalChars.contains(c)) {
                // terminal char
                currentTriggerAnchor = null
            } else if (triggerCharSet.contains(c)) {
                // trigger char
                currentTriggerAnchor = Pair(c, charIndex)
            } else if (currentTriggerAnchor != null) {
                val anchor = currentTriggerAnchor
                if (anchor != null) {
                    // The anchor must still lie before the cursor and still hold its trigger
                    // character. Edits before it shift offsets and fail this check.
                    if (anchor.second < selectionEnd && text[anchor.second] == anchor.first) {
                        // Underline and bold/italic spans, such as an IME composing underline, are
                        // ignored. Any other character style at the cursor cancels the trigger.
                        val list = title.getSpans(
                            charIndex,
                            charIndex,
                            CharacterStyle::class.java
                        ).filter { it !is UnderlineSpan && it !is StyleSpan }
                        // do not show trigger if span is found below press position
                        if (list.isEmpty()) {
                            // trigger is ready
                            val possibleTriggerText = text.substring(anchor.second + 1, selectionEnd)
                            // With anchor ('#', 3) in "hi #ab" and the cursor at 6, the text is
                            // "ab". Returning here keeps the anchor.
                            triggerCallBack.onTrigger(anchor.first, possibleTriggerText)
                            return
                        }
                    }
                    // cursor is before trigger char, anchor changed or a span was found: invalid, drop the anchor
                    currentTriggerAnchor = null
                }
            }
        }
    }
}
