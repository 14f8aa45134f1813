package com.ss.android.buzz.event

import com.ss.android.buzz.BuzzItem

/** A post's state changed: the pages that show it sync [item]. */
class ArticleStatusChangeEvent(val item: BuzzItem?)

/** The post [groupId] was hidden. */
class ArticleHideEvent(val groupId: Long)

/** An invitation was sent: the web pages refresh. */
class InviteEvent

/** The request parameters changed: the web pages sync their cookies and reload. */
class ReCheckParamsEvent
