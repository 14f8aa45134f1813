package com.ss.android.buzz.privacy.model

/** The title of a group of the privacy list. */
data class FeedbackItem(val title: String?)
