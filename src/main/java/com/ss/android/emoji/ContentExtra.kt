package com.ss.android.emoji

/** What a text input holds beside its text, such as a picked picture; content is empty without one. */
class ContentExtra(val content: String? = null)
