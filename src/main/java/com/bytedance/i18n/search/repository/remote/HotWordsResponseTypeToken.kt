/*
 * Captures BaseResp<BuzzHotWordsDataV2> as a runtime type, which Gson needs to decode the hot-word
 * response envelope.
 */
package com.bytedance.i18n.search.repository.remote

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.network.BaseResp

class HotWordsResponseTypeToken: TypeToken<BaseResp<BuzzHotWordsDataV2>>()
