/*
 * Forwards link clicks to a replaceable delegate and drops them while it is null.
 */
package com.ss.android.buzz.richspan

class DelegatingSpanListener : RichSpanCallback {
    var delegate: RichSpanCallback? = null

    override fun onLinkClick(url: String, start: Int, end: Int) {
        delegate?.onLinkClick(url, start, end)
    }
}
