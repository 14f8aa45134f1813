/*
 * The TypeToken subclass keeps the generic argument of BaseResp<FollowingResult> available to Gson
 * at runtime.
 */
package com.bytedance.i18n.im.newchat.network

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.subscribelist.model.FollowingResult
import com.ss.android.utils.network.BaseResp

class FollowingResponseType : TypeToken<BaseResp<FollowingResult>>()
