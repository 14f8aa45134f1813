package com.bytedance.i18n.resource.dialog.kirby.view.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text input in a Kirby dialog's content area. Its text may be confirmed while the text filter
 * accepts it and no error check matches; a matching check shows its message.
 */
class KirbyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    private var textFilter: (String) -> Boolean = { true }
    private val errorChecks = mutableListOf<Pair<String, (String) -> Boolean>>()

    /** Told, on each change of the text, whether it may be confirmed. */
    var onInputValidChanged: ((Boolean) -> Unit)? = null

    /** The edit style of a text that wraps, up to this many lines. */
    @Suppress("PropertyName")
    val RICH_MAX_LINES = 4

    init {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = validate()

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /** The text wraps onto up to maxLines lines. */
    fun setEditStyle(maxLines: Int) {
        isSingleLine = false
        setMaxLines(maxLines)
    }

    /** The hint that provider gives, where none is set. */
    fun setHintProvider(provider: () -> String) {
        if (hint.isNullOrEmpty()) hint = provider()
    }

    fun setEditTextContent(content: String) {
        setText(content)
        setSelection(content.length)
    }

    /** Whether a text may be confirmed at all. */
    fun setTextFilter(filter: (String) -> Boolean) {
        textFilter = filter
        validate()
    }

    /** Shows message while check matches the text; the text can't be confirmed then. */
    fun addErrorMessage(message: String, check: (String) -> Boolean) {
        errorChecks += message to check
        validate()
    }

    fun addInputCheck(message: String, check: (String) -> Boolean) = addErrorMessage(message, check)

    /** Runs callback when the field is tapped. */
    fun setClickCallback(callback: () -> Unit) = setOnClickListener { callback() }

    /** Tells onInputValidChanged whether the text may be confirmed now. */
    fun validate() {
        val input = text?.toString().orEmpty()
        val failed = errorChecks.firstOrNull { it.second(input) }
        error = failed?.first
        onInputValidChanged?.invoke(failed == null && textFilter(input))
    }
}
