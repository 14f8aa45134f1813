/*
 * Gson type token for parsing banner responses read from the network.
 */
package com.ss.android.buzz.share

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.BannerResponse
import com.ss.android.utils.network.BaseResp

class BannerNetResponseType : TypeToken<BaseResp<BannerResponse>>()
