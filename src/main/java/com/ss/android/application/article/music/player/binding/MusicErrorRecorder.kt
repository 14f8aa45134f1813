/*
 * Builds the error listener of one page's music player. The listener keeps the page's context,
 * parameters and position, and sends each error as a MusicErrorEvent that carries them.
 */
package com.ss.android.application.article.music.player.binding

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.music.MusicErrorEvent
import com.ss.android.application.article.music.MusicSource
import com.ss.android.application.article.music.listener.MusicErrorListener
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** Reports each error of a page's music player as music_error, with the page's parameters. */
@ServiceBinding(service = MusicPlayerBinding::class)
class MusicErrorRecorder : MusicPlayerBinding {
    override fun create(scene: Int, context: Context, eventParamHelper: EventParamHelper, position: String): MusicErrorListener =
        object : MusicErrorListener {
            override fun onMusicError(source: MusicSource, playerType: Int, errorCode: Int) {
                // An id that is not a number is reported as 0: "123" gives 123, "abc" gives 0.
                val event = MusicErrorEvent(errorCode, playerType, source.getId().toLongOrNull() ?: 0L, source.getUrl(), position)
                // The page's parameters are added to the event before it is sent through the
                // page's context.
                sendEvent(event.addParams(eventParamHelper), context)
            }
        }
}
