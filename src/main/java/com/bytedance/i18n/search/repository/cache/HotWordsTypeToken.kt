/*
 * Supplies the BuzzHotWordsDataV2 type that HotWordsCache passes to Gson for decoding.
 */
package com.bytedance.i18n.search.repository.cache

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.google.gson.reflect.TypeToken

class HotWordsTypeToken: TypeToken<BuzzHotWordsDataV2>()
