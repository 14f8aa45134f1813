/*
 * Turns a tapped search word into a SearchWordsClickEvent and sends it.
 */
package com.bytedance.i18n.search.statistics

import com.bytedance.i18n.search.model.SearchItem
import com.ss.android.buzz.event.sendEvent

object SearchWordsReporter {

    fun report(
        wordsSource: String,
        searchPosition: String,
        data: SearchItem
    ) {
        // Tags the suggestion kind: a sugType of 1 gives "normal_sug", while null, 0 or 2 give
        // "enrich_sug".
        SearchWordsClickEvent(
            wordsSource,
            data.position,
            data.groupId,
            data.imprId,
            data.wordsContent,
            data.wordId.toString(),
            searchPosition,
            if(data.sugType == null || data.sugType != 1) "enrich_sug" else "normal_sug"
        ).sendEvent()
    }
}
