package com.ss.android.textformat

import com.ss.android.richtext.RichTextService

/** The rich text service (emoji spans), under the name that the see-more text view asks for it by. */
typealias SpanFormatter = RichTextService
