package com.ss.android.application.article.music.player.binding

import android.content.Context
import com.ss.android.application.article.music.listener.MusicErrorListener
import com.ss.android.framework.statistic.params.EventParamHelper

/** Binds a page's music player to the page's log: makes the recorder that reports the player's errors. */
interface MusicPlayerBinding {
    /** [scene] is the kind of page that plays (1: the media viewer); [position] goes with each report. */
    fun create(scene: Int, context: Context, eventParamHelper: EventParamHelper, position: String): MusicErrorListener
}
