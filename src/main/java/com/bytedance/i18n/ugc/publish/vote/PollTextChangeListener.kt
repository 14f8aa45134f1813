package com.bytedance.i18n.ugc.publish.vote

import android.text.TextWatcher

/**
 * Watches a poll option's text field for the item it is bound to now; subclasses act once the
 * text has changed.
 */
abstract class PollTextChangeListener<T> : TextWatcher {
    var item: T? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
