/*
 * Gson type token used to parse the cached banner response string.
 */
package com.ss.android.buzz.share

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.BannerResponse
import com.ss.android.utils.network.BaseResp

class BannerResponseType : TypeToken<BaseResp<BannerResponse>>()
