package com.bytedance.i18n.search.model

/**
 * A block of the search home list: the preset word, the history, the guessed words, the trending
 * words.
 */
interface GuessSearchResponse
