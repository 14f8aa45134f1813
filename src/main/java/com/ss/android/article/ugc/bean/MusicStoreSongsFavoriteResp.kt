/*
 * Carries a song, whether the request added it to favorites, and the exception if the request
 * failed.
 */
package com.ss.android.article.ugc.bean

import com.ss.android.buzz.BuzzMusic

data class MusicStoreSongsFavoriteResp(val song: BuzzMusic,
                                       val isAddToFavorite: Boolean = false,
                                       val exception: Exception? = null)
