/*
 * Keeps an EditText within maxInputLines lines. A TextWatcher cuts or reverts edits that overflow.
 * Lowering the limit trims trailing lines, and lineState keeps the untrimmed text so that raising
 * the limit brings those lines back. Internal rewrites go through setSelfChangeText, whose flag
 * makes the watcher skip the change they cause.
 */
package com.ss.android.uilib.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.TextView

open class EditTextWithMaxLines
/**
 * 支持最大行数的editText
 */
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : EditText(context, attrs, defStyle) {

    // Set by setSelfChangeText and cleared by the next afterTextChanged, so the watcher does not
    // re-check text it wrote itself.
    private var selfChanging = false
    private val lineState = LineState()

    var maxInputLines = Integer.MAX_VALUE
        set(newMaxLines) {
            // 逐行去掉末尾多出的行
            val getResult = {
                with(lineState) {
                    var result = text
                    // Drops one trailing line for each line over the limit; when no newline is
                    // left, substringBeforeLast returns the text unchanged. E.g. a snapshot of
                    // a\nb\nc\nd (4 lines) with a limit of 2 gives a\nb.
                    repeat(lineCount - maxInputLines) {
                        result = result.substringBeforeLast("\n", result)
                    }
                    result
                }
            }

            val oldMaxLines = field
            field = newMaxLines
            if (newMaxLines < oldMaxLines && lineCount > maxInputLines) {
                // The snapshot is taken only on the first trim, so later lowerings still cut from
                // the full original text.
                if (lineState.text.isEmpty()) {
                    lineState.run {
                        text = getText().toString()
                        lineCount = getLineCount()
                    }

                }
                setSelfChangeText(getResult())
            } else if (lineState.text.isNotEmpty()) {
                setSelfChangeText(getResult())
                // Once the limit covers every snapshotted line, the full text is back and the
                // snapshot is dropped.
                if (maxInputLines >= lineState.lineCount) {
                    lineState.text = ""
                }
            }
        }

    private class LineState(content: String = "", cnt: Int = 1) {
        var lineCount = cnt
        var text = content
    }

    init {
        addTextChangedListener(object : TextWatcher {
            //用于行数超出最大限制时，恢复之前的字符串
            var previousText: String = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousText = s?.toString() ?: ""
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (selfChanging) {
                    selfChanging = false
                    return
                }

                if (lineCount > maxInputLines) {
                    //进行重新设置内容
                    if (lineCount - maxInputLines >= 2) {
                        // Two or more extra lines, such as from a paste, are cut at the start of
                        // line index maxInputLines, the first extra line, and the newline just
                        // before it is dropped. A single extra line undoes the edit instead.
                        val cutEnd = layout.getLineStart(maxInputLines)
                        setSelfChangeText(text?.toString()?.let { it.substring(0, if (cutEnd > 0 && it[cutEnd - 1] == '\n') cutEnd - 1 else cutEnd) })
                    } else {
                        setSelfChangeText(previousText)
                    }
                }
            }
        })
    }

    fun setSelfChangeText(text: CharSequence?) {
        selfChanging = true
        setText(text)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        text?.let {
            try {
                //防止下标越界Crash
                setSelection(it.length)
            } catch (e: Exception) {
            }
        }
    }
}
