package com.bytedance.i18n.android.feed.video.logicSlice.progress.query

import com.bytedance.i18n.sdk.actiondispatcher.query.SyncQuery

/** Asks the card's video how far it has played, in milliseconds. */
class PlayProgressQuery : SyncQuery<PlayProgress>()

class PlayProgress(val progress: Int)
