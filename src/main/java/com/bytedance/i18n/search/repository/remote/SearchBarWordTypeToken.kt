/*
 * Captures BaseResp<SearchBarModel> at runtime so Gson can decode the search-bar word envelope.
 */
package com.bytedance.i18n.search.repository.remote

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.model.SearchBarModel
import com.ss.android.utils.network.BaseResp

class SearchBarWordTypeToken : TypeToken<BaseResp<SearchBarModel>>()
