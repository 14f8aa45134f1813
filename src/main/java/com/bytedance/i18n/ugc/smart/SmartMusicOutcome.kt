package com.bytedance.i18n.ugc.smart

import com.ss.android.buzz.BuzzMusic

/** A smart-music fetch that has not given its music yet. */
object SmartStateIdle : SmartTopicOutcome()

/** The music recommended for the media of a post. */
class SmartStateSuccess(val data: List<BuzzMusic>) : SmartTopicOutcome()
