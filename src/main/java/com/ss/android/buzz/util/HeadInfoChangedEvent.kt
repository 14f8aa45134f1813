package com.ss.android.buzz.util

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** The head of a card changed its size or its follow button: sections that lean on it answer. */
class HeadInfoChangedEvent : HeloAction()
