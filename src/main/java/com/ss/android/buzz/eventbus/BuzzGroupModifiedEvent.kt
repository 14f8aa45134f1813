package com.ss.android.buzz.eventbus

/** A post was changed elsewhere: 1/2 liked or unliked, 16/32 saved or unsaved. */
class BuzzGroupModifiedEvent(val groupId: Long, val modifyType: Int)
