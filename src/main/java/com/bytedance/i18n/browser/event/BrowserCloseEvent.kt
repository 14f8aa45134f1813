package com.bytedance.i18n.browser.event

/** Posted on the EventBus when a flow that a web page started is done, so the page may close. */
class BrowserCloseEvent
