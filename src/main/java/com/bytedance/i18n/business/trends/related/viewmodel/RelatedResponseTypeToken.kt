/*
 * Keeps the full generic type BaseResp<RelatedResult> so Gson can parse the related forums
 * response in fetchRelated.
 */
package com.bytedance.i18n.business.trends.related.viewmodel

import com.bytedance.i18n.business.trends.related.model.RelatedResult
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.network.BaseResp

class RelatedResponseTypeToken : TypeToken<BaseResp<RelatedResult>>()
