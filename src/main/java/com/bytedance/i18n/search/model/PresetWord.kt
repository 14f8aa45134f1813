package com.bytedance.i18n.search.model

import com.ss.android.buzz.model.BuzzSearchBarWord

/** The preset words block of the search home: the words of the search bar under their title. */
class PresetWord(
    val title: String,
    val data: List<BuzzSearchBarWord>?
) : GuessSearchResponse
