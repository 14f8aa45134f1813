/*
 * Captures the generic BaseResp<GuessWordsData> type at runtime so Gson can decode guess-word
 * responses.
 */
package com.bytedance.i18n.search.repository.remote

import com.bytedance.i18n.search.model.GuessWordsData
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.network.BaseResp

class GuessSearchTypeToken : TypeToken<BaseResp<GuessWordsData>>()
