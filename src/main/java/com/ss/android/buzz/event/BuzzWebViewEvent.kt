package com.ss.android.buzz.event

/** Posted on the event bus when a web page in the app is ready; [type] tells which page. */
class BuzzWebViewEvent(val type: String?)
