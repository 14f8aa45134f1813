package com.bytedance.i18n.browser.event

/** Posted on the event bus when a web page reports the article with this id. */
class BrowserEvent(val id: String)
