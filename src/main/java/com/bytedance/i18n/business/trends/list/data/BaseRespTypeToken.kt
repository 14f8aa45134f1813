/*
 * Gives Gson the full generic type of a hot-words response so parsing keeps BuzzHotWordsDataV2.
 */
package com.bytedance.i18n.business.trends.list.data

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.network.BaseResp

internal class BaseRespTypeToken : TypeToken<BaseResp<BuzzHotWordsDataV2>>()
